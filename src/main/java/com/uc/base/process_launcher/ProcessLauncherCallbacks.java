/*
 * Callback stub given to a child process. Each event is logged or marked first, and the handling
 * itself is then posted to the connection's handler so it runs on that thread.
 */
package com.uc.base.process_launcher;

import android.os.Handler;

final class ProcessLauncherCallbacks extends ChildProcessCallbackStub {
    public final ChildProcessConnection connection;

    public ProcessLauncherCallbacks(ChildProcessConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void onPidReady(int pid) {
        // The same message text is logged here and passed on to SetupCompleteTask for its own log
        // entries.
        String message = StringFormatter.concat("child process pid ", pid);
        ChildProcessConnection.monitorOf(connection).logEvent(25, ChildProcessConnection.tagOf(connection), message, null);
        Handler handler = ChildProcessConnection.handlerOf(connection);
        handler.post(new SetupCompleteTask(this, message, pid));
    }

    @Override
    public final void onDied() {
        // onDiedLocked runs while holding the connection's lock, and only afterwards is handleDied
        // posted.
        synchronized (ChildProcessConnection.lockOf(connection)) {
            ChildProcessConnection.onDiedLocked(connection);
        }
        Handler handler = ChildProcessConnection.handlerOf(connection);
        handler.post(new ProcessStartedTask(this));
    }
}
