/*
 * Stand-in for the start-up task graph library (relocated under app.util): creates the task of a name.
 */
package app.util;

public interface TaskFactory {

    Task createTask(String taskName);
}
