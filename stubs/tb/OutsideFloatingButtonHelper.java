// Stand-in for the app framework's out-of-app floating ball (tb.OutsideFloatingButtonHelper). The
// ball is a system overlay window drawn over other apps; it is not rebuilt: refresh() records the
// request and no overlay is shown.
package tb;

public class OutsideFloatingButtonHelper {
    private static volatile long lastRefresh;

    public static void refresh() {
        lastRefresh = System.currentTimeMillis();
    }

    public static long getLastRefresh() {
        return lastRefresh;
    }
}
