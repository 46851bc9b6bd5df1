// Stand-in for the tracking SDK's scan statistics tracker (tb.StatisticTracker of the shrunk build): its
// servers can't be had, so each event goes to the tracking logger stand-in (device log).
package tb;

import java.util.HashMap;
import java.util.Map;

public class StatisticTracker {
    private static final StatisticTracker INSTANCE = new StatisticTracker();

    public static StatisticTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, String page, Map<String, String> properties) {
        Map<String, Object> args = properties == null ? null : new HashMap<>(properties);
        TrackingLogger.getInstance().report(eventId, page, args, null);
    }
}
