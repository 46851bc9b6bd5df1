/*
 * Plays short sounds through one shared SoundPool that is created on the first play call and
 * rebuilt after destory. Each playSound either replays a sound id already cached for the resource
 * or loads the sound and plays it from the load-complete callback. Cached ids live in one map,
 * keyed by raw resource id or by a path's hashCode. readySoundIds records the ids whose load
 * reported status 0, so a failed play of an id that is not ready yet leads to a fresh load. Each
 * load with a listener replaces the pool's single load-complete listener. Every attempt is
 * reported to XoneBLMAdapter as an input event followed by a success or FAILED outcome.
 */
package com.milavan.cnuni.basic.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.xone.XoneBLMAdapter;
import com.milavan.cnuni.basic.enums.ToneType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ToneUtil {
    private static final String TAG = "AudioFlinger_ToneUtil";

    private static final int LOOP = -1;//-1无限循环
    private static final int NOT_LOOP = 0;//0不循环
    private static final int PRIORITY = 0;
    private static final float RATE = 1.0f;//播放速率(0.5~2.0之间)

    private static final float VOLUME_LEFT = 1f;//左声道(0.0~1.0)
    private static final float VOLUME_RIGHT = 1f;//右声道(0.0~1.0)

    @Nullable
    private SoundPool soundPool;
    @Nullable
    private HashMap<Integer, Integer> soundPoolHashMap;
    /**
     * Holds the sound ids whose load finished with status 0. It lets a play result of 0 be told
     * apart: an id that is still loading is reloaded, while an id that is ready but failed to play
     * is only reported. The set is wrapped with Collections.synchronizedSet.
     */
    private final Set<Integer> readySoundIds = Collections.synchronizedSet(new HashSet<Integer>());

    public static ToneUtil getInstance() {
        return ToneUtilHolder.sInstance;
    }

    /**
     * Builds the business id used in events, so resId 5 gives "sourceID_5".
     */
    private String getRawResBizId(int resId) {
        return "sourceID_" + resId;
    }

    private String getPathBizId(String path) {
        return "sourcePath_" + path;
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call, so no explicit locking is needed.
     */
    public static class ToneUtilHolder {
        private static final ToneUtil sInstance = new ToneUtil();

        private ToneUtilHolder() {
        }
    }

    private ToneUtil() {
    }

    /**
     * Builds the pool with one stream per ToneType entry on the music stream. Any exception is
     * reported with its message instead of being thrown. Callers detect a failed init by soundPool
     * still being null.
     */
    private void init() {
        CLog.i(TAG, TAG, "init ToneUtil");
        try {
            XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT");
            final int version = android.os.Build.VERSION.SDK_INT;
            // SoundPool.Builder and AudioAttributes exist from API 21, so older releases use the
            // legacy constructor, whose last argument is the sample-rate quality.
            if (version >= 21) {
                SoundPool.Builder builder = new SoundPool.Builder();
                AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
                audioBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(audioBuilder.build());
                builder.setMaxStreams(ToneType.getSize());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(ToneType.getSize(), AudioManager.STREAM_MUSIC, 0);
            }
            // The map is created only after the pool is built, so a successful init leaves both
            // non-null, which putSoundPool requires.
            soundPoolHashMap = new HashMap<>();
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT", "Android_" + version, null, "NODE_EVENT_SUCCESS_CODE", null);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<>();
            map.put("errorMsg", e.getMessage());
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAYER_INIT", "NODE_SOUND_POOL_INIT", "Android_" + android.os.Build.VERSION.SDK_INT, null, "FAILED", map);
        }
    }

    /**
     * 播放语音，已加载的音频直接播放
     *
     * @param resId
     */
    public void playSound(final int resId) {
        // Uses an empty caller tag, priority 0 and no looping.
        playSound(resId, "", ToneUtil.PRIORITY, ToneUtil.NOT_LOOP);
    }

    /**
     * 播放语音，已加载的音频直接播放，并做loadComplete合法性检测
     *
     * @param resId
     * @param from
     */
    public void playSound(final int resId, final String from, final int priority, final int loop) {
        //只有第一次播放的时候初始化
        XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY");
        // This runs on the first play and again after destory has nulled the pool.
        if (soundPool == null) {
            init();
        }
        String bizId = getRawResBizId(resId);
        // A second check is needed because init may have failed and left the pool null.
        if (soundPool == null) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("reason", "soundPool is null");
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "soundPool is null", "FAILED", tags);
            return;
        }
        // The sound id is cached as soon as load() returns, before loading finishes. A repeat call
        // in that window gets 0 from play() and loads the sound again to play on completion.
        if (soundPoolHashMap != null && soundPoolHashMap.containsKey(resId)) {
            //如果已加载资源，直接播放
            int soundId = soundPoolHashMap.get(resId);
            // SoundPool.play returns 0 on failure and a stream id otherwise.
            final int result = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, priority, loop, RATE);
            CLog.i(TAG, TAG, "playSound(final int soundResId) resId already exists, play soundId:" + soundId + ", resId:" + resId + ", ret:" + result + " from: " + from);
            // If the id is not ready yet, the cache entry is dropped and the method calls itself.
            // The call then takes the load branch because the key is gone, so the recursion is
            // only one level deep.
            if (result == 0 && !readySoundIds.contains(soundId)) {
                soundPoolHashMap.remove(resId);
                playSound(resId, from, priority, loop);
            } else if (result == 0) {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
            } else {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
            }
        } else {
            //未加载资源，加载完毕后播放
            putSoundPool(resId, from, new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull SoundPool soundPool, int soundId, int status) {
                    // Status 0 means the load succeeded. A failed load still reaches play below,
                    // and a 0 result there is reported as FAILED.
                    if (status == 0) {
                        readySoundIds.add(soundId);
                    }
                    // The callback plays whichever soundId just completed, using the priority and
                    // loop captured from this call.
                    final int result = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, priority, loop, RATE);
                    CLog.i(TAG, TAG, "playSound(final int soundResId) load complete play soundId:" + soundId + ", resId:" + resId + ", ret:" + result + " from: " + from);
                    if (result == 0) {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
                    } else {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
                    }
                }
            });
        }
    }

    /**
     * 播放语音，已加载的音频直接播放
     *
     * @param resPath
     */
    public void playSound(final String resPath) {
        // The path variant always uses priority 0 and no looping. resPath must be non-null,
        // because its hashCode is used as the cache key.
        XoneBLMAdapter.i("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY");
        //只有第一次播放的时候初始化
        if (soundPool == null) {
            init();
        }
        String bizId = getPathBizId(resPath);
        if (soundPool == null) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("reason", "soundPool is null");
            XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "FAILED", tags);
            return;
        }
        // Paths are cached under resPath.hashCode(), the same key that putSoundPool(String, ...)
        // writes.
        if (soundPoolHashMap != null && soundPoolHashMap.containsKey(resPath.hashCode())) {
            //如果已加载资源，直接播放
            int soundId = soundPoolHashMap.get(resPath.hashCode());
            final int result = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, ToneUtil.PRIORITY, ToneUtil.NOT_LOOP, RATE);
            CLog.i(TAG, TAG, "playSound(final String resPath) resPath already exists, play soundId:" + soundId + ", resPath:" + resPath + ", resHash:" + resPath.hashCode() + ", ret:" + result);
            // Unlike the resource-id variant, a 0 result for a cached path is only reported and
            // never triggers a reload.
            if (result == 0) {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
            } else {
                XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
            }
        } else {
            //未加载资源，加载完毕后播放
            putSoundPool(resPath, new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull SoundPool soundPool, int soundId, int status) {
                    if (status == 0) {
                        readySoundIds.add(soundId);
                    }
                    final int result = soundPool.play(soundId, VOLUME_LEFT, VOLUME_RIGHT, ToneUtil.PRIORITY, ToneUtil.NOT_LOOP, RATE);
                    CLog.i(TAG, TAG, "playSound(final String resPath) load complete play soundId:" + soundId + ", resPath:" + resPath + ", ret:" + result);
                    if (result == 0) {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, "NODE_SOUND_POOL_PLAY_RESOURCE", "FAILED", null);
                    } else {
                        XoneBLMAdapter.o("CHAIN_SOUND_POOL_PLAY", "NODE_SOUND_POOL_DIRECT_PLAY", bizId, null, "NODE_EVENT_SUCCESS_CODE", null);
                    }
                }
            });
        }
    }

    /**
     * 加载音频资源，加载完成后回调listener
     *
     * @param resId
     * @param listener
     */
    public int putSoundPool(final int resId, final String from, @Nullable SoundPool.OnLoadCompleteListener listener) {
        // Returns -1 when init has not run or has failed. This is distinct from the 0 that load
        // returns when loading fails.
        if (soundPoolHashMap == null || soundPool == null) {
            return -1;
        }
        String bizId = getRawResBizId(resId);
        if (listener != null) {
            // A null listener leaves the previously set one in place. A non-null one replaces it
            // for all later loads.
            soundPool.setOnLoadCompleteListener(listener);
        }
        // Loading is asynchronous: the returned id is usable only after the listener reports
        // completion. ContextUtil must already hold a context.
        int soundId = soundPool.load(ContextUtil.getContext(), resId, 1);
        CLog.i(TAG, TAG, "soundId:" + soundId + ", resId:" + resId + " bizId: " + bizId + " from: " + from);
        // An id of 0 means the load failed. It is not cached, so the next play of this resource
        // tries loading again.
        if (soundId != 0) {
            soundPoolHashMap.put(resId, soundId);
        }
        return soundId;
    }

    /**
     * 加载音频资源，加载完成后回调listener
     *
     * @param resPath
     * @param listener
     */
    public int putSoundPool(final String resPath, @Nullable SoundPool.OnLoadCompleteListener listener) {
        if (soundPoolHashMap == null || soundPool == null) {
            return -1;
        }
        getPathBizId(resPath);
        if (listener != null) {
            soundPool.setOnLoadCompleteListener(listener);
        }
        // Loads from a file path instead of a raw resource, with the same caching rule below.
        int soundId = soundPool.load(resPath, 1);
        if (soundId != 0) {
            soundPoolHashMap.put(resPath.hashCode(), soundId);
        }
        return soundId;
    }

    /**
     * Releases the pool and drops both collections. The next playSound builds everything again
     * through init. Exceptions are printed and swallowed.
     */
    public void destory() {
        try {
            CLog.i(TAG, TAG, "destroy");
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (soundPoolHashMap != null) {
                soundPoolHashMap.clear();
                soundPoolHashMap = null;
            }
            // Ids from a released pool do not refer to sounds in a new one, so readiness must be
            // forgotten too.
            readySoundIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
