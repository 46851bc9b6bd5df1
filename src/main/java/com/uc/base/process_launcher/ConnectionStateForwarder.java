/*
 * Sits between a connection and the caller's ConnectionStateListener, passing stop and death
 * events through. On death it also returns the connection's slot to its ConnectionAllocator.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcLog;

final class ConnectionStateForwarder implements ConnectionStateListener {
    private static final boolean assertionsOff;

    private ConnectionAllocator allocator;
    private ConnectionStateListener listener;

    public ConnectionStateForwarder(String tag, ConnectionAllocator allocator, ConnectionStateListener listener) {
        this.allocator = allocator;
        this.listener = listener;
    }

    @Override
    public final void onStopped() {
        // onStopped only forwards; it does not free the slot.
        if (!assertionsOff && !this.allocator.isRunningOnLauncherThread()) {
            throw new AssertionError();
        } else {
            int logLevel = ProcLog.logLevel;
            this.listener.onStopped();
        }
    }

    /**
     * Frees the slot through the allocator; it runs from the delayed task posted in onChildDied.
     */
    public final void releaseConnection(ChildProcessConnection connection) {
        int logLevel = ProcLog.logLevel;
        ConnectionAllocator allocator = this.allocator;
        if (!ConnectionAllocatorBase.assertionsOff && !allocator.isRunningOnLauncherThread()) {
            throw new AssertionError();
        } else {
            allocator.freeConnection(connection);
        }
    }

    @Override
    public final void onChildDied(ChildProcessConnection connection) {
        if (!assertionsOff && !this.allocator.isRunningOnLauncherThread()) {
            throw new AssertionError();
        } else {
            int logLevel = ProcLog.logLevel;
            ConnectionAllocator allocator = this.allocator;
            // The release is posted with a 1 ms delay while the listener is told at once. The
            // listener therefore sees the death before the slot is freed and before freeConnection
            // reruns pending tasks.
            allocator.launcherHandler.postDelayed(() -> this.releaseConnection(connection), 1L);
            this.listener.onChildDied(connection);
        }
    }

    static {
        assertionsOff = true;
    }
}
