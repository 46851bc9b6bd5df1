// Stand-in (obfuscated interface of the scanner library): the view that takes decode results.
package tb;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public interface DecodeResultHandler {
    void handleDecode(Result result, Bitmap barcode);

    void drawViewfinder();

    Handler getHandler();
}
