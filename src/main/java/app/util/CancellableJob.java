/*
 * Coroutine job that can report the CancellationException describing its cancellation; the
 * annotations mark it as an internal coroutines API whose use is an error.
 */
package app.util;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

@InternalCoroutinesApi
@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface CancellableJob extends CoroutineJob {
    @InternalCoroutinesApi
    @NotNull
    CancellationException cancellationError();
}
