/*
 * Listener registry whose add and remove requests are handed to the subclass's post method as
 * Runnables, so the listeners list changes only where post runs them. A null listener is rejected
 * with IllegalArgumentException before anything is posted.
 */
package app.util;

import java.util.ArrayList;

public abstract class ListenerList<T> implements ListenerRegistry<T> {
    public final ArrayList<T> listeners = new ArrayList<>();

    @Override
    public void addListener(T listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the posted runnable, so adding the same listener twice
                    // leaves one entry.
                    if (ListenerList.this.listeners.contains(listener)) {
                        return;
                    }
                    ListenerList.this.listeners.add(listener);
                }
            });
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void removeListener(T listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Removing a listener that was never added leaves the list unchanged.
                    ListenerList.this.listeners.remove(listener);
                }
            });
            return;
        }
        throw new IllegalArgumentException();
    }

    /** Runs the given change to the listener list on the implementation's thread. */
    public abstract void post(Runnable runnable);
}
