/*
 * Carries a binder from ChildServiceConnection.onServiceConnected to the connection's handler
 * thread, where run passes it to handleServiceConnected.
 */
package com.uc.base.process_launcher;

import android.os.IBinder;

final class OnServiceConnectedTask implements Runnable {
    private final ProcessConnectionListener listener;
    private final IBinder binder;

    @Override
    public final void run() {
        ProcessConnectionListener listener = this.listener;
        IBinder binder = this.binder;
        ChildProcessConnection connection = listener.connection;
        connection.handleServiceConnected(binder);
    }

    public OnServiceConnectedTask(ProcessConnectionListener listener, IBinder binder) {
        this.listener = listener;
        this.binder = binder;
    }
}
