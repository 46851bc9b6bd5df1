/*
 * Base presenter that gives subclasses lazy tone playback, text-to-speech and registration on the
 * default event bus. registeEventBus checks isRegistered first and unregisterEventBus acts only
 * when registered, so lifecycle owners can call them on every resume and pause.
 */
package com.milavan.cnuni.service.base;

import androidx.annotation.Nullable;

import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.basic.utils.ToneUtil;
import com.milavan.cnuni.basic.utils.TtsPlayer;

import tb.EventBusHelper;

public class BasePresenter {
    @Nullable
    public ToneUtil mToneUtil;
    public EventBusHelper mEventBus = EventBusHelper.getDefault();

    /**
     * Nulling the field lets the next playSound fetch the instance again.
     */
    public void destroySound() {
        if (mToneUtil != null) {
            mToneUtil.destory();
            mToneUtil = null;
        }
    }

    /**
     * Gives every presenter an event method for the NOT_USE type, including subclasses that
     * declare none of their own.
     */
    public void onEvent(NOT_USE notUse) {
    }

    /**
     * Fetches the ToneUtil instance only on first use. Exceptions are printed, not thrown, so a
     * failing sound does not break the caller.
     */
    public void playSound(int soundResId) {
        try {
            if (mToneUtil == null) {
                mToneUtil = ToneUtil.getInstance();
            }
            mToneUtil.playSound(soundResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSoundByTTS(String content) {
        try {
            TtsPlayer.getInstance(ContextUtil.getApplication()).play(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registeEventBus() {
        if (this.mEventBus != null && this.mEventBus.isRegistered(this)) {
            return;
        }
        if (mEventBus != null) {
            this.mEventBus.register(this);
        }
    }

    public void stopSoundByTTS() {
        try {
            TtsPlayer.getInstance(ContextUtil.getApplication()).stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterEventBus() {
        if (this.mEventBus != null && this.mEventBus.isRegistered(this)) {
            this.mEventBus.unregister(this);
        }
    }

    public void refreshData() {
    }
    public void destroyView() {

    }

    public static class NOT_USE {
    }

}
