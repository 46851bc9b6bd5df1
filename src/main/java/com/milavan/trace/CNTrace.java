package com.milavan.trace;

import android.app.Application;

/**
 * The trace (CNPD) reporter's settings: which app and environment the traces belong to, where they are
 * uploaded and which share of them is kept.
 */
public final class CNTrace {
    private static Application application;
    private static String appName;
    private static Env env = Env.PROD;
    private static String ttid;
    private static String uploadUrl;
    private static float sampleRate = 1f;

    private CNTrace() {
    }

    public static void init(Application app, String name, Env environment, String appTtid) {
        application = app;
        appName = name;
        env = environment == null ? Env.PROD : environment;
        ttid = appTtid;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void setSampleRate(float rate) {
        sampleRate = rate;
    }
}
