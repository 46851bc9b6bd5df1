/*
 * Runnable that marks its held player prepared with fixed media values, then fires the size-change
 * and prepared callbacks.
 */
package com.uc.media.impl;

final class PreparedRunnable implements Runnable {
    private final PlayerHolder playerHolder;

    public PreparedRunnable(PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final void run() {
        MediaPlayerBasic player = this.playerHolder;
        player.prepared = true;
        // Fixed values are 1920x1024 pixels and a 120000 ms duration, which replaces the initial
        // -1.
        player.videoWidth = 1920;
        player.videoHeight = 1024;
        player.duration = 120000;
        // State becomes PREPARED before onPrepared runs, so listeners and any pending start see a
        // prepared player.
        player.state = MediaPlayerBasic.PREPARED;
        player.onVideoSizeChanged(player, 1920, 1024);
        player.onPrepared(player);
    }
}
