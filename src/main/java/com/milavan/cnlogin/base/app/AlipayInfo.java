package com.milavan.cnlogin.base.app;

/** Holds what the login module knows about the payment app binding (filled on init). */
public class AlipayInfo {
    private static final AlipayInfo INSTANCE = new AlipayInfo();
    private volatile boolean inited;

    public static AlipayInfo getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
