package app.util;

/**
 * Tracking settings of the scan view: whether events are reported and to which callback.
 */
public class StatisticConfig {
    private boolean enabled;
    private StatisticCallback callback;

    public boolean isEnabled() {
        return enabled;
    }

    public void setReportEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public StatisticCallback getCallback() {
        return callback;
    }

    public void setCallback(StatisticCallback callback) {
        this.callback = callback;
    }
}
