/*
 * Gives speech-playback calls a single shared entry point. As shown, play and stopPlay do nothing,
 * and destroy only calls stopPlay. The statistics method reports an "nls_invoke" click with the
 * text, source tag and SDK flag to UserTrackAdaptor, and it swallows any exception.
 */
package com.milavan.cnuni.common_business.utils;

import android.content.Context;

import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;

import java.util.HashMap;

public class TtsPlayer {
    public static final String TAG = "TtsPlayer";
    private static TtsPlayer instance = null;

    public static boolean useTtsBasicPlayer = false;
    /**
     * The lazy creation is not synchronized, and only the context from the first call reaches the
     * constructor. The constructor is public, so other instances can also be made.
     */
    public static TtsPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsPlayer(context);
        }
        return instance;
    }

    public TtsPlayer(Context context) {
    }


    public void play(String content, String tag) {

    }


    public void play(String content) {

    }

    public void stopPlay() {
    }

    public static void statistics(String content, String tag, boolean newSdk) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("text", content);
            params.put("from", tag);
            params.put("newSDK", String.valueOf(newSdk));
            UserTrackAdaptor.ctrlClick("nls_invoke", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销毁
    public void destroy() {
        stopPlay();
    }
}
