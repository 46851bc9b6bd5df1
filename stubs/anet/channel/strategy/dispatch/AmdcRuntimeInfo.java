// Stand-in for the network SDK's host-dispatch (AMDC) runtime info: extra parameters that are sent
// with every dispatch request, such as the unit routing key of the logged-in account.
package anet.channel.strategy.dispatch;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AmdcRuntimeInfo {
    private static final Map<String, String> PARAMS = new ConcurrentHashMap<>();

    public static void setParam(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            PARAMS.remove(key);
        } else {
            PARAMS.put(key, value);
        }
    }

    public static Map<String, String> getParams() {
        return Collections.unmodifiableMap(PARAMS);
    }
}
