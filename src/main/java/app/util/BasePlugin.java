package app.util;

/**
 * A monitor plugin with a running state: start and stop run onStart / onStop once each; onCreate
 * and applyConfig run when the plugin is registered.
 */
public abstract class BasePlugin {
    private volatile boolean running;

    public final synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        onStart();
    }

    public final synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        onStop();
    }

    public boolean isRunning() {
        return running;
    }

    protected abstract void onStart();

    protected void onStop() {
    }

    /** Builds what the plugin needs before it starts (run once, when it is registered). */
    protected void onCreate() {
    }

    /** Reads the plugin's config (run once, when it is registered, after onCreate). */
    protected void applyConfig() {
    }

    public abstract String getPluginName();
}
