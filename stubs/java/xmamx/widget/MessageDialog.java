// Stand-in for the xmamx library's MessageDialog: an AlertDialog for a confirm question or a
// changing message, reporting its buttons to a DialogCallback.
package xmamx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog extends AlertDialog {
    private final DialogCallback callback;

    public MessageDialog(Context ctx, DialogCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    public void showConfirm(int messageRes) {
        setMessage(getContext().getText(messageRes));
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), cancelListener());
        show();
    }

    public void showMessage(String message) {
        setMessage(message);
        if (!isShowing()) {
            setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), cancelListener());
            show();
        }
    }

    private DialogInterface.OnClickListener cancelListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        };
    }
}
