// Stand-in for the event-bus holder that the app's code imports from the relocated app.util
// package (as tb.EventBusHelper): the process-wide bus of the served EventBus library.
package app.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
