// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionCenter {
    private static final Map<String, SessionCenter> centers = new ConcurrentHashMap<>();
    private static volatile Context context;

    private final Config config;
    private final Map<String, SessionInfo> sessionInfos = new ConcurrentHashMap<>();

    private SessionCenter(Config config) {
        this.config = config;
    }

    public static synchronized void init(Context appContext, Config config) {
        context = appContext;
        getInstance(config);
    }

    public static synchronized SessionCenter getInstance(Config config) {
        String key = config.getAppkey() + "|" + config.getEnv();
        SessionCenter center = centers.get(key);
        if (center == null) {
            center = new SessionCenter(config);
            centers.put(key, center);
        }
        return center;
    }

    public void registerSessionInfo(SessionInfo info) {
        if (info != null) sessionInfos.put(info.host, info);
    }

    public SessionInfo getSessionInfo(String host) {
        return sessionInfos.get(host);
    }
}
