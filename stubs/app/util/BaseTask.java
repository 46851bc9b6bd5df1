/*
 * Stand-in for the start-up task graph library (relocated under app.util): base of the app's tasks.
 */
package app.util;

public abstract class BaseTask extends Task {

    public BaseTask(String name, boolean async) {
        super(name, async);
    }
}
