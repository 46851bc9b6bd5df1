/*
 * Exposes sound playback to web pages as bridge actions. playSound picks a raw resource by a name
 * built from the page's type and language, and the three scan actions play fixed bundled sounds.
 * Every action goes through the injected iAudio service, so the ARouter injector must fill iAudio
 * before any action runs.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.R;
import com.milavan.ap.feature.intf.media.IAudio;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;

public class WvCnMediaPlayer extends BaseWVApiPlugin {

    public static final String MODULE = "CnMediaPlayer";
    private static final String TAG = "WvCnMediaPlayer";

    private static final String ACTION_PLAY_SOUND = "playSound";
    private static final String ACTION_PLAY_SCAN_SUCCESS = "playScanSuccess";
    private static final String ACTION_PLAY_SCAN_FAILURE = "playScanFailure";
    private static final String ACTION_PLAY_SCAN_WARNING = "playScanWarning";

    @Autowired(name = "/ap_feature_common/audio")
    public IAudio iAudio;

    /**
     * Checks that a raw resource with the given name exists in the application package. A .mp3,
     * .wav or .ogg ending is cut from the first dot on, so "beep.mp3" looks up "beep" and
     * "a.b.wav" looks up "a".
     */
    private boolean isAudioExist(String audioValue) {
        if (TextUtils.isEmpty(audioValue)) {
            return false;
        }
        if (audioValue.endsWith(".mp3") || audioValue.endsWith(".wav") || audioValue.endsWith(".ogg")) {
            audioValue = audioValue.substring(0, audioValue.indexOf("."));
        }
        Context context = MilavanRuntime.getInstance().getApplication();
        return context.getResources().getIdentifier(audioValue, "raw", context.getPackageName()) != 0;
    }

    @WindVaneAction(nameList = ACTION_PLAY_SOUND, isCheckParamEmpty = false)
    public void playSound(WvActionParam wvActionParam) {
        // A null parse result is replaced by an empty object, so the lookups below yield null
        // instead of failing.
        JSONObject params = JSON.parseObject(wvActionParam.params);
        if (params == null) {
            params = new JSONObject();
        }
        String type = params.getString("type");
        String language = params.getString("language");
        // The language is appended in lower case, so type "scan_ok" with language "EN" becomes
        // "scan_ok_en". With no type this yields "null_en", which is looked up like any other
        // name.
        if (!TextUtils.isEmpty(language)) {
            type = type + "_" + language.toLowerCase();
        }
        // The page gets NOT_FOUND when the name is empty or has no raw resource. play receives the
        // name as built, extension included, because only the existence check strips it.
        if (isAudioExist(type)) {
            iAudio.play(type);
            this.handlerSuccessResult(wvActionParam, null);
        } else {
            this.handlerFailedResult(wvActionParam, ErrorCodeEnum.NOT_FOUND.getValue(), "file not found");
        }
    }

    @WindVaneAction(nameList = ACTION_PLAY_SCAN_SUCCESS, isCheckParamEmpty = false)
    public void playScanSuccess(WvActionParam wvActionParam) {
        // The scan actions report success right after calling play, with no result from playback.
        iAudio.play(R.raw.ap_media_success);
        this.handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = ACTION_PLAY_SCAN_FAILURE, isCheckParamEmpty = false)
    public void playScanFailure(WvActionParam wvActionParam) {
        iAudio.play(R.raw.ap_media_error);
        this.handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = ACTION_PLAY_SCAN_WARNING, isCheckParamEmpty = false)
    public void playScanWarning(WvActionParam wvActionParam) {
        iAudio.play(R.raw.ap_media_warning);
        this.handlerSuccessResult(wvActionParam, null);

    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
