package app.util;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

/**
 * Told of each scan result that the barcode scanner publishes (called off the UI thread).
 */
public interface DecodeResultCallback {
    void onResult(DecodeResult result);
}
