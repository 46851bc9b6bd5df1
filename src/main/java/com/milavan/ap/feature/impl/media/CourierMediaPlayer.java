package com.milavan.ap.feature.impl.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * 媒体播放器类，负责音频播放功能
 * <p>
 * 该类提供了音频的播放操作，包括播放、暂停、恢复和停止功能。支持通过资源 ID 和 raw 资源名称播放音频。
 */
public class CourierMediaPlayer {
    private static final String TAG = "CourierMediaPlayer";
    /**
     * setVolume takes a scalar from 0.0 to 1.0, so 1.0 is full volume relative to the music stream
     * volume.
     */
    private static final float BEEP_VOLUME = 1.0f;

    /**
     * 媒体播放器实例
     */
    private MediaPlayer mediaPlayer;
    /**
     * Used to resolve raw resources and the package name.
     */
    private Context context;
    /**
     * Counts play requests so that a background prepare from an earlier call is skipped.
     */
    private int playRequest;

    public CourierMediaPlayer(Context context) {
        this.context = context;
    }

    /**
     * 构建媒体播放器，设置音频流类型、播放完成和错误监听
     * <p>
     * 该方法初始化 {@link MediaPlayer}，设置音频流类型为 {@link AudioManager#STREAM_MUSIC}，
     * 并设置播放完成和错误监听器。
     */
    private void buildMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // 设置音频流类型为音乐流
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 设置播放完成监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // After playback ends the player is released and the field cleared. pause and
                // resume then do nothing, and the next play builds a new instance.
                mp.release();
                mediaPlayer = null;
            }
        });
        // 设置播放错误监听器
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                mediaPlayer = null;
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
    }

    /**
     * 暂停播放
     * <p>
     * 该方法尝试暂停当前播放的音频，若 {@link #mediaPlayer} 为 null，则直接返回。
     */
    public void pause() {
        try {
            if (null == mediaPlayer) {
                return;
            }
            // Exceptions from a player in an invalid state are swallowed silently. The same
            // applies in resume and stop.
            mediaPlayer.pause();
        } catch (Exception e) {
        }
    }

    /**
     * 播放音频（支持资源 ID）
     * <p>
     * 该方法通过资源 ID 加载并播放音频文件，若 {@link #mediaPlayer} 为 null，则会构建新的 {@link MediaPlayer}。
     *
     * @param resId 资源 ID，指定要播放的音频资源
     */
    public synchronized void play(int resId) {
        try {
            // 如果 mediaPlayer 为空，则构建一个新的 MediaPlayer
            if (null == mediaPlayer) {
                buildMediaPlayer();
            } else if (mediaPlayer.isPlaying()) {
                // 如果 mediaPlayer 正在播放，则停止播放
                mediaPlayer.stop();
            }
            // 重置 mediaPlayer 状态
            mediaPlayer.reset();
            // 获取资源文件
            AssetFileDescriptor file = context.getResources().openRawResourceFd(
                    resId);
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            try {
                // 设置数据源为资源文件
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
            } finally {
                // 关闭文件流
                file.close();
            }
            // 设置音量
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            final MediaPlayer player = mediaPlayer;
            final int request = ++playRequest;
            // 启动新线程播放音频
            new Thread(new Runnable() {
                // prepare blocks until the source is ready, so it runs off the caller's thread.
                // A request superseded by a later play, or whose player was cleared, is skipped.
                // Other exceptions are only printed.
                public void run() {
                    synchronized (CourierMediaPlayer.this) {
                        try {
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
            // Any failure, such as a resource ID that does not exist, is only printed. No error
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     * <p>
     * 该方法恢复当前暂停的音频，若 {@link #mediaPlayer} 为 null，则直接返回。
     */
    public void resume() {
        try {
            if (null == mediaPlayer) {
                return;
            }
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * 停止播放
     * <p>
     * 该方法停止当前播放的音频，并释放 {@link MediaPlayer} 资源，若 {@link #mediaPlayer} 为 null，则直接返回。
     */
    public synchronized void stop() {
        try {
            if (null == mediaPlayer) {
                return;
            }
            // This releases the player instead of calling MediaPlayer.stop. resume after stop
            // therefore does nothing, and the next play builds a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * 播放音频（支持 raw 资源名称）
     * <p>
     * 该方法按名称查找 raw 资源并播放，若名称为空或找不到资源，则直接返回。
     *
     * @param uriLink raw 资源中的音频文件名，可带 .mp3、.wav 或 .ogg 后缀
     */
    public void play(String uriLink) {
        // 如果名称为空，则直接返回
        if (TextUtils.isEmpty(uriLink)) {
            return;
        }

        // 提取音频文件名
        String audioFileName = uriLink;
        if (uriLink.endsWith(".mp3") || uriLink.endsWith(".wav")
                || uriLink.endsWith(".ogg")) {
            // The name is cut at the first dot: "beep.wav" gives "beep", and "a.b.mp3" gives "a".
            // Names with any other suffix are looked up unchanged.
            audioFileName = uriLink.substring(0, uriLink.indexOf("."));
        }

        // 获取音频文件的资源 ID
        int resid = context.getResources().getIdentifier(audioFileName, "raw",
                context.getPackageName());

        // 如果资源 ID 有效，则播放音频
        if (resid != 0) {
            // getIdentifier returns 0 when no raw resource has that name.
            play(resid);
        }
    }
}
