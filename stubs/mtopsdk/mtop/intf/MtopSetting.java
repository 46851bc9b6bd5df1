// Stand-in for the mtop gateway SDK: per-instance settings made before or after Mtop.instance.
package mtopsdk.mtop.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public final class MtopSetting {
    public static final String GROUP_HEADER = "HEADER";
    public static final String GROUP_QUERY = "QUERY";
    /** Group whose values are the local answers of the stand-in gateway, keyed by API name. */
    public static final String GROUP_RESPONSE = "RESPONSE";

    private static final Map<String, MtopConfig> configs = new ConcurrentHashMap<>();

    /** A local answer made from the call itself (by a stand-in of the server behind an API), for every instance. */
    public interface LocalAnswer {
        /** The gateway envelope {"api","v","ret":[..],"data":{..}} that answers the request. */
        String answer(MtopRequest request);
    }

    private static final Map<String, LocalAnswer> localAnswers = new ConcurrentHashMap<>();

    /** The app process (its Application) that the gateway's answers, filters and sessions belong to. */
    private static Object process;

    private MtopSetting() {
    }

    static String key(String instanceId) {
        return instanceId == null ? Mtop.Id.INNER : instanceId;
    }

    /**
     * What the app's calls were answered with lives as long as the app's process: when another
     * Application runs (a new process, as each app start under Robolectric is), each instance's local
     * answers, after-filters and sessions start again from empty. The instances and their settings
     * objects stay the same, so a holder of an instance keeps seeing what is set from then on.
     */
    static void checkProcess() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return;
        }
        if (app == null || app == process) {
            return;
        }
        synchronized (configs) {
            if (app != process) {
                if (process != null) {
                    for (MtopConfig config : configs.values()) {
                        config.localResponses.clear();
                        config.filterManager = null;
                    }
                    Mtop.clearSessions();
                }
                process = app;
            }
        }
    }

    public static MtopConfig getMtopConfigByID(String instanceId) {
        checkProcess();
        String id = key(instanceId);
        MtopConfig config = configs.get(id);
        if (config == null) {
            synchronized (configs) {
                config = configs.get(id);
                if (config == null) {
                    config = new MtopConfig(id);
                    configs.put(id, config);
                }
            }
        }
        return config;
    }

    private static Map<String, String> group(MtopConfig config, String group) {
        if (GROUP_QUERY.equalsIgnoreCase(group)) return config.mtopGlobalQuerys;
        if (GROUP_RESPONSE.equalsIgnoreCase(group)) return config.localResponses;
        return config.mtopGlobalHeaders;
    }

    public static void setParam(String instanceId, String group, String key, String value) {
        if (key == null || value == null) return;
        group(getMtopConfigByID(instanceId), group).put(key, value);
    }

    public static void setLocalAnswer(String apiName, LocalAnswer answer) {
        checkProcess();
        if (apiName == null) return;
        if (answer == null) localAnswers.remove(apiName); else localAnswers.put(apiName, answer);
    }

    /** The answer of the API's local answer for the request, null when the API has none. */
    static String localAnswer(MtopRequest request) {
        checkProcess();
        LocalAnswer answer = request.getApiName() == null ? null : localAnswers.get(request.getApiName());
        return answer == null ? null : answer.answer(request);
    }

    public static void removeParam(String instanceId, String group, String key) {
        if (key == null) return;
        group(getMtopConfigByID(instanceId), group).remove(key);
    }

    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        MtopConfig config = getMtopConfigByID(instanceId);
        if (onlineDomain != null) config.mtopDomains.put(EnvModeEnum.ONLINE, onlineDomain);
        if (preDomain != null) config.mtopDomains.put(EnvModeEnum.PREPARE, preDomain);
        if (dailyDomain != null) config.mtopDomains.put(EnvModeEnum.TEST, dailyDomain);
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        getMtopConfigByID(instanceId).appVersion = appVersion;
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        MtopConfig config = getMtopConfigByID(instanceId);
        config.onlineAppKeyIndex = onlineIndex;
        config.dailyAppkeyIndex = dailyIndex;
    }
}
