/*
 * Builds the connection used to bind a child service. An exported-service connection is preferred
 * when the config allows one; otherwise it falls back to ChildServiceConnectionImpl with a binder
 * handler chosen by API level.
 */
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.uc.proc.ProcessConfig;

import java.util.concurrent.Executor;

abstract class ChildConnectionFactory {
    private static Handler binderHandler;

    public static ChildServiceConnection create(Handler handler, Context context, Intent intent, ConnectionListener listener, ProcessConfig config) {
        // Only exportedType 0 tries the exported route, and a null result from
        // ExportedConnectionFactory falls through to the ordinary binding below.
        if (config.isExported() && config.exportedType == 0) {
            ExportedConnectionFactory exported = ExportedConnectionFactory.create(intent, listener, config);
            if (exported != null) {
                return exported;
            }
        }
        Handler handlerForBinder;
        // Below Android N, binder work shares the caller's handler. From N on, every connection
        // shares one "u4proc.binder" thread, started on first use and never quit here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            handlerForBinder = handler;
        } else {
            if (binderHandler == null) {
                HandlerThread thread = new HandlerThread("u4proc.binder");
                thread.start();
                binderHandler = new Handler(thread.getLooper());
            }
            handlerForBinder = binderHandler;
        }
        // Commands given to the executor are posted to the caller's handler, so they run on its
        // thread rather than on the shared binder thread.
        Executor executor = command -> handler.post(command);
        return new ChildServiceConnectionImpl(context, intent, handlerForBinder, executor, listener, config);
    }
}
