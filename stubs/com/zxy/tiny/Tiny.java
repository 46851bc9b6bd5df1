/*
 * Stand-in for the Tiny image compression library (not served by Maven Central): decodes a file
 * or uri into a bitmap bounded by the options, off the main thread, and answers on the main thread.
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path, null);
    }

    public CompressEngine source(Uri uri) {
        return new CompressEngine(null, uri);
    }

    public static class BitmapCompressOptions {
        /** Bounds of the result in pixels; 0 keeps that side as it is. */
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }
}
