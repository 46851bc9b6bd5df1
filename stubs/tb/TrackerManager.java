// Stand-in for the tracking SDK's manager (tb.TrackerManager of the shrunk build): its servers
// can't be had, so each event goes to the tracking logger stand-in (device log).
package tb;

import java.util.Map;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventName, String page, Map<String, Object> properties) {
        TrackingLogger.getInstance().report(eventName, page, properties, null);
    }
}
