// Stand-in for the xmamx library's dialog callback: cancel and confirm buttons.
package xmamx.widget;

public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
