package app.util;

/**
 * A plugin that MonitorPluginManager registers under its tag and starts with the monitor.
 */
public abstract class MonitorPlugin extends BasePlugin {
    public String getTag() {
        return getPluginName();
    }

    public void onRegister() {
        onCreate();
        applyConfig();
    }
}
