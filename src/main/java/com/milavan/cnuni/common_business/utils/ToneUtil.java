/*
 * Plays short sound effects through one lazily built SoundPool held by a process-wide singleton,
 * from either raw resource ids or file paths. The first playSound call builds the pool. Each new
 * sound is loaded once, and its sound id is cached by resource id or by path hashCode, and later
 * calls replay the cached id. A load-complete listener plays the sound once decoding finishes, and
 * a set of successfully decoded ids lets the resource path tell "still decoding" apart from
 * "loaded but play failed". Every play attempt is reported to XoneBLMAdapter as a success or a
 * failure, and destory releases everything so the next play rebuilds it.
 */
package com.milavan.cnuni.common_business.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.xone.XoneBLMAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ToneUtil {
    private static final String TAG = "AudioFlinger_ToneUtil";
    private static final float RATE = 1.0F;
    private static final float VOLUME_LEFT = 1.0F;
    private static final float VOLUME_RIGHT = 1.0F;
    private static final int PRIORITY = 0;
    /**
     * SoundPool.play treats a loop count of -1 as repeat until stopped and 0 as play once.
     */
    private static final int LOOP = -1;
    private static final int NOT_LOOP = 0;


    /**
     * Null until the first playSound builds it, again null after destory, and also null if
     * building failed.
     */
    @Nullable
    private SoundPool soundPool;
    /**
     * Maps a raw resource id, or a path's String hashCode, to the SoundPool sound id. It is
     * created and cleared together with the pool.
     */
    @Nullable
    private HashMap<Integer, Integer> soundPoolHashMap;
    /**
     * Holds the sound ids whose load finished with status 0. It is wrapped in a synchronized set
     * so that each add, contains and clear is synchronized on its own.
     */
    private final Set<Integer> readySoundIds = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * The holder class is loaded on first access, so the single instance is created lazily and
     * only once.
     */
    public static ToneUtil getInstance() {
        return ToneUtilHolder.sInstance;
    }

    private ToneUtil() {

    }

    /**
     * If building throws, soundPool stays null and the failure is reported. Each later playSound
     * then retries init, because it checks for null first.
     */
    private void init() {
        CLog.i(TAG, TAG, "init ToneUtil");

        try {
            XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT");
            int andDeviceApi = Build.VERSION.SDK_INT;

            SoundPool.Builder builder = new SoundPool.Builder();
            AudioAttributes.Builder attributes = new AudioAttributes.Builder();
            attributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributes.build());
            // The pool caps concurrent streams at ToneType.getSize().
            builder.setMaxStreams(ToneType.getSize());

            soundPool = builder.build();
            soundPoolHashMap = new HashMap<>();

            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT", "Android_" + andDeviceApi, null, "NODE_EVENT_SUCCESS_CODE", null);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> params = new HashMap<>();
            params.put("errorMsg", e.getMessage());
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT", "Android_" + Build.VERSION.SDK_INT, null, "FAILED", params);
        }
    }

    /**
     * After release the pool and its cached sound ids are discarded together, since those ids
     * belong only to the old pool. The next playSound builds a fresh pool.
     */
    public void destory() {
        try {
            CLog.i(TAG, TAG, "destroy");
            if (null != soundPool) {
                soundPool.release();
                soundPool = null;
            }
            if (null != soundPoolHashMap) {
                soundPoolHashMap.clear();
                soundPoolHashMap = null;
            }
            readySoundIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bizId builders produce keys used only in the tracking calls, never as map keys.
     */
    private String getPathBizId(String sourcePath) {
        return "sourcePath_" + sourcePath;
    }

    private String getRawResBizId(int soundResId) {
        return "sourceID_" + soundResId;
    }

    /**
     * Plays once at priority 0 and reports an empty source.
     */
    public void playSound(final int soundResId) {
        playSound(soundResId, "", PRIORITY, NOT_LOOP);
    }

    public void playSound(final int soundResId, final String from, final int priority, final int loop) {
        XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY");

        // The check happens twice: init may fail and leave the pool null, and the second check
        // reports that case and stops.
        if (soundPool == null) {
            init();
        }
        final String bizId = getRawResBizId(soundResId);
        if (soundPool == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("reason", "soundPool is null");
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "soundPool is null", "FAILED", params);
            return;
        }

        // The sound id is cached as soon as load returns, before decoding finishes. A repeat call
        // made while decoding can reach here early; play then returns 0 and the sound is loaded
        // again to play on completion.
        if (soundPoolHashMap != null && soundPoolHashMap.containsKey(soundResId)) {
            Integer sourcePlaySoundId = soundPoolHashMap.get(soundResId);
            int playStreamId = soundPool.play(sourcePlaySoundId, VOLUME_LEFT, VOLUME_RIGHT, priority, loop, RATE);
            CLog.i(TAG, TAG, "playSound(final int soundResId) resId already exists, play soundId:" + sourcePlaySoundId
                    + ", resId:" + soundResId
                    + ", ret:" + playStreamId
                    + " from: " + from);

            // Example: resource R is cached as sound id 5 and play returns 0. If 5 is not yet in
            // readySoundIds, R is dropped from the map and the recursive call takes the load
            // branch, loading R again and playing it from the new listener.
            if (playStreamId == 0 && !readySoundIds.contains(sourcePlaySoundId)) {
                soundPoolHashMap.remove(soundResId);
                playSound(soundResId, from, priority, loop);
            } else if (playStreamId == 0) {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
            } else {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
            }
        } else {
            // The listener marks the id ready only on status 0, but it tries to play whatever the
            // status. A stream id of 0 is reported as a failure.
            SoundPool.OnLoadCompleteListener onLoadCompleteListener = (soundPool, soundId, status) -> {
                if (status == 0) {
                    readySoundIds.add(soundId);
                }
                int playStreamId = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, priority, loop, RATE);
                CLog.i(TAG, TAG, "playSound(final int soundResId) load complete play soundId:" + soundId
                        + ", resId:" + soundResId
                        + ", ret:" + playStreamId
                        + " from: " + from);
                if (playStreamId == 0) {
                    XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
                } else {
                    XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
                }
            };
            putSoundPool(soundResId, from, onLoadCompleteListener);
        }
    }

    /**
     * Returns -1 while the pool does not exist, which is before the first playSound or after
     * destory. Otherwise it returns the load's sound id. An id of 0 is not cached, so the next
     * play loads again.
     */
    public int putSoundPool(int soundResId, String from, @Nullable SoundPool.OnLoadCompleteListener onLoadCompleteListener) {
        if (null == soundPoolHashMap || null == soundPool) {
            return -1;
        }
        String bizId = getRawResBizId(soundResId);
        if (null != onLoadCompleteListener) {
            // A SoundPool keeps one load-complete listener, so this replaces whichever listener an
            // earlier load set.
            soundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        }
        // Loads through the application context returned by StationAndDeviceInfoUtils, with load
        // priority 1.
        int soundId = soundPool.load(StationAndDeviceInfoUtils.getInstance().getApplication(), soundResId, 1);
        CLog.i(TAG, TAG, "soundId:" + soundId + ", resId:" + soundResId + " bizId: " + bizId + " from: " + from);
        if (soundId != 0) {
            soundPoolHashMap.put(soundResId, soundId);
        }
        return soundId;
    }

    /**
     * The path variant always plays once at priority 0.
     */
    public void playSound(final String sourcePath) {
        XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY");

        if (soundPool == null) {
            init();
        }
        final String bizid = getPathBizId(sourcePath);

        if (soundPool == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("reason", "soundPool is null");
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizid, null, "FAILED", params);
            return;
        }
        // Paths are keyed by their String hashCode in the same map that holds resource ids.
        if (soundPoolHashMap != null && soundPoolHashMap.containsKey(sourcePath.hashCode())) {
            Integer integer = soundPoolHashMap.get(sourcePath.hashCode());
            int i = soundPool.play(integer, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
            CLog.i(TAG, TAG, "playSound(final String resPath) resPath already exists, play soundId:" + integer
                    + ", resPath:" + sourcePath
                    + ", resHash:" + sourcePath.hashCode()
                    + ", ret:" + i);
            // Unlike the resource variant, a 0 here is only reported; the path is not reloaded.
            if (i == 0) {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizid, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
            } else {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizid, null, "NODE_EVENT_SUCCESS_CODE", null);
            }
        } else {
            SoundPool.OnLoadCompleteListener onLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull SoundPool soundPool, int soundId, int status) {
                    if (status == 0) {
                        readySoundIds.add(soundId);
                    }
                    int i = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
                    CLog.i(TAG, TAG, "playSound(final String resPath) load complete play soundId:" + soundId
                            + ", resPath:" + sourcePath
                            + ", ret:" + i);
                    if (i == 0) {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizid, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
                    } else {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizid, null, "NODE_EVENT_SUCCESS_CODE", null);
                    }
                }
            };
            putSoundPool(sourcePath, onLoadCompleteListener);
        }
    }

    /**
     * Follows the same rules as the resource overload: -1 without a pool, and only a nonzero sound
     * id is cached, under the path's hashCode.
     */
    public int putSoundPool(String sourcePath, @Nullable SoundPool.OnLoadCompleteListener onLoadCompleteListener) {
        if (null == soundPoolHashMap || null == soundPool) {
            return -1;
        }

        String bizId = getPathBizId(sourcePath);
        if (null != onLoadCompleteListener) {
            soundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        }
        int soundId = soundPool.load(sourcePath, 1);
        if (soundId != 0) {
            soundPoolHashMap.put(sourcePath.hashCode(), soundId);
        }
        return soundId;
    }

    private static class ToneUtilHolder {
        private static final ToneUtil sInstance = new ToneUtil();
    }
}
