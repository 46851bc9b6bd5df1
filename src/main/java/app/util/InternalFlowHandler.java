/*
 * Job handle that receives a cancellable job through onEvent. It is marked internal and deprecated
 * at error level, so Kotlin callers cannot use it.
 */
package app.util;

import kotlin.DeprecationLevel;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface InternalFlowHandler extends JobHandle {
    @InternalCoroutinesApi
    void onEvent(@NotNull CancellableJob cancellable);
}
