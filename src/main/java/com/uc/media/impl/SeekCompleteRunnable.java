/*
 * Runnable that reports a finished seek for its held player by calling the player's onSeekComplete
 * on itself, which fans out to listeners.
 */
package com.uc.media.impl;

final class SeekCompleteRunnable implements Runnable {
    private final PlayerHolder holder;

    public SeekCompleteRunnable(PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public final void run() {
        MediaPlayerBasic player = this.holder;
        player.onSeekComplete(player);
    }
}
