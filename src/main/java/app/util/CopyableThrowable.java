/*
 * Declares a throwable type that can produce a copy of itself, or null when it cannot.
 */
package app.util;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

import org.jetbrains.annotations.Nullable;

@ExperimentalCoroutinesApi
public interface CopyableThrowable<T extends Throwable & CopyableThrowable<T>> {
    @Nullable
    public T createCopy();
}
