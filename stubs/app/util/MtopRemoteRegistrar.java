// Stand-in for the gateway SDK's registry of remote-login hooks, one per gateway instance.
package app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public class MtopRemoteRegistrar {
    private static final Map<String, MtopLoginRemote> REMOTES = new ConcurrentHashMap<>();

    public static void setLoginRemote(Mtop mtop, MtopLoginRemote remote) {
        if (mtop == null || remote == null) {
            return;
        }
        REMOTES.put(mtop.getInstanceId(), remote);
    }

    public static MtopLoginRemote getLoginRemote(Mtop mtop) {
        return mtop == null ? null : REMOTES.get(mtop.getInstanceId());
    }
}
