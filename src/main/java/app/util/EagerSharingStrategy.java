/*
 * Sharing policy that ignores the subscriber count and emits a single START command, so sharing
 * begins at once and is never told to stop.
 */
package app.util;

import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.SharingStarted;

import org.jetbrains.annotations.NotNull;

public final class EagerSharingStrategy implements SharingStarted {
    @Override
    @NotNull
    public Flow<SharingCommand> command(@NotNull SubscriptionCountFlow<Integer> subscriptionCount) {
        return FlowBuilders.flowOf(SharingCommand.START);
    }

    @Override
    @NotNull
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
