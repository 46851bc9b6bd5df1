/*
 * Ordinary bound-service connection. bind passes the intent, fixed flags, handler and executor to
 * BindServiceHelper and remembers whether binding succeeded; unbind releases the binding at most
 * once.
 */
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.uc.proc.ProcLog;
import com.uc.proc.ProcessConfig;
import com.uc.proc.ServiceMonitor;

import java.util.concurrent.Executor;

import org.chromium.base.TraceEvent;

final class ChildServiceConnectionImpl extends ChildServiceConnection {
    private final String tag;
    private final Context context;
    private final int bindFlags;
    private final Handler handler;
    private final Executor executor;
    private final ServiceMonitor monitor;

    public ChildServiceConnectionImpl(Context context, Intent intent, Handler handler, Executor executor, ConnectionListener listener, ProcessConfig config) {
        super(intent, listener);
        this.tag = config.makeTag("DSC");
        this.context = context;
        // Fixed bind flags, passed unchanged to BindServiceHelper.bindService.
        bindFlags = 65;
        this.handler = handler;
        this.executor = executor;
        this.monitor = config.monitor;
    }

    @Override
    public final boolean bind() {
        try {
            TraceEvent.begin("ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
            // Stage 3 is marked before the bind is attempted, so it is recorded even if binding
            // fails.
            this.monitor.markStage(3);
            // bound takes the helper's result, so a failed bind leaves it false and a later unbind
            // does nothing.
            this.bound = BindServiceHelper.bindService(this.context, this.intent, this, this.bindFlags, this.handler, this.executor);
        } finally {
            TraceEvent.end("ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
        }
        return this.bound;
    }

    @Override
    public final void unbind() {
        // The guard matters because unbindService throws IllegalArgumentException for a connection
        // that is not registered.
        if (this.bound) {
            this.monitor.logEvent(20, this.tag, "unbindService", null);
            try {
                this.context.unbindService(this);
            } catch (Throwable e) {
                // A failing unbindService is only logged. bound is still cleared, so repeated
                // unbind calls stay no-ops.
                ProcLog.debug(this.tag, "unbindService exception", e);
            }
            this.bound = false;
        }
    }
}
