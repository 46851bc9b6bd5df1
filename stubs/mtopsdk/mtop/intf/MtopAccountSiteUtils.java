// Stand-in for the mtop gateway SDK: which account site an instance belongs to.
package mtopsdk.mtop.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MtopAccountSiteUtils {
    private static final Map<String, String> sites = new ConcurrentHashMap<>();

    private MtopAccountSiteUtils() {
    }

    public static void bindInstanceId(String instanceId, String site) {
        if (instanceId != null && site != null) sites.put(instanceId, site);
    }

    public static String getSite(String instanceId) {
        return instanceId == null ? null : sites.get(instanceId);
    }
}
