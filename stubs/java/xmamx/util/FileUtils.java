// Stand-in for the xmamx library's FileUtils: file helpers, size formatting, opening links and
// sharing text.
package xmamx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    public static void ensureDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void makeDirs(String path) {
        if (path != null) {
            ensureDir(new File(path));
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public static void delete(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static void openUrl(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void openUrlRes(Context ctx, int stringRes) {
        openUrl(ctx, ctx.getString(stringRes));
    }

    public static void share(Context ctx, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    public static String getShareText(Context ctx) {
        CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        return label + " https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
    }
}
