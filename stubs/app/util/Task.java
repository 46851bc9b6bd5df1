/*
 * Stand-in for the start-up task graph library (relocated under app.util): a named unit of start-up
 * work that TaskManager runs after the tasks it depends on.
 */
package app.util;

public abstract class Task implements Runnable {

    private final String name;

    private final boolean async;

    protected Task(String name, boolean async) {
        this.name = name;
        this.async = async;
    }

    public String getName() {
        return name;
    }

    /** Whether TaskManager runs it on a background thread (else on the thread that starts the graph). */
    public boolean isAsync() {
        return async;
    }
}
