/*
 * Posted when a disconnect arrives off the connection's handler thread; run calls
 * handleServiceDisconnected there.
 */
package com.uc.base.process_launcher;

final class OnServiceDisconnectedTask implements Runnable {
    private final ProcessConnectionListener listener;

    @Override
    public final void run() {
        listener.connection.handleServiceDisconnected();
    }

    public OnServiceDisconnectedTask(ProcessConnectionListener listener) {
        this.listener = listener;
    }
}
