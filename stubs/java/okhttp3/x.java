// Stand-in, not an OkHttp class: in the original app it hands out the app's hidden ad ids. No ad
// is shown, so this decodes nothing and hands out no id.
package okhttp3;

import android.content.Context;

public final class x {
    private x() {
    }

    public static String ʻ(Context ctx) {
        return null;
    }

    public static String ʼ(Context ctx) {
        return null;
    }

    public static String ʽ(Context ctx) {
        return null;
    }
}
