/*
 * Hands out child-process connections from a fixed set of service slots keyed by
 * ProcessConfig.index. A slot sits in freeConnections as its ProcessConfig until allocate moves it
 * into activeConnections as a new ChildProcessConnection. freeConnection moves it back and then
 * reruns the tasks queued by addPendingTask. The launcher-thread checks sit behind
 * assertionsDisabled, which the static block sets to true.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.uc.proc.AllocatorConfig;
import com.uc.proc.ProcLog;
import com.uc.proc.ProcessConfig;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class ConnectionAllocator extends ConnectionAllocatorBase {
    public static final boolean assertionsDisabled;
    /**
     * Maps index to the live ChildProcessConnection for each slot in use.
     */
    private SparseArray activeConnections;
    /**
     * Maps index to the ProcessConfig of each available slot; an index moves between the two maps
     * rather than sitting in both.
     */
    private SparseArray freeConnections;
    /**
     * Holds only the forwarder from the latest allocate; each started connection is given its own
     * instance.
     */
    private ConnectionStateForwarder callbacks;
    private final ArrayDeque pendingTasks;
    private final String name;

    private ConnectionAllocator(AllocatorConfig config) {
        super(config);
        this.pendingTasks = new ArrayDeque();
        this.name = config.getName();
        this.initConnections();
    }

    private void initConnections() {
        if (!assertionsDisabled && this.config.serviceCount <= 0) {
            throw new AssertionError();
        } else {
            this.activeConnections = new SparseArray(this.config.serviceCount);
            this.freeConnections = new SparseArray(this.config.serviceCount);

            // A repeated index keeps only its last config, since SparseArray replaces an existing
            // key.
            for (Object item : this.config.serviceConfigs) {
                ProcessConfig config = (ProcessConfig) item;
                this.freeConnections.append(config.index, config);
            }
        }
    }

    /**
     * Returns the connection's slot to the free pool, then runs every task that was queued while
     * slots were busy.
     */
    public final void freeConnection(ChildProcessConnection connection) {
        ProcessConfig config = connection.getConfig();
        ProcLog.debug(this.name, "free connection: %s", new Object[]{config});
        if (!assertionsDisabled && this.activeConnections.get(config.index) == null) {
            throw new AssertionError();
        } else {
            this.activeConnections.remove(config.index);
            if (!assertionsDisabled && this.freeConnections.get(config.index) != null) {
                throw new AssertionError();
            } else {
                this.freeConnections.append(config.index, config);
                if (!this.pendingTasks.isEmpty()) {
                    // The queue is copied and cleared before running, so a task that calls
                    // addPendingTask again lands in the fresh queue and is not rerun in this pass.
                    // Example: with tasks A and B queued and one slot freed, if A takes the slot
                    // and B re-queues itself, pendingTasks ends holding only B.
                    ArrayDeque tasks = new ArrayDeque(this.pendingTasks);
                    this.pendingTasks.clear();
                    Iterator taskIter = tasks.iterator();

                    while (taskIter.hasNext()) {
                        Runnable task = (Runnable) taskIter.next();
                        task.run();
                    }
                }

                this.pendingTasks.isEmpty();
            }
        }
    }

    @Override
    public final String toString() {
        // Produces text of the form "[name: config]".
        StringBuilder sb = com.uc.core.rename.androidx.appcompat.widget.o.a("[");
        sb.append(this.name);
        sb.append(": ");
        sb.append(this.config);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Queued tasks run only on the next freeConnection call.
     */
    @Override
    public final void addPendingTask(Runnable task) {
        this.pendingTasks.isEmpty();
        this.pendingTasks.add(task);
    }

    @Override
    public final ChildProcessConnection allocate(Context context, Bundle bundle, ConnectionStateListener listener, ProcessConfig config) {
        ComponentName componentName;
        ChildProcessConnection connection;
        if (!assertionsDisabled && !this.isRunningOnLauncherThread()) {
            throw new AssertionError();
        } else {
            // For a busy index neither map changes and the method returns null.
            if (this.freeConnections.get(config.index) == null) {
                ProcLog.debug(this.name, "is busy: %s", new Object[]{config});
                connection = null;
            } else {
                this.freeConnections.remove(config.index);
                if (!assertionsDisabled && this.activeConnections.get(config.index) != null) {
                    throw new AssertionError();
                } else {
                    String serviceName = config.serviceName;
                    // The service component is resolved in the caller's own package, using the
                    // config's service name.
                    componentName = new ComponentName(context.getPackageName(), serviceName);
                    connection = new ChildProcessConnection(context, componentName, bundle, config);
                    this.activeConnections.append(config.index, connection);
                    ProcLog.debug(this.name, "Allocator allocated and bound a connection, name: %s", new Object[]{serviceName});
                }
            }

            ChildProcessConnection result;
            if (connection == null) {
                result = null;
            } else {
                ChildProcessConnection childConnection = connection;
                this.callbacks = new ConnectionStateForwarder(this.name, this, listener);
                // In fallback state start is never called. onChildDied is posted to the launcher
                // handler, so the listener hears of a death and the forwarder frees the slot one
                // millisecond later.
                if (config.isFallbackState()) {
                    ConnectionStateForwarder forwarder = this.callbacks;
                    launcherHandler.post(() -> {
                        ProcLog.warn(this.name, "allocate: fallback states, call onChildProcessDied directly");
                        forwarder.onChildDied(childConnection);
                    });
                    result = connection;
                } else {
                    // start receives the forwarder, whose onChildDied later returns this slot to
                    // the pool.
                    connection.start(this.callbacks);
                    result = connection;
                }
            }

            return result;
        }
    }

    public static ConnectionAllocator create(AllocatorConfig config) {
        return new ConnectionAllocator(config);
    }

    static {
        assertionsDisabled = true;
    }
}
