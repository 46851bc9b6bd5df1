/*
 * run calls handleDied on the connection; ProcessLauncherCallbacks.onDied posts it after its
 * locked step.
 */
package com.uc.base.process_launcher;

final class ProcessStartedTask implements Runnable {
    private final ProcessLauncherCallbacks listener;

    @Override
    public final void run() {
        ProcessLauncherCallbacks listener = this.listener;
        listener.connection.handleDied();
    }

    public ProcessStartedTask(ProcessLauncherCallbacks listener) {
        this.listener = listener;
    }
}
