/*
 * Finishes setup on the connection's handler thread once the child reports its pid, unless the
 * connection has already disconnected or lost its service.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcLog;

final class SetupCompleteTask implements Runnable {
    private final ProcessLauncherCallbacks listener;
    private final String message;
    private final int pid;

    @Override
    public final void run() {
        ProcessLauncherCallbacks listener = this.listener;
        String message = this.message;
        int pid = this.pid;
        // The checks run in order, each with a warning: a disconnected connection is ignored
        // first, then one whose service is null. Only otherwise does completeSetup get the pid.
        if (ChildProcessConnection.isDisconnected(listener.connection)) {
            ProcLog.warn(ChildProcessConnection.tagOf(listener.connection), "service disconnected, ignore SETUP_CONNECTION_COMPLETE_B");
        } else if (ChildProcessConnection.serviceOf(listener.connection) == null) {
            ProcLog.warn(ChildProcessConnection.tagOf(listener.connection), "handle exception or stopped state, ignore SETUP_CONNECTION_COMPLETE_B");
        } else {
            // Events 48 and 49 bracket completeSetup with the same message, so the monitor holds
            // entries from just before and just after it.
            ChildProcessConnection.monitorOf(listener.connection).logEvent(48, ChildProcessConnection.tagOf(listener.connection), message, null);
            ChildProcessConnection.completeSetup(listener.connection, pid);
            ChildProcessConnection.monitorOf(listener.connection).logEvent(49, ChildProcessConnection.tagOf(listener.connection), message, null);
        }
    }

    public SetupCompleteTask(ProcessLauncherCallbacks listener, String message, int pid) {
        this.listener = listener;
        this.message = message;
        this.pid = pid;
    }
}
