/*
 * Gives access to one lazily created TtsPlayer whose play, stop and constructor bodies are empty
 * here. It also offers a static helper that reports a text-to-speech invocation to user tracking.
 */
package com.milavan.cnuni.basic.utils;

import android.content.Context;

import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;

import java.util.HashMap;

public class TtsPlayer {
    public static final String TAG = "TtsPlayer";
    public static boolean useTtsBasicPlayer = false;

    private static TtsPlayer instance = null;

    /**
     * The first call creates the instance. Later calls return it, and their ctxt argument is not
     * used.
     */
    public static TtsPlayer getInstance(Context ctxt) {
        if (instance == null) {
            instance = new TtsPlayer(ctxt);
        }
        return instance;
    }
    public TtsPlayer(Context ctx) {
    }

    public void play(String ttsText) {
    }

    public void play(String ttsText, String onCompleteCallbackId) {
    }

    public void destroy() {
        stopPlay();
    }

    public void stopPlay() {
    }

    /**
     * Sends text, from and newSDK, each as a string, under the "nls_invoke" event. Any exception
     * is printed rather than thrown.
     */
    public static void statistics(String ttsText, String from, boolean newSDK) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("text", ttsText);
            map.put("from", from);
            map.put("newSDK", String.valueOf(newSDK));
            UserTrackAdaptor.ctrlClick("nls_invoke", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
