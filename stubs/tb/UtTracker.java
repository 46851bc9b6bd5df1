/*
 * Stands in for the power monitor's tracking helper (package tb of the shrunk build): day start
 * times, and events handed to the UT tracker stand-in.
 */
package tb;

import com.ut.mini.UTAnalytics;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UtTracker {

    /**
     * Midnight (local time) of the day that holds the given time.
     */
    public static long getDayStartTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void commit(String event, Map<?, ?> args) {
        Map<String, String> hit = new HashMap<>();
        if (args != null) {
            for (Map.Entry<?, ?> e : args.entrySet()) {
                hit.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        hit.put("event", event);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
