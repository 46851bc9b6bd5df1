// Stand-in for the app framework's event-bus holder (tb.EventBusHelper): the process-wide bus of
// the served EventBus library.
package tb;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
