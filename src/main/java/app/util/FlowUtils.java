/*
 * Coroutine flow helpers for three jobs: turning a ValueFlow into a ChannelFlow, wrapping a
 * collector so it emits in another coroutine context, and running a two-argument function with a
 * coroutine's thread-context elements installed. preserveContext only delegates to
 * createUndispatchedCollector. withThreadContextDefault picks its thread state before delegating
 * to withThreadContext.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowUtils {
    public static final ValueCollector preserveContext(ValueCollector thisContext, CoroutineContext newDispatcher) {
        ValueCollector collector;
        collector = createUndispatchedCollector(thisContext, newDispatcher);
        return collector;
    }

    @NotNull
    public static final <T> ChannelFlow<T> toChannelFlow(@NotNull ValueFlow<? extends T> fuse) {
        ChannelFlow flow;
        if (fuse instanceof ChannelFlow) {
            flow = (ChannelFlow) fuse;
        } else {
            flow = null;
        }
        // A flow that is already a ChannelFlow is returned as is; any other flow is wrapped in a
        // new OperatorFlow around it.
        return flow == null ? new OperatorFlow<>(fuse, null, 0, null, 14, null) : flow;
    }

    @Nullable
    public static final <T, V> Object withThreadContext(@NotNull CoroutineContext coroutineContext, V v, @NotNull Object threadState, @NotNull BinaryFunction<? super V, ? super ResumeHandle<? super T>, ? extends Object> binaryFunction, @NotNull ResumeHandle<? super T> continuation) {
        // Installs the context's thread-context elements for the call and keeps the previous state
        // so it can be put back.
        Object oldState = ThreadContextKt.updateThreadContext(coroutineContext, threadState);
        Object result;
        try {
            ContextContinuation wrapped = new ContextContinuation<>(continuation, coroutineContext);
            result = ((BinaryFunction) FunctionTypes.castToArity(binaryFunction, 2)).invoke(v, wrapped);
        } finally {
            // Restoring in finally gives the calling thread its previous state back even when the
            // function throws.
            ThreadContextKt.restoreThreadContext(coroutineContext, oldState);
        }
        // When the function suspends instead of returning a value, the original continuation goes
        // to Probes.onSuspended before the suspension marker is returned.
        if (result == SuspendMarkers.suspended()) {
            Probes.onSuspended(continuation);
        }
        return result;
    }

    /** Variant with a default-argument mask; bit 4 means the thread state is taken from the context. */
    public static Object withThreadContextDefault(CoroutineContext coroutineContext, Object value, Object threadState, BinaryFunction binaryFunction, ResumeHandle continuation, int mask, Object marker) {
        return withThreadContext(coroutineContext, value, (mask & 4) != 0 ? ThreadContextKt.threadContextElements(coroutineContext) : threadState, binaryFunction, continuation);
    }

    public static final <T> ValueCollector<T> createUndispatchedCollector(ValueCollector<? super T> downstream, CoroutineContext coroutineContext) {
        ValueCollector<T> collector;
        // NoOpCollector and ChannelSendCollector instances are returned unwrapped; every other
        // downstream is wrapped in an UndispatchedContextCollector bound to the given context.
        if (!(downstream instanceof NoOpCollector ? true : downstream instanceof ChannelSendCollector)) {
            collector = new UndispatchedContextCollector<>(downstream, coroutineContext);
        } else {
            collector = (ValueCollector<T>) downstream;
        }
        return collector;
    }
}
