// Stand-in for the xmamx library's ImageLoader: downloads images into a file cache and shows them
// in an ImageView.
package xmamx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final File cacheDir;

    public ImageLoader(Context ctx, boolean external, String cacheFolder) {
        File base = external ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        if (base == null) {
            base = ctx.getCacheDir();
        }
        cacheDir = new File(base, cacheFolder);
    }

    public void load(final String url, final ImageView view) {
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
                    if (!file.exists() && !fetch(url, file)) {
                        return;
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean fetch(String url, File file) {
        FileUtils.ensureDir(cacheDir);
        File tmpFile = new File(cacheDir, file.getName() + ".tmp" + Thread.currentThread().getId());
        Response response = null;
        InputStream is = null;
        OutputStream os = null;
        boolean ok = false;
        try {
            response = ShareUtils.executeGet(url);
            if (response.isSuccessful() && response.body() != null) {
                is = response.body().byteStream();
                os = new FileOutputStream(tmpFile);
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.close();
                os = null;
                ok = tmpFile.renameTo(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
            if (response != null) {
                response.close();
            }
            if (!ok) {
                tmpFile.delete();
            }
        }
        return ok;
    }
}
