/*
 * Plays scan success or failure sounds for the page through a single CourierMediaPlayer. The
 * player is created on the first call to execute and reused after that. Each handled action
 * answers {success: true} right after asking for playback, and other actions go to the base
 * plugin.
 */
package com.milavan.cs.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.utils.CourierMediaPlayer;

public class WvCnMediaPlayer extends WvCnApiPlugin {
    private static final String TAG = "WvCnMediaPlayer";

    public static final String MODULE = "CnMediaPlayer";

    private CourierMediaPlayer mediaPlayer;

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Created lazily from the plugin's context; even an action that turns out to be unhandled
        // creates it.
        if (mediaPlayer == null) {
            mediaPlayer = new CourierMediaPlayer(getContext());
        }
        if ("playScanSuccess".equals(action)) {
            mediaPlayer.playScanSuccess();
            success(callbackContext);
            return true;
        }

        if ("playScanFailure".equals(action)) {
            mediaPlayer.playScanFail();
            success(callbackContext);
            return true;
        }
        return super.execute(action, params, callbackContext);
    }

    private void success(WVCallBackContext callbackContext) {
        // With a null callback no reply is sent, but the sound has already been requested.
        if (callbackContext != null) {
            WVResult result = new WVResult();
            result.addData("success", Boolean.TRUE);
            callbackContext.success(result);
        }
    }

}
