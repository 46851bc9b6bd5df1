/*
 * Runnable that reports playback completion for its held player by calling the player's
 * onCompletion on itself.
 */
package com.uc.media.impl;

final class CompletionRunnable implements Runnable {
    private final PlayerHolder holder;

    public CompletionRunnable(PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public final void run() {
        MediaPlayerBasic player = this.holder;
        player.onCompletion(player);
    }
}
