package app.util;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A {@link StatusProvider} that forwards calls to the current delegate and
 * falls back to {@link Status#DEFAULT} when no delegate is set.
 *
 * @see StatusProvider
 */
public class DelegatingStatusProvider implements StatusProvider {

    /**
     * One shared, mutable instance; callers see whatever delegate was set last.
     */
    public static DelegatingStatusProvider INSTANCE = new DelegatingStatusProvider();
    public StatusProvider delegate;

    @Override
    @NonNull
    public Status getStatus(View view) {
        // With no delegate, every query returns Status.DEFAULT. Passing null to setDelegate
        // restores that.
        return delegate == null ? Status.DEFAULT : delegate.getStatus(view);
    }

    @Deprecated
    @Override
    public Status getLegacyStatus() {
        return delegate == null ? Status.DEFAULT : delegate.getLegacyStatus();
    }

    @Override
    @NonNull
    public Status getCurrentStatus() {
        return delegate == null ? Status.DEFAULT : delegate.getCurrentStatus();
    }

    /**
     * Returns this so calls can be chained.
     */
    public DelegatingStatusProvider setDelegate(StatusProvider delegate) {
        this.delegate = delegate;
        return this;
    }
}
