package app.util;

/**
 * A monitor plugin with a running state: start and stop run onStart / onStop once each.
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

    protected abstract void onStop();

    public abstract String getPluginName();
}
