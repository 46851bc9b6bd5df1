// Stand-in for the tracking SDK's event tracker (tb.EventTracker of the shrunk build): its servers
// can't be had, so each event goes to the tracking logger stand-in (device log).
package tb;

import java.util.Map;

public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventName, String page, Map<String, Object> properties) {
        TrackingLogger.getInstance().report(eventName, page, properties, null);
    }

    public void hitEvent(String eventName, String page, Map<String, Object> properties) {
        TrackingLogger.getInstance().report(eventName, page, properties, null);
    }
}
