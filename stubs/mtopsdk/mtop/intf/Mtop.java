// Stand-in for the mtop gateway SDK: a gateway instance. It never calls out: each call is answered
// from the local answers in its MtopConfig (MtopSetting group "RESPONSE", by API name), else as a
// network error carrying the request's api and version. The first instance with a context starts the
// sign-in server stand-in, which answers the member APIs locally.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public interface Id {
        String INNER = "INNER";
        String OPEN = "OPEN";
    }

    private static final Map<String, Mtop> instanceMap = new ConcurrentHashMap<>();

    private final String instanceId;
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public static Mtop instance(Context context) {
        return instance(null, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(null, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        MtopSetting.checkProcess();
        String id = MtopSetting.key(instanceId);
        Mtop mtop = instanceMap.get(id);
        if (mtop == null) {
            synchronized (Mtop.class) {
                mtop = instanceMap.get(id);
                if (mtop == null) {
                    mtop = new Mtop(id);
                    instanceMap.put(id, mtop);
                }
            }
        }
        MtopConfig config = mtop.getMtopConfig();
        if (context != null && config.context == null) {
            config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // the sign-in server stand-in answers the member APIs behind this gateway
            com.taobao.login4android.session.LocalSignInServer.start(config.context);
        }
        if (ttid != null) {
            config.ttid = ttid;
        }
        return mtop;
    }

    /** Forgets the sessions of an ended app process (see MtopSetting.checkProcess). */
    static void clearSessions() {
        for (Mtop mtop : instanceMap.values()) {
            mtop.sessions.clear();
        }
    }

    public static Map<String, Mtop> getAllInstances() {
        return instanceMap;
    }

    /** The stand-in is ready once built; kept for callers that wait for the SDK's start. */
    public void checkMtopSDKInit() { }

    public String getInstanceId() { return instanceId; }
    /**
     * The instance's settings in the running app process: an instance kept by a static of an earlier
     * process (another test's app) reads and writes the settings of the current one, as its id names them.
     */
    public MtopConfig getMtopConfig() { return MtopSetting.getMtopConfigByID(instanceId); }
    public String getTtid() { return getMtopConfig().ttid; }

    public Mtop registerTtid(String ttid) {
        getMtopConfig().ttid = ttid;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) getMtopConfig().envMode = envMode;
        return this;
    }

    public Mtop logSwitch(boolean open) {
        return this;
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        return registerMultiAccountSession(null, sid, userId);
    }

    public Mtop registerMultiAccountSession(String site, String sid, String userId) {
        sessions.put(site == null ? "" : site, new String[]{sid, userId});
        return this;
    }

    public Mtop logout() {
        sessions.clear();
        return this;
    }

    public Mtop logoutMultiAccountSession(String site) {
        sessions.remove(site == null ? "" : site);
        return this;
    }

    public String getMultiAccountSid(String site) {
        String[] s = sessions.get(site == null ? "" : site);
        return s == null ? null : s[0];
    }

    public String getMultiAccountUserId(String site) {
        String[] s = sessions.get(site == null ? "" : site);
        return s == null ? null : s[1];
    }

    public String getSid() { return getMultiAccountSid(null); }
    public String getUserId() { return getMultiAccountUserId(null); }

    public MtopBuilder build(IMTOPDataObject dataObject, String ttid) {
        return new MtopBuilder(this, dataObject, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
