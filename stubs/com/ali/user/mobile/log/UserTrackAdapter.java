// Stand-in for the sign-in SDK's user tracking (com.ali.user.mobile.log.UserTrackAdapter): events go to
// the log only; there is no tracking server.
package com.ali.user.mobile.log;

import java.util.Map;
import java.util.Properties;

public class UserTrackAdapter {
    public static void sendControlUT(String page, String control, String arg, Map<String, String> params) {
        TLogAdapter.d("UserTrack", page + "|" + control + "|" + arg + "|" + params);
    }

    public static void sendUT(String event) {
        TLogAdapter.d("UserTrack", event);
    }

    public static void sendUT(String page, String event, Properties properties) {
        TLogAdapter.d("UserTrack", page + "|" + event + "|" + properties);
    }

    public static void sendUT(String page, String event, String arg1, String arg2, Properties properties) {
        TLogAdapter.d("UserTrack", page + "|" + event + "|" + arg1 + "|" + arg2 + "|" + properties);
    }
}
