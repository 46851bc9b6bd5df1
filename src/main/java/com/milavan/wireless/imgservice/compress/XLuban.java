package com.milavan.wireless.imgservice.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses one picture to a JPEG in the target folder, off the main thread; files no bigger
 * than ignoreBy KB are handed back as they are. The listener is called on the main thread.
 */
public class XLuban {

    private final Context context;
    private String path;
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private XLuban(Context context) {
        this.context = context;
    }

    public static XLuban with(Context context) {
        return new XLuban(context);
    }

    public XLuban load(String path) {
        this.path = path;
        return this;
    }

    public XLuban ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public XLuban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public XLuban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        ThreadExcutor.execute(() -> {
            try {
                final File result = compress();
                handler.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onError(t);
                    }
                });
            }
        });
    }

    /**
     * The source file when it is small enough, else a JPEG at quality 60 whose sides are halved
     * until the longer one is at most 1920px; null when the source is missing.
     */
    File compress() throws Exception {
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1920) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return target;
    }
}
