package app.util;

import android.content.Context;

import com.milavan.wireless.android.barcodescancamera.decode.DecodeConfig;
import com.milavan.wireless.android.barcodescancamera.decode.DecodeResult;

/**
 * Two engines on each frame: the Mayi engine first, the app's own engine when it finds nothing.
 */
public class DualDecodeEngine implements DecodeEngine {
    private final DecodeEngine first;
    private final DecodeEngine second;

    public DualDecodeEngine(Context context) {
        this.first = new MayiDecodeEngine(context);
        this.second = new MilavanDecodeEngine(context);
    }

    @Override
    public void setConfig(DecodeConfig config) {
        first.setConfig(config);
        second.setConfig(config);
    }

    @Override
    public DecodeResult decode(byte[] frame, int width, int height) {
        DecodeResult result = first.decode(frame, width, height);
        return result != null ? result : second.decode(frame, width, height);
    }
}
