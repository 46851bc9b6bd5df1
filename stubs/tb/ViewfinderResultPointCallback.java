// Stand-in (obfuscated class of the scanner library): shows the points zxing finds on the
// viewfinder.
package tb;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.milavan.international.scanner.view.ViewfinderView;

public class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
