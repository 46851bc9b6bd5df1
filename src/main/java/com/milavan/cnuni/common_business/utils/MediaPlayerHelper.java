/*
 * Plays queued audio clips one after another through a single MediaPlayer owned by a lazily
 * created singleton. play(AudioRequest) appends the request's clips to a shared queue and starts
 * only when nothing is playing. Each clip is posted to the main thread after its delay, prepared
 * asynchronously and started once ready. The completion listener then pulls the next clip until
 * the queue is empty, and the playing flag stops a second request from starting a parallel chain.
 */
package com.milavan.cnuni.common_business.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaPlayerHelper {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Pair<Uri, Integer>> queue = new LinkedList<>();
    private AtomicBoolean playing = new AtomicBoolean(false);

    public static final MediaPlayerHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void play(AudioRequest request) {
        queue.addAll(request.queue);
        // Only the caller that flips playing from false to true starts the chain. Example:
        // addAudio(a) then addAudio(b, 500) plays a at once and b 500 ms after a completes.
        if (!queue.isEmpty() && playing.compareAndSet(false, true)) {
            play(queue.poll());
        }
    }

    private MediaPlayerHelper() {
        mediaPlayer.setOnCompletionListener(mp -> {
            if (queue.isEmpty()) {
                playing.set(false);
            } else {
                play(queue.poll());
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            playing.set(true);
            mp.start();
        });
    }

    private void play(Pair<Uri, Integer> pair) {
        if (pair == null) {
            return;
        }
        // The delay is in milliseconds and counts from when this entry is dequeued, which is after
        // the previous clip finished, not from when it was requested.
        handler.postDelayed(() -> play(pair.first), pair.second);
    }

    private void play(Uri uri) {
        try {
            // reset() returns the player to idle so that a new data source can be set after an
            // earlier clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(StationAndDeviceInfoUtils
                    .getInstance()
                    .getApplication(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A clip that cannot be opened is skipped. The chain moves to the next clip, or clears
            // playing so that later requests can start.
            if (queue.isEmpty()) {
                playing.set(false);
            } else {
                play(queue.poll());
            }
        }
    }

    private static final class Holder {
        private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();
    }

    public final static class AudioRequest {
        private final Queue<Pair<Uri, Integer>> queue = new LinkedList<>();
        private final Context context;

        public AudioRequest(Context context) {
            this.context = context;
        }

        public AudioRequest addAudio(@RawRes int rawRes) {
            return addAudio(rawRes, 0);
        }

        public AudioRequest addAudio(@RawRes int rawRes, int delay) {
            return addAudio(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawRes), delay);
        }

        public AudioRequest addAudio(String uri) {
            return addAudio(uri, 0);
        }

        public AudioRequest addAudio(String uri, int delay) {
            return addAudio(Uri.parse(uri), delay);
        }

        public AudioRequest addAudio(Uri uri) {
            return addAudio(uri, 0);
        }

        public AudioRequest addAudio(Uri uri, int delay) {
            queue.offer(Pair.create(uri, delay));
            return this;
        }
    }
}
