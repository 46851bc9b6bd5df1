/*
 * Stand-in for the APM SDK's base event dispatcher (the SDK ships it under the short name "a"): it
 * holds the listeners that a dispatcher hands its events to.
 */
package com.taobao.monitor.impl.trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a<T> {

    /** The registered listeners, in the order they were added. */
    protected final List<T> o = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (listener != null && !o.contains(listener)) {
            o.add(listener);
        }
    }

    public void removeListener(T listener) {
        o.remove(listener);
    }
}
