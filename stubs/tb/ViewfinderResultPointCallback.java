// Stand-in (obfuscated class of the scanner library): hands the points zxing finds to the
// viewfinder (any ResultPointCallback, e.g. the scanner's ViewfinderView).
package tb;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ResultPointCallback viewfinderView;

    public ViewfinderResultPointCallback(ResultPointCallback viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.foundPossibleResultPoint(point);
        }
    }
}
