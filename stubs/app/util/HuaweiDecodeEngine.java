/*
 * Stand-in for the Huawei scan-kit engine, a closed device engine that no registry serves: it hands
 * each frame to the app's ZXing decoder (MilavanDecodeEngine).
 */
package app.util;

import android.content.Context;

public class HuaweiDecodeEngine extends MilavanDecodeEngine {
    public HuaweiDecodeEngine(Context context) {
        super(context);
    }
}
