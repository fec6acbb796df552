// Stand-in for the xmamx library's ShareUtils: one shared OkHttp client, simple GETs and
// DownloadManager downloads.
package xmamx.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static Response executeGet(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return getClient().newCall(request).execute();
    }

    public static String fetchString(String url) {
        Response response = null;
        try {
            response = executeGet(url);
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    public static void download(Context ctx, String url, String folder, String fileName, boolean notify) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDestinationInExternalFilesDir(ctx, folder, fileName);
        request.setNotificationVisibility(notify
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_VISIBLE);
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
