package app.util;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

/**
 * A barcode decoder for camera frames (NV21, luminance plane first). decode returns null when the
 * frame holds no code.
 */
public interface DecodeEngine {
    void setConfig(DecodeConfig config);

    DecodeResult decode(byte[] frame, int width, int height);
}
