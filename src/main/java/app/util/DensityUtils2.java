/*
 * Converts dip to pixels with the app display density, rounding half up for non-negative input.
 */
package app.util;

public class DensityUtils2 {
    public static int dipToPx(int i) {
        return (int) ((((float) i) * AppEnvironment.getInstance().getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
