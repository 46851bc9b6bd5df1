/*
 * Base player that tracks a playback state machine and relays each player event to a set of
 * registered listeners. The class is also its own PlayerListener: subclass code or posted
 * runnables call onPrepared, onCompletion, onError and similar methods on it, which update state
 * and timing fields and then fan out to each listener in the set. The expected order is
 * setDataSource, prepareAsync, then start2 once prepared. A start request made while INITIALIZED
 * or PREPARING is remembered in startOnPrepared, and onPrepared then calls start(). Construction
 * registers the player with PlayerRegistry and destroy unregisters it.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.media.PlayerListener;
import com.uc.media.StatisticsListener;
import com.uc.media.util.Log2;
import com.uc.media.util.PlayerStateNames;
import com.uc.media.util.Reflect;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public abstract class MediaPlayerBasic implements MediaPlayer, PlayerListener {
    /**
     * Identifier passed at construction; reported by getID and in the creation and destruction log
     * lines.
     */
    public int id;
    public int type = 0;

    public Context context;
    public MediaSource mediaSource;
    public Surface surface;
    /**
     * When true, start2 logs a plain start even with no surface; the move to PLAYING happens
     * either way.
     */
    public boolean surfaceOptional;
    public int videoWidth;
    public int videoHeight;
    /**
     * Last value from queryPosition; while prepared is false getPosition returns it unchanged, so
     * it stays 0 until the first prepared query.
     */
    public int cachedPosition;
    /**
     * -1 means unknown; getDuration returns this field as it is.
     */
    public int duration = -1;

    // Player states.
    public static final int ERROR = -1;
    /**
     * States are ordered so range checks work: setDataSource needs state <= IDLE, pause treats
     * anything below PREPARED as not yet prepared, and start2 accepts PREPARED and above except
     * PLAYING.
     */
    public static final int IDLE = 1;
    public static final int INITIALIZED = 2;
    public static final int PREPARING = 3;
    public static final int PREPARED = 4;
    public static final int PLAYING = 5;
    public static final int PAUSED = 6;
    public static final int PLAYBACK_COMPLETE = 7;

    public int state = IDLE;
    /**
     * Pending start request: set by start2 while INITIALIZED or PREPARING, cleared by
     * setDataSource, pause and onError, and consumed by onPrepared.
     */
    public boolean startOnPrepared;

    /**
     * Set on the prepared path; gates whether getPosition asks the subclass for a fresh position.
     */
    public boolean prepared;
    /**
     * Uptime milliseconds at prepareAsync and at onPrepared; their differences feed the
     * timeOfPrepareToOnPrepared and timeOfPreparedToPlay info events.
     */
    public long prepareStartTime;
    public long preparedTime;

    /**
     * Raw set of PlayerListener objects: callback order is unspecified, and a listener added twice
     * is called once. Callbacks must not add or remove listeners during a fan-out, because the
     * set's iterator is fail-fast.
     */
    public HashSet listeners = new HashSet();

    public MediaPlayerBasic(int id, boolean surfaceOptional) {
        Log2.log("MediaPlayerBasic", "construct");
        Log2.logMessage("Calibration, create player " + id);
        this.id = id;
        this.surfaceOptional = surfaceOptional;
        // Registration here is paired with the unregister in destroy.
        PlayerRegistry.register(this);
    }

    @Override
    public void setDataSource(Context context, MediaSource mediaSource) throws IOException {
        // Accepts IDLE, and also ERROR (-1) and the 0 left by release, since all are <= IDLE;
        // INITIALIZED and later states throw.
        if (state > IDLE) {
            throw new IllegalStateException("current state is " + PlayerStateNames.nameOf(state));
        }
        state = INITIALIZED;
        this.context = context;
        this.mediaSource = mediaSource;
        // A new source drops any start requested for an earlier one.
        startOnPrepared = false;
        notifyMediaSource(this, mediaSource);
    }

    @Override
    public final void setOption(String key, String value) {
        invoke("setOption", new String[] { key, value });
    }

    @Override
    public final String getOption(String key, String defaultValue) {
        Object result = invoke("getOption", new String[] { key, defaultValue });
        // A non-String result, including null, becomes the empty string rather than the caller's
        // default.
        return (result instanceof String) ? (String)result : "";
    }

    @Override
    public final int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return videoHeight;
    }

    public abstract int queryPosition();

    @Override
    public final int getPosition() {
        // Before preparation the subclass is not queried, and the last cached value (initially 0)
        // is returned.
        if (prepared) {
            cachedPosition = queryPosition();
        }
        return cachedPosition;
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final void setStatisticsListener(StatisticsListener listener) {
        // The listener field is static, so setting it on any player replaces it for every
        // instance.
        MediaPlayerBasic.statsListener = listener;
    }

    @Override
    public final void reportStats(HashMap stats) {
        // Only the first call per player does anything; later calls return at once, even with
        // different stats.
        if (statsSent) {
            return;
        }
        statsSent = true;

        StringBuilder statsLogBuilder = new StringBuilder();
        String key;
        String value;
        Iterator iterator = stats.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys and values are cast to String, so a map holding other types throws
            // ClassCastException here.
            key = (String) entry.getKey();
            value = (String) entry.getValue();
            key.equals("rw.instance.set_src_set_time_ms");
            String[] params = { key, value };
            // Each entry is forwarded through invoke as a setOption pair and also appended to the
            // log as key:value; in the map's iteration order, e.g. {a=1, b=2} gives a:1; b:2; .
            invoke("setOption", params);

            String line = key + ":" + value;
            statsLogBuilder.append(line).append("; ");
        }

        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "notifyStats");
        Log2.logMessage("Calibration, send " + statsLogBuilder.toString());
    }

    public static StatisticsListener statsListener;
    public boolean statsSent;

    @Override
    public final int getID() {
        return id;
    }

    @Override
    public final MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setSurface(Surface surface) {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "setSurface - " + surface);
    }

    @Override
    public void prepareAsync() {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "prepareAsync");
        // The start time is recorded before the state check, so even a rejected call overwrites
        // prepareStartTime.
        prepareStartTime = SystemClock.uptimeMillis();
        Log2.trace("mediaperf", "prepareAsync");

        if (state != INITIALIZED) {
            throw new IllegalStateException("current state is " + PlayerStateNames.nameOf(state));
        }

        // Each listener then gets an onPreparing info event whose arg1 is the uptime in ms
        // truncated to int.
        state = PREPARING;
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.onInfo(this, "onPreparing", (int) SystemClock.uptimeMillis(), 0, null);
        }
    }

    /**
     * Returns true only when it switches the player to PLAYING. From INITIALIZED it records the
     * request and begins preparing; from PREPARING it only records the request. From PREPARED,
     * PAUSED or PLAYBACK_COMPLETE it switches to PLAYING and notifies listeners. IDLE, ERROR, 0
     * and PLAYING are logged and ignored. Example: PAUSED (6) is >= PREPARED (4) and is not
     * PLAYING, so the call returns true.
     */
    public final boolean start2() {
        if (state == INITIALIZED) {
            Log2.trace("MediaPlayerBasic", "start - prepareAsync first");
            startOnPrepared = true;
            prepareAsync();
            return false;
        } else if (state == PREPARING) {
            Log2.trace("MediaPlayerBasic", "start - wait prepared");
            startOnPrepared = true;
            return false;
        } else if ((state >= PREPARED) && (state != PLAYING)) {
            // These branches only choose the log message; the move to PLAYING below happens
            // whether or not prepared is set or a surface exists.
            if (!prepared) {
                Log2.trace("MediaPlayerBasic", "start pending - wait prepared");
            } else if (surfaceOptional) {
                Log2.trace("MediaPlayerBasic", "start");
            } else if (surface != null) {
                Log2.trace("MediaPlayerBasic", "start");
            } else {
                Log2.trace("MediaPlayerBasic", "start pending - surface not ready");
            }

            state = PLAYING;
            Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "MediaPlayerBasic start, mState: " + state);
            notifyPreparedToPlay(this);
            return  true;
        } else {
            Log2.trace("MediaPlayerBasic", "start ignore - current state is " + PlayerStateNames.nameOf(state));
            return false;
        }
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public void pause() {
        Log2.trace("MediaPlayerBasic", "pause");
        // Below PREPARED only the pending start is cancelled; state is kept and no paused event is
        // sent.
        if (state < PREPARED) {
            startOnPrepared = false;
        } else {
            // From PREPARED onward, including PLAYING and PLAYBACK_COMPLETE, the player becomes
            // PAUSED and listeners get notifyPaused.
            state = PAUSED;
            startOnPrepared = false;
            this.notifyPaused(this);
        }
    }

    @Override
    public final void notifyMediaSource(MediaPlayer player, MediaSource source) {
        PlayerListener playerListener;
        for (Object listener : listeners) {
            playerListener = (PlayerListener) listener;
            playerListener.notifyMediaSource(player, source);
        }
    }

    @Override
    public final void onInfo(MediaPlayer player, String info, int arg1, int arg2, Object extra) {
        PlayerListener playerListener;
        for (Object listener : listeners) {
            playerListener = (PlayerListener) listener;
            playerListener.onInfo(player, info, arg1, arg2, extra);
        }

        // For this event extra must be a String array of at least two elements; after the ordinary
        // fan-out, its first two entries go to the shared statistics listener.
        if (info.equals("onUploadStatistics") && statsListener != null) {
            StatisticsListener statisticsListener = statsListener;
            String[] values = (String[])extra;
            statisticsListener.report(values[0], values[1]);
        }

    }

    // Two surfaces are also treated as the same when their internal names match.
    public static boolean isSameSurface(Surface left, Surface right) {
        if (left == null && right == null) {
            return true;
        } else if (left != null && right != null) {
            if (left == right) {
                return true;
            } else {
                // Surface names are read from the private mName field by reflection; a null name
                // on the left makes the surfaces differ.
                String leftName = (String)Reflect.getFieldValue(String.class, left, "mName");
                String rightName = (String)Reflect.getFieldValue(String.class, right, "mName");
                return leftName != null && leftName.equals(rightName);
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "MediaPlayerBasic";
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        Log2.trace("MediaPlayerBasic", "onSeekComplete");
        PlayerListener playerListener;
        for (Object listener : listeners) {
            playerListener = (PlayerListener) listener;
            playerListener.onSeekComplete(player);
        }
    }

    @Override
    public final boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "onError - " + ErrorMessages.describe(what, extra));
        // Entering the error state also cancels any pending start; the method returns true after
        // notifying listeners.
        state = ERROR;
        startOnPrepared = false;
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.onError(player, what, extra);
        }

        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "onCompletion");
        state = PLAYBACK_COMPLETE;
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.onCompletion(player);
        }

        // A listener may change state during its callback; only if the state is still
        // PLAYBACK_COMPLETE does pause run, which moves it to PAUSED and sends notifyPaused.
        if (state == PLAYBACK_COMPLETE) {
            pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log2.trace("mediaperf", "prepare --> onPrepared used: " + (SystemClock.uptimeMillis() - prepareStartTime));
        preparedTime = SystemClock.uptimeMillis();
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.onPrepared(player);
            // Each listener receives onPrepared, followed by an info event carrying the prepare
            // duration in ms.
            playerListener.onInfo(this, "timeOfPrepareToOnPrepared", (int) (preparedTime - prepareStartTime), 0, null);
        }

        if (startOnPrepared) {
            // The flag is cleared before start() so the pending request is used once, even if
            // start() leads back here.
            startOnPrepared = false;
            start();
        }
    }

    @Override
    public final void notifyPreparedToPlay(MediaPlayer player) {
        Log2.trace("mediaperf", "prepared --> play: " + (SystemClock.uptimeMillis() - preparedTime));
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.notifyPreparedToPlay(player);
            // arg1 is the ms elapsed since onPrepared; arg2 is the wall-clock time in ms truncated
            // to int.
            playerListener.onInfo(this, "timeOfPreparedToPlay", (int) (SystemClock.uptimeMillis() - preparedTime),
                    (int) System.currentTimeMillis(), null);
        }
    }

    @Override
    public final void notifyPaused(MediaPlayer player) {
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.notifyPaused(player);
        }
    }

    @Override
    public final void notifyProgress(MediaPlayer player, int progress) {
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.notifyProgress(player, progress);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        for (Object listener : listeners) {
            PlayerListener playerListener = (PlayerListener) listener;
            playerListener.onVideoSizeChanged(player, width, height);
        }
    }

    @Override
    public void release() {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "release - state is " + PlayerStateNames.nameOf(state));
        // 0 sits between ERROR and IDLE, so setDataSource accepts a new source after release, and
        // start2 treats it as neither playing nor startable.
        state = 0;
    }

    @Override
    public final void destroy() {
        Log2.logWithPriority(Log.INFO, "MediaPlayerBasic", "destroy - state is " + PlayerStateNames.nameOf(state));
        Log2.logMessage("Calibration, destroy player " + id);
        PlayerRegistry.unregister(this);
    }
}
