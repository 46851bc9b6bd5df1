package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.CnLoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The login callbacks that wait for the login in progress. A login's end completes them all at once
 * and forgets them: with a session id they succeed, without one they fail with the given code.
 */
public class CnLoginHelper {

    private static final CnLoginHelper INSTANCE = new CnLoginHelper();

    private static final List<CnLoginCallback> callbacks = new ArrayList<>();

    protected CnLoginHelper() {
    }

    public static CnLoginHelper getInstance() {
        return INSTANCE;
    }

    public void addCallback(CnLoginCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void completeAllCallback(String sid, int errorCode, String errorMessage) {
        List<CnLoginCallback> waiting;
        synchronized (callbacks) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (CnLoginCallback callback : waiting) {
            if (sid != null) {
                callback.onSuccess(sid);
            } else {
                callback.onFailure(errorCode, errorMessage);
            }
        }
    }

    /** Drops the waiting callbacks without answering them. */
    public void clearLoginCallback() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public void clear() {
        clearLoginCallback();
    }
}
