/*
 * Stands in for the scan screen's result listener (package tb of the shrunk build): hands each
 * scan result of the scan view back to the screen's scanBack(result), on the main thread.
 */
package tb;

import android.app.Activity;

import java.lang.reflect.Method;

public class ScanDetailResultListener {

    private final Activity activity;

    public ScanDetailResultListener(Activity activity) {
        this.activity = activity;
    }

    public void onScanDetailResult(final Object result) {
        activity.runOnUiThread(() -> {
            try {
                Method scanBack = activity.getClass().getDeclaredMethod("scanBack", result.getClass());
                scanBack.setAccessible(true);
                scanBack.invoke(activity, result);
            } catch (Exception e) {
                throw new IllegalStateException("scanBack failed on " + activity, e);
            }
        });
    }
}
