/*
 * Callback that receives the thread and the throwable of an uncaught failure.
 */
package app.util;

public interface UncaughtHandler {
	void onUncaught(Thread thread, Throwable caught);
}
