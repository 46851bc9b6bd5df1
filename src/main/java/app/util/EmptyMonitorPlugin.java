package app.util;

/**
 * The plugin registered last by the monitor; it monitors nothing.
 */
public class EmptyMonitorPlugin extends MonitorPlugin {
    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    public String getPluginName() {
        return "EmptyMonitorPlugin";
    }
}
