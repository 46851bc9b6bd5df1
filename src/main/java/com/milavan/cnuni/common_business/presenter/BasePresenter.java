/*
 * Base for presenters. The constructor takes the default event bus. playSound creates the tone
 * player on first use, and destroySound releases it. TTS text is passed to the shared TtsPlayer.
 * registeEventBus and unregisterEventBus check isRegistered first, so calling either of them twice
 * is harmless. Failures while playing or stopping sound are caught and printed, so they are not
 * thrown to the caller.
 */
package com.milavan.cnuni.common_business.presenter;

import androidx.annotation.Nullable;

import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.milavan.cnuni.common_business.utils.ToneUtil;
import com.milavan.cnuni.common_business.utils.TtsPlayer;

import tb.EventBusHelper;

public class BasePresenter {
    protected EventBusHelper mEventBus;
    @Nullable
    protected   ToneUtil mToneUtil;

    /**
     * Used only as the parameter type of the empty onEvent below.
     */
    static class NOT_USE{}

    public BasePresenter() {
        this.mEventBus = EventBusHelper.getDefault();
    }

    public void destroySound() {
        if (mToneUtil != null) {
            mToneUtil.destory();
            // Clearing the field makes the next playSound fetch ToneUtil.getInstance() again
            // instead of using the destroyed player.
            mToneUtil = null;
        }
    }

    public void destroyView() {

    }

    public void onEvent(NOT_USE event) {

    }

    public void playSound(int resId) {
        try {
            if (mToneUtil==null){
                mToneUtil = ToneUtil.getInstance();
            }
            mToneUtil.playSound(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @comment 语音播报
     */
    public void playSoundByTTS(String content) {
        try {
            TtsPlayer.getInstance(StationAndDeviceInfoUtils.getInstance().getApplication()).play(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void refreshData() {

    }

    public void registeEventBus() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            return;
        }
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    /**
     * @comment 停止语音播报
     */
    public void stopSoundByTTS() {
        try {
            TtsPlayer.getInstance(StationAndDeviceInfoUtils.getInstance().getApplication()).stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterEventBus() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
