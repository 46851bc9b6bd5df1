// Stand-in for the tracking ("hunter") SDK's logger under its short name (tb.t00): the same logger as
// TrackingLogger; f sends to UT, g to the given plans.
package tb;

import com.milavan.hunter.base.FlexPlan;

import java.util.Map;

public class t00 extends TrackingLogger {
    private static final t00 INSTANCE = new t00();

    public static t00 e() {
        return INSTANCE;
    }

    public void f(String eventId, String prefix, Map<String, Object> args) {
        report(eventId, prefix, args, new FlexPlan[]{FlexPlan.UT});
    }

    public void g(String eventId, String prefix, Map<String, Object> args, FlexPlan[] plans) {
        report(eventId, prefix, args, plans);
    }
}
