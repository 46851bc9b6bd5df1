/*
 * Stands in for the power monitor's battery reporter (package tb of the shrunk build): keeps the
 * last battery state with the app's extras and hands each change to the UT tracker stand-in.
 */
package tb;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class BatteryReporter {

    private static final BatteryReporter INSTANCE = new BatteryReporter();

    private Map<?, ?> extras;
    private int lastRate = -1;
    private boolean lastCharging;
    private boolean lastForeground;

    public static BatteryReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Map<?, ?> extras) {
        this.extras = extras;
    }

    public synchronized void onBatteryChanged(int rate, boolean charging, boolean foreground) {
        if (rate == lastRate && charging == lastCharging && foreground == lastForeground) {
            return;
        }
        lastRate = rate;
        lastCharging = charging;
        lastForeground = foreground;
        Map<Object, Object> args = new HashMap<>();
        if (extras != null) {
            args.putAll(extras);
        }
        args.put("rate", rate);
        args.put("charging", charging);
        args.put("foreground", foreground);
        UtTracker.commit("battery_changed", args);
    }

    public synchronized int getLastRate() {
        return lastRate;
    }
}
