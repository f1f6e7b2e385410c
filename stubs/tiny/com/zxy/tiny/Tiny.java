// Stand-in for Tiny (com.zxy.tiny): decodes image files or bytes, scales them so the longer side
// is at most FileCompressOptions.maxSize pixels, and hands back JPEG files (in java.io.tmpdir,
// which Android sets to the app's cache dir) or bitmaps. The work runs on a background thread;
// callbacks come on the main thread. Only the chains the app uses:
// getInstance().source(..).asFile()/batchAsFile()/asBitmap()/batchAsBitmap().withOptions(..).compress(..)/batchCompress(..)
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapBatchCallback;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** An image file path. */
    public Job source(String file) {
        return new Job(new Object[]{file});
    }

    /** Image file paths; results keep this order. */
    public Job source(String[] files) {
        return new Job(files.clone());
    }

    /** Encoded image bytes (JPEG, PNG, ...). */
    public Job source(byte[] bytes) {
        return new Job(new Object[]{bytes});
    }

    /** Compression settings; the app keeps the defaults. */
    public static class FileCompressOptions {
        /** JPEG quality of written files. */
        int quality = 76;
        /** Longest side of the result in pixels. */
        int maxSize = 1280;
    }

    /** One compression request; the callback type chooses files or bitmaps as the result. */
    public static final class Job {
        private final Object[] sources;
        private FileCompressOptions options = new FileCompressOptions();

        Job(Object[] sources) {
            this.sources = sources;
        }

        public Job asFile() {
            return this;
        }

        public Job batchAsFile() {
            return this;
        }

        public Job asBitmap() {
            return this;
        }

        public Job batchAsBitmap() {
            return this;
        }

        public Job withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(FileCallback callback) {
            start(true, callback);
        }

        public void compress(BitmapCallback callback) {
            start(false, callback);
        }

        public void batchCompress(FileBatchCallback callback) {
            start(true, callback);
        }

        public void batchCompress(BitmapBatchCallback callback) {
            start(false, callback);
        }

        private void start(final boolean toFile, final Object callback) {
            final FileCompressOptions opts = options;
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Object[] outs = toFile ? new String[sources.length] : new Bitmap[sources.length];
                    Throwable error = null;
                    try {
                        for (int i = 0; i < sources.length; i++) {
                            Bitmap bitmap = decode(sources[i], opts.maxSize);
                            outs[i] = toFile ? write(bitmap, opts.quality) : bitmap;
                        }
                    } catch (Throwable t) {
                        error = t;
                    }
                    final boolean ok = error == null;
                    final Object[] results = ok ? outs : null;
                    final Throwable err = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback instanceof FileCallback) {
                                ((FileCallback) callback).callback(ok, ok ? (String) results[0] : null, err);
                            } else if (callback instanceof BitmapCallback) {
                                ((BitmapCallback) callback).callback(ok, ok ? (Bitmap) results[0] : null, err);
                            } else if (callback instanceof FileBatchCallback) {
                                ((FileBatchCallback) callback).callback(ok, (String[]) results, err);
                            } else {
                                ((BitmapBatchCallback) callback).callback(ok, (Bitmap[]) results, err);
                            }
                        }
                    });
                }
            });
        }
    }

    private static Bitmap decode(Object source, int maxSize) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(source, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            throw new IOException("cannot decode image " + (source instanceof String ? source : "bytes"));
        }
        // Subsample by powers of two while the result stays at least maxSize, then scale exactly.
        int longer = Math.max(o.outWidth, o.outHeight);
        o.inSampleSize = 1;
        while (longer / (o.inSampleSize * 2) >= maxSize) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, o);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + (source instanceof String ? source : "bytes"));
        }
        float scale = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static Bitmap decode(Object source, BitmapFactory.Options o) {
        if (source instanceof byte[]) {
            byte[] bytes = (byte[]) source;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        }
        return BitmapFactory.decodeFile((String) source, o);
    }

    /** Writes the bitmap as a JPEG into a new temp file, recycles it and returns the path. */
    private static String write(Bitmap bitmap, int quality) throws IOException {
        File file = File.createTempFile("tiny", ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
