package com.milavan.cnlogin.base.utils.tools;

import java.util.UUID;

/** Trace ids of login attempts and the event trail that goes with a session. */
public class TraceUtil {
    private static volatile String apiRefer;

    /** An event of the session trail (e.g. USER_LOGOUT, SESSION_INVALID) with its time. */
    public static class Refer {
        public String eventName;
        public long t = System.currentTimeMillis();

        public Refer() {
        }

        public Refer(String eventName) {
            this.eventName = eventName;
        }
    }

    /** "<type>_<page>_<random>", so that all calls of one attempt can be found together. */
    public static String generateTraceId(String type, String pageName) {
        return (type == null ? "" : type) + "_" + (pageName == null ? "" : pageName) + "_"
            + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static String getApiRefer() {
        return apiRefer;
    }

    public static void setApiRefer(String refer) {
        apiRefer = refer;
    }
}
