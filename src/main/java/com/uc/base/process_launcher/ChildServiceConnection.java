/*
 * ServiceConnection base that routes Android's connect and disconnect callbacks to the owning
 * ChildProcessConnection on that connection's handler thread. It runs inline when already on that
 * thread and posts a task otherwise; subclasses supply bind and unbind.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.chromium.base.TraceEvent;

abstract class ChildServiceConnection implements ServiceConnection {
    public final Intent intent;
    public final ConnectionListener listener;
    /**
     * Written by ChildServiceConnectionImpl to record whether the last bind succeeded.
     */
    public boolean bound;

    public ChildServiceConnection(Intent intent, ConnectionListener listener) {
        this.intent = intent;
        this.listener = listener;
    }

    public abstract boolean bind();
    public abstract void unbind();

    public final Bundle getExtras() {
        return this.intent.getExtras();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The listener must be a ProcessConnectionListener, or this cast throws
        // ClassCastException.
        ProcessConnectionListener processListener = (ProcessConnectionListener)this.listener;
        try {
            TraceEvent.begin("ChildProcessConnection.onServiceConnectedA", null);
            ChildProcessConnection.configOf(processListener.connection).monitor.logEvent(7, ChildProcessConnection.tagOf(processListener.connection), "onServiceConnected", null);
            Handler handler = ChildProcessConnection.handlerOf(processListener.connection);
            // On the same looper the binder is handled at once; from any other thread,
            // OnServiceConnectedTask is posted so handleServiceConnected runs on the connection's
            // looper.
            if (handler.getLooper() == Looper.myLooper()) {
                processListener.connection.handleServiceConnected(iBinder);
            } else {
                handler.post(new OnServiceConnectedTask(processListener, iBinder));
            }
        } finally {
            // Ending the trace in finally keeps begin and end paired even if handling throws.
            TraceEvent.end("ChildProcessConnection.onServiceConnectedA", null);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ProcessConnectionListener processListener = (ProcessConnectionListener)this.listener;
        ChildProcessConnection.configOf(processListener.connection).monitor.logEvent(21, ChildProcessConnection.tagOf(processListener.connection), "onServiceDisconnected", null);
        Handler handler = ChildProcessConnection.handlerOf(processListener.connection);
        // Same inline-or-post rule as for connect, using OnServiceDisconnectedTask.
        if (handler.getLooper() == Looper.myLooper()) {
            processListener.connection.handleServiceDisconnected();
        } else {
            handler.post(new OnServiceDisconnectedTask(processListener));
        }
    }
}
