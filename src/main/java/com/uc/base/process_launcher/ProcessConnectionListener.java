/*
 * ConnectionListener that only names its ChildProcessConnection; ChildServiceConnection casts to
 * it to find that connection.
 */
package com.uc.base.process_launcher;

final class ProcessConnectionListener implements ConnectionListener {
    public final ChildProcessConnection connection;

    public ProcessConnectionListener(ChildProcessConnection connection) {
        this.connection = connection;
    }
}
