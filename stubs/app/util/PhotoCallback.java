/*
 * Stand-in for the Fotoapparat camera library's "when done" callback (relocated under app.util):
 * gets the result, or null when the job failed.
 */
package app.util;

public interface PhotoCallback<T> {

    void whenDone(T result);
}
