package com.milavan.wenger_base.time;

/** The time used to stamp and sign requests. */
public class TimeService {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
