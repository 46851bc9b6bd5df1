package com.milavan.ap.feature.impl.media;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.media.IAudio;
import com.milavan.ap.runtime.MilavanRuntime;

/**
 * 音频服务类，提供音频播放功能
 * <p>
 * 该类实现了 {@link IAudio} 接口，通过 {@link CourierMediaPlayer} 实现音频的播放、暂停、恢复和停止功能。
 * 包含以下主要功能：
 * 1. 支持播放资源 ID 对应的音频和按资源名称指定的音频。
 * 2. 支持控制音频的播放状态（播放、暂停、恢复、停止）。
 */
@Route(path = "/ap_feature_common/audio")
public class AudioService implements IAudio {
    /**
     * Every method below calls mediaPlayer, which only init assigns. Calling play, pause, resume
     * or stop before init throws NullPointerException.
     */
    private static final String TAG = "AudioService";

    /**
     * 媒体播放器实例，用于管理音频播放
     */
    private CourierMediaPlayer mediaPlayer;

    /**
     * 初始化音频服务
     *
     * @param context 上下文对象
     */
    @Override
    public void init(Context context) {
        // 获取应用实例
        Application application = MilavanRuntime.getInstance().getApplication();

        // 初始化媒体播放器
        mediaPlayer = new CourierMediaPlayer(application);
    }

    /**
     * 暂停当前播放的音频
     * <p>
     * 该方法通过 {@link #mediaPlayer} 调用底层暂停音频。
     */
    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * 播放音频
     * <p>
     * 该方法通过 {@link #mediaPlayer} 调用底层播放音频。
     *
     * @param resId 资源 ID，指定要播放的音频资源
     */
    @Override
    public void play(int resId) {
        // A bad or missing resource ID is caught and printed inside CourierMediaPlayer, so the
        // caller sees no exception.
        mediaPlayer.play(resId);
    }

    /**
     * 恢复当前暂停的音频
     * <p>
     * 该方法通过 {@link #mediaPlayer} 调用底层恢复播放音频。
     */
    @Override
    public void resume() {
        mediaPlayer.resume();
    }

    /**
     * 停止当前播放的音频
     * <p>
     * 该方法通过 {@link #mediaPlayer} 调用底层停止播放音频。
     */
    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * 播放音频
     * <p>
     * 该方法通过 {@link #mediaPlayer} 调用底层播放音频。
     *
     * @param uriLink raw 资源中的音频文件名，可带 .mp3、.wav 或 .ogg 后缀
     */
    @Override
    public void play(String uriLink) {
        // The name is looked up among raw resources of the application package. An empty name or
        // an unknown resource plays nothing.
        mediaPlayer.play(uriLink);
    }
}
