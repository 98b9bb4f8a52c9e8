// Stand-in for Luban (top.zibin.luban, not served here): shrinks picture files into JPEGs in the app's cache dir on a worker thread, calling the listener back on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each loaded file is decoded at the smallest power-of-two sample size that brings its longer side
 * to 1280 pixels or less, then re-encoded as a quality-60 JPEG, with one callback per file. Unlike
 * Luban, which by default hands back files under 100 KB uncompressed, this stub re-encodes every
 * decodable file whatever its size.
 */
public class Luban {
    /** Longest side, in pixels, a compressed picture is reduced to at most (by halving). */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File cacheDir = context.getCacheDir();
            listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (File file : files) {
                        try {
                            final File result = compress(file, cacheDir);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                        }
                    }
                }
            }, "luban").start();
        }
    }

    static File compress(File source, File cacheDir) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no such file: " + source);
        }
        File target = new File(cacheDir, "luban_" + System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            // Not decodable here: the picture is passed on unchanged.
            copy(source, target);
            return target;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
