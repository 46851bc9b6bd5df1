package com.milavan.international.scanner.activity;

import android.graphics.Bitmap;

/** Callbacks of the capture screen. */
public class CaptureCallbacks {

    /** Told the text of each decoded code, or that a frame held none. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap barcode, String textResult);

        void onAnalyzeFailed();
    }
}
