// Replacement for the Luban image compressor (not served): shrinks pictures with Bitmap, written from the gallery helpers that call it.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    /** the longest side of a compressed picture */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<InputStreamProvider> providers = new ArrayList<>();
        private String targetDir;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;
        private CompressionPredicate predicate;
        private boolean focusAlpha;
        private int ignoreKb = 100;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(final File file) {
            return load(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(file);
                }

                @Override
                public String getPath() {
                    return file.getAbsolutePath();
                }
            });
        }

        public Builder load(String path) {
            return load(new File(path));
        }

        public Builder load(final Uri uri) {
            return load(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return context.getContentResolver().openInputStream(uri);
                }

                @Override
                public String getPath() {
                    return uri.getPath();
                }
            });
        }

        public Builder load(InputStreamProvider provider) {
            providers.add(provider);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        /** pictures under this size (KB) are not compressed */
        public Builder ignoreBy(int size) {
            this.ignoreKb = size;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        /** compresses each picture on a worker thread; the listener hears about each on the main thread */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final InputStreamProvider provider : providers) {
                EXECUTOR.execute(() -> {
                    main.post(() -> {
                        if (compressListener != null) compressListener.onStart();
                    });
                    try {
                        final File result = compress(provider);
                        main.post(() -> {
                            if (compressListener != null) compressListener.onSuccess(result);
                        });
                    } catch (final IOException | RuntimeException e) {
                        main.post(() -> {
                            if (compressListener != null) compressListener.onError(e);
                        });
                    }
                });
            }
        }

        private File compress(InputStreamProvider provider) throws IOException {
            File source = new File(provider.getPath());
            if ((predicate != null && !predicate.apply(provider.getPath()))
                    || (source.exists() && source.length() <= ignoreKb * 1024L)) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = provider.open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles while the longer side divided by twice the sample size is
            // still at least 1280, so 5000×3000 stops at 2 (5000 / 4 = 1250) and decodes to
            // 2500×1500; Luban derives the sample size from the aspect ratio instead.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = provider.open()) {
                // The bitmap is written as decoded, whereas Luban turns JPEGs by their EXIF
                // orientation.
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("not a picture: " + provider.getPath());
            }
            // PNG is chosen only when focusAlpha is set and the bitmap has alpha, whereas Luban
            // writes PNG whenever focusAlpha is set.
            boolean png = focusAlpha && bitmap.hasAlpha();
            // Without a target dir the copy goes straight into the cache dir, while Luban puts it
            // in a luban_disk_cache folder there.
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(provider.getPath())
                    : System.currentTimeMillis() + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg");
            File target = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            bitmap.recycle();
            return target;
        }
    }
}
