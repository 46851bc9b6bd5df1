/*
 * Stand-in for the Ant (Mayi) native barcode engine, a closed device engine that no registry serves:
 * it hands each frame to the app's ZXing decoder (MilavanDecodeEngine).
 */
package app.util;

import android.content.Context;

public class MayiDecodeEngine extends MilavanDecodeEngine {
    public MayiDecodeEngine(Context context) {
        super(context);
    }
}
