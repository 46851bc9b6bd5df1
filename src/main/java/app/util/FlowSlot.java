/*
 * Per-collector slot for a StateFlowImpl that parks a collector until resume is called. The slot
 * is claimed by a and released by b. resume either marks an idle slot as pending or wakes the
 * parked waiter. await parks unless an update is already pending, and consumePending reads and
 * clears that pending flag. Every transition goes through the atomic field updater, so racing
 * resume and await calls are settled by compare-and-set instead of locks.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.Volatile;

import kotlinx.coroutines.flow.StateFlowImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowSlot extends t0<StateFlowImpl<?>> {

    @NotNull
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(FlowSlot.class, Object.class, "_state");
    // null while free, uo1.b() while idle, uo1.c() while an update is pending, otherwise the suspended waiter
    @Volatile
    @Nullable
    private volatile Object _state;

    public static final AtomicReferenceFieldUpdater getUpdater() {
        return updater;
    }

    @Override
    public boolean a(@NotNull StateFlowImpl<?> stateFlowImpl) {
        // A slot that already holds any state counts as taken; claiming a free slot puts it into
        // the idle state.
        if (updater.get(this) != null) {
            return false;
        }
        updater.set(this, uo1.b());
        return true;
    }

    @Nullable
    public final Object await(@NotNull fl<? super oy1> continuation) {
        sd cancellableContinuation = new sd<>(IntrinsicsKt__IntrinsicsJvmKt.c(continuation), 1);
        cancellableContinuation.x();
        if (gp.a() && getUpdater().get(this) instanceof sd) {
            throw new AssertionError();
        } else if (!updater.compareAndSet(this, uo1.b(), cancellableContinuation)) {
            if (gp.a() && getUpdater().get(this) != uo1.c()) {
                throw new AssertionError();
            }
            Result.a companion = Result.Companion;
            cancellableContinuation.resumeWith(Result.constructor_impl(oy1.INSTANCE));
        }
        Object u = cancellableContinuation.u();
        if (u == hi0.d()) {
            kp.c(continuation);
        }
        if (u == hi0.d()) {
            return u;
        }
        return oy1.INSTANCE;
    }

    @Override
    @NotNull
    public fl<oy1>[] b(@NotNull StateFlowImpl<?> stateFlowImpl) {
        // Releasing resets the state to null so that a can claim the slot again; no continuations
        // need resuming.
        updater.set(this, null);
        return s0.EMPTY_RESUMES;
    }

    public final void resume() {
        // The loop repeats only when a compare-and-set loses a race; the null and pending states
        // need no change.
        while (true) {
            Object state = updater.get(this);
            if (state == null) {
                return;
            }
            if (state == uo1.c()) {
                return;
            }
            if (state == uo1.b()) {
                if (updater.compareAndSet(this, state, uo1.c())) {
                    return;
                }
            } else if (updater.compareAndSet(this, state, uo1.b())) {
                fl waiter = (sd) state;
                Result.a companion = Result.Companion;
                waiter.resumeWith(Result.constructor_impl(oy1.INSTANCE));
                return;
            }
        }
    }

    public final boolean consumePending() {
        // Resets the state to idle unconditionally and reports whether an update had been pending,
        // so each pending flag is consumed at most once.
        Object previous = updater.getAndSet(this, uo1.b());
        boolean wasPending = false;
        gi0.c(previous);
        if (gp.a() && previous instanceof sd) {
            throw new AssertionError();
        } else if (previous == uo1.c()) {
            wasPending = true;
        }
        return wasPending;
    }
}
