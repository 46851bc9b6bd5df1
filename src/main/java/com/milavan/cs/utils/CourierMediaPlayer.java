/*
 * Plays short raw sound resources, such as the scan success and failure sounds, through one
 * MediaPlayer created on first use. play(int) loads the sound on the calling thread, then prepares
 * and starts it on a new thread. The object's monitor and the playRequest counter let a newer call
 * supersede an older one that is still pending. The completion and error listeners release the
 * player and clear the field, as stop does on demand, so the next play builds a fresh player.
 */
package com.milavan.cs.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.milavan.cs.biz.core.R;

public class CourierMediaPlayer {

    private static final String TAG = "CourierMediaPlayer";

    /**
     * Full volume on both the left and right channels.
     */
    private static final float BEEP_VOLUME = 1.0f;
    private static final long VIBRATE_DURATION = 200L;

    private Context context;

    private MediaPlayer mediaPlayer;

    /**
     * Counts play requests so that a background prepare from an earlier call is skipped.
     */
    private int playRequest;

    public CourierMediaPlayer(Context context) {
        this.context = context;
    }

    private void buildMediaPlayer() {
        buildMediaPlayer(null);
    }

    public void pause() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.pause();
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized on this object, which is the same lock the background thread takes, so a new
     * play and a pending prepare never overlap.
     */
    public synchronized void play(int id) {
        try {
            if (mediaPlayer == null) {
                buildMediaPlayer();
            } else {
                if (mediaPlayer.isPlaying()) {
                    // Stops a sound that is still playing so the new one replaces it; reset then
                    // returns the player to idle so a new data source can be set.
                    mediaPlayer.stop();
                }
            }

            mediaPlayer.reset();
            AssetFileDescriptor file = context.getResources().openRawResourceFd(id);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed once setDataSource returns, on success or failure.
                file.close();
            }

            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            final MediaPlayer player = mediaPlayer;
            // Example: two quick calls give requests 1 and 2. The thread for request 1 then sees
            // playRequest equal to 2 and returns, so only the second sound plays.
            final int request = ++playRequest;

            // prepare() blocks, so preparing and starting run off the calling thread; a request
            // superseded by a later play, or whose player was cleared, is skipped, and failures
            // there are only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (CourierMediaPlayer.this) {
                        try {
                            // The request is also skipped when completion, error or stop has
                            // cleared or replaced mediaPlayer in the meantime.
                            if (player != mediaPlayer || request != playRequest) {
                                return;
                            }
                            player.prepare();
                            player.start();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playScanFail() {
        play(R.raw.common_error2);
    }

    public void playScanSuccess() {
        play(R.raw.common_success2);
    }

    public void resume() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // Continues from where pause left off. A player released by completion is null here,
            // so the call does nothing.
            mediaPlayer.start();
        } catch (Exception e) {

        }
    }

    public synchronized void stop() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // Releases and clears the player, so the next play builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {

        }
    }

    private void buildMediaPlayer(final IPlayCallback callback) {
        // The play path always builds with a null callback.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Each finished sound releases the player, so the following play creates a new one
                // and calls the callback if one was given.
                player.release();
                mediaPlayer = null;
                if (callback != null) {
                    callback.onComplated();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                mediaPlayer = null;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    public void play(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.endsWith(".mp3") || filePath.endsWith(".wav")) {
            // Cuts the name at its first dot to get a resource name. For example, "scan_ok.mp3"
            // becomes "scan_ok".
            filePath = filePath.substring(0, filePath.indexOf("."));
        }
        int resId = context.getResources().getIdentifier(filePath, "raw", context.getPackageName());
        // getIdentifier returns 0 when no raw resource has that name, so unknown names play
        // nothing.
        if (resId != 0) {
            play(resId);
        }
    }

    /**
     * buildMediaPlayer calls only onComplated; onProgress is never called by this class.
     */
    public interface IPlayCallback {

        public void onComplated();

        public void onProgress(int position, int duration);

    }
}
