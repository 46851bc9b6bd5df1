/*
 * Closeable and Flushable whose close and flush methods do nothing, so calling either has no
 * effect.
 */
package app.util;

import java.io.Closeable;
import java.io.Flushable;

public final class StreamHolder implements Closeable, Flushable {
    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
