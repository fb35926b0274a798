/*
 * Compresses a single image on a worker thread and reports back through the listener on the main
 * thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compression library (top.zibin.luban.Luban). Luban.with(context).load(file)
 * ... .launch() compresses one image on a background thread: a file the filter rejects, or one of at most
 * ignoreBy KB, is handed back as it is; any other is decoded downsampled (longer side at most MAX_SIDE px),
 * turned upright from its EXIF orientation and written as a JPEG into the target folder, or into the app's
 * cache folder when the target folder cannot be written. onStart, onSuccess and onError run on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private File file;
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * Each call replaces the one file this stub compresses, so only the last loaded file is
         * handled; the Luban library instead adds every loaded file to a list and compresses each
         * of them in turn.
         */
        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    File result = compress();
                    post(() -> listener.onSuccess(result));
                } catch (Throwable e) {
                    post(() -> listener.onError(e));
                }
            }, "Luban").start();
        }

        private void post(Runnable callback) {
            if (listener != null) {
                mainHandler.post(callback);
            }
        }

        private File compress() throws IOException {
            String path = file.getAbsolutePath();
            if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not an image: " + path);
            }
            int sample = 1;
            // The sample size doubles until the longer side fits 1600 px (4000 px gives sample 4
            // and 1000 px), unlike the Luban library, which picks its sample size from the aspect
            // ratio and side length by its own steps.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            int degrees = rotationOf(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            }
            String name = System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg";
            File out;
            try {
                out = write(bitmap, targetDir != null ? new File(targetDir) : null, name);
            } catch (IOException e) {
                out = write(bitmap, new File(context.getCacheDir(), "luban_disk_cache"), name);
            }
            bitmap.recycle();
            return out;
        }

        private static File write(Bitmap bitmap, File dir, String name) throws IOException {
            if (dir == null) {
                throw new IOException("No target folder");
            }
            dir.mkdirs();
            File out = new File(dir, name);
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("JPEG encoding failed");
                }
            }
            return out;
        }

        private static int rotationOf(String path) {
            try {
                switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
