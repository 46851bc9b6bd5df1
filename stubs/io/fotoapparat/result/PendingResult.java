/*
 * Stand-in for the Fotoapparat camera library's pending result: a camera job's value (null when
 * the job failed), handed to the callbacks on the main thread.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import app.util.PhotoCallback;
import app.util.Transformer;
import app.util.Unit;

public class PendingResult<T> {

    private final T value;

    public PendingResult(T value) {
        this.value = value;
    }

    /** whenAvailable */
    public void f(final Transformer<T, Unit> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(value);
            }
        });
    }

    /** whenDone */
    public void g(final PhotoCallback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.whenDone(value);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
