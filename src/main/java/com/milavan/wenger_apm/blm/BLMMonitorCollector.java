package com.milavan.wenger_apm.blm;

import com.milavan.wenger_apm.reporter.APMReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the nodes of business chains and reports each node's end (with its cost in ms) and each
 * node event to the APM reporter as "BLM_NODE_END" / "BLM_NODE_EVENT".
 */
public class BLMMonitorCollector {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private static String key(String chainCode, String nodeCode) {
        return chainCode + "#" + nodeCode;
    }

    public static void start(String chainCode, String nodeCode) {
        STARTS.put(key(chainCode, nodeCode), System.currentTimeMillis());
    }

    public static void end(String chainCode, String nodeCode, String uniqueId, String monitorBizId,
                           String nodeTicket, Map<String, Object> extensionMap) {
        Long start = STARTS.remove(key(chainCode, nodeCode));
        Map<String, Object> data = base(chainCode, nodeCode, nodeTicket, extensionMap);
        data.put("uniqueId", uniqueId);
        data.put("monitorBizId", monitorBizId);
        data.put("cost", start == null ? -1L : System.currentTimeMillis() - start);
        APMReporter.getInstance().reportEvent("BLM_NODE_END", data, false);
    }

    public static void event(String chainCode, String nodeCode, String nodeTicket, Map<String, Object> extensionMap) {
        APMReporter.getInstance().reportEvent("BLM_NODE_EVENT", base(chainCode, nodeCode, nodeTicket, extensionMap), false);
    }

    private static Map<String, Object> base(String chainCode, String nodeCode, String nodeTicket,
                                            Map<String, Object> extensionMap) {
        Map<String, Object> data = new HashMap<>();
        data.put("chainCode", chainCode);
        data.put("nodeCode", nodeCode);
        data.put("nodeTicket", nodeTicket);
        data.put("bizUniqueId", BLMBizUniqueIDManager.get(chainCode));
        if (extensionMap != null) {
            data.put("extension", extensionMap);
        }
        return data;
    }
}
