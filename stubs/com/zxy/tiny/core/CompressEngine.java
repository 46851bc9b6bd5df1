/*
 * Stand-in for the Tiny library's compress engine: one source (file path or uri) decoded with
 * BitmapFactory, sampled down to the option bounds, on a background thread.
 */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompressEngine {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String path;
    private final Uri uri;
    private Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    public CompressEngine(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public CompressEngine asBitmap() {
        return this;
    }

    public CompressEngine withOptions(Tiny.BitmapCompressOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public void compress(final BitmapCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = decode();
                if (bitmap == null) {
                    error = new IllegalArgumentException("can not decode " + (path != null ? path : uri));
                }
            } catch (Throwable t) {
                error = t;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error;
            handler.post(() -> callback.callback(result != null, result, failure));
        });
    }

    private Bitmap decode() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(bounds);
        int sample = 1;
        if (options.width > 0 && options.height > 0) {
            while (bounds.outWidth / (sample * 2) >= options.width && bounds.outHeight / (sample * 2) >= options.height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options real = new BitmapFactory.Options();
        real.inSampleSize = sample;
        real.inPreferredConfig = options.config;
        return decode(real);
    }

    private Bitmap decode(BitmapFactory.Options opts) throws Exception {
        if (path != null) {
            return BitmapFactory.decodeFile(path, opts);
        }
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), opts);
        }
        if (Tiny.getInstance().getApplication() == null) {
            throw new IllegalStateException("Tiny.init(application) is needed to read " + uri);
        }
        InputStream is = Tiny.getInstance().getApplication().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(is, null, opts);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }
}
