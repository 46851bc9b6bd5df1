package app.util;

/**
 * A monitor plugin that hooks into the gateway: its filter list is read from its config when it
 * is registered, and it filters only while running. As the NetworkService, it builds the report
 * parameters of a response.
 */
public abstract class MtopPlugin extends MonitorPlugin implements NetworkService {
    public abstract String getName();

    protected abstract void initFilterMap();

    @Override
    public String getPluginName() {
        return getName();
    }

    @Override
    protected void applyConfig() {
        initFilterMap();
    }

    public boolean isEnabled() {
        return isRunning();
    }
}
