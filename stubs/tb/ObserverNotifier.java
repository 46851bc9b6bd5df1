/*
 * Stands in for the power monitor's observer call (package tb of the shrunk build): runs an
 * observer that is a Runnable.
 */
package tb;

public class ObserverNotifier {

    public static void dispatch(Object observer) {
        if (observer instanceof Runnable) {
            ((Runnable) observer).run();
        }
    }
}
