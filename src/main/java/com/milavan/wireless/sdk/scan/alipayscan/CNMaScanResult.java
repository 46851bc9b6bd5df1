package com.milavan.wireless.sdk.scan.alipayscan;

import android.graphics.Bitmap;

/**
 * What one decoded frame gave: the codes found and the frame itself.
 */
public class CNMaScanResult {

    public MaScanResult[] maScanResults;

    public Bitmap surfaceBitmap;

    public static class MaScanResult {
        public String text;
        public String format;

        public MaScanResult(String text, String format) {
            this.text = text;
            this.format = format;
        }
    }
}
