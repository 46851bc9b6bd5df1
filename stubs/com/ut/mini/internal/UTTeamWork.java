// Stand-in for the UT tracking SDK's debug switch (com.ut.mini.internal.UTTeamWork): real-time
// debug upload has no server here; the switch is only kept.
package com.ut.mini.internal;

import java.util.HashMap;
import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();
    private final Map<String, String> realTimeDebug = new HashMap<>();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void turnOnRealTimeDebug(Map<String, String> env) {
        if (env != null) {
            realTimeDebug.putAll(env);
        }
    }
}
