// Stand-in for the tracking ("hunter") SDK's logger (tb.TrackingLogger): its log servers can't be had,
// so each tracked event is written to the device log under its plans' names.
package tb;

import android.util.Log;

import com.milavan.hunter.base.FlexPlan;

import java.util.Arrays;
import java.util.Map;

public class TrackingLogger {
    private static final TrackingLogger INSTANCE = new TrackingLogger();

    public static TrackingLogger getInstance() {
        return INSTANCE;
    }

    public void report(String eventId, String prefix, Map<String, Object> args, FlexPlan[] plans) {
        FlexPlan[] targets = plans == null || plans.length == 0 ? new FlexPlan[]{FlexPlan.UT} : plans;
        String name = prefix == null || prefix.isEmpty() ? eventId : prefix + eventId;
        Log.i("TrackingLogger", Arrays.toString(targets) + " " + name + " " + args);
    }
}
