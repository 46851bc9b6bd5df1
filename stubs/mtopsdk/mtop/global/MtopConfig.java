// Stand-in for the mtop gateway SDK: settings of one gateway instance (environment, domains, headers,
// and the local answers that stand in for the server).
package mtopsdk.mtop.global;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public final String instanceId;
    public Context context;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public String appKey;
    public String ttid;
    public String appVersion;
    public int onlineAppKeyIndex;
    public int dailyAppkeyIndex;
    /** Domains by environment. */
    public final Map<EnvModeEnum, String> mtopDomains = new ConcurrentHashMap<>();
    /** Headers sent with every call of this instance. */
    public final Map<String, String> mtopGlobalHeaders = new ConcurrentHashMap<>();
    /** Query parameters sent with every call of this instance. */
    public final Map<String, String> mtopGlobalQuerys = new ConcurrentHashMap<>();
    /**
     * Local answers, keyed by API name: a gateway envelope {"api","v","ret":["SUCCESS::..."],"data":{..}}.
     * Set through MtopSetting.setParam(instanceId, "RESPONSE", apiName, json); no server is called.
     */
    public final Map<String, String> localResponses = new ConcurrentHashMap<>();

    /** After-filters run on each finished call of this instance (MtopBuilder.syncRequest). */
    public volatile app.util.FilterManager filterManager;

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
