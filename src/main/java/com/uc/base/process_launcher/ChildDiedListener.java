/*
 * Adapts a ProcessDeathListener callback into ChildProcessConnection.notifyChildDied for the
 * connection it was built with.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcessDeathListener;

final class ChildDiedListener implements ProcessDeathListener {
    public final ChildProcessConnection connection;

    private ChildDiedListener(ChildProcessConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onProcessDied() {
        ChildProcessConnection.notifyChildDied(this.connection);
    }

    /**
     * The int argument is ignored; this only delegates to the private constructor.
     */
    public ChildDiedListener(ChildProcessConnection connection, int ignored) {
        this(connection);
    }
}
