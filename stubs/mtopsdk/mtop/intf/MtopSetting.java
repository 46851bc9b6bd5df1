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

    /** The app process (its Application) that the gateway's settings, instances and answers belong to. */
    private static Object process;

    private MtopSetting() {
    }

    static String key(String instanceId) {
        return instanceId == null ? Mtop.Id.INNER : instanceId;
    }

    /**
     * The gateway's settings live as long as the app's process: when another Application is running
     * (a new process, as each app start under Robolectric is), they start again from empty.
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
                    configs.clear();
                    localAnswers.clear();
                    Mtop.clearInstances();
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
