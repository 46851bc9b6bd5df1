package com.milavan.wenger_apm;

import com.milavan.wenger_apm.blm.MonitorCollector;

import java.util.Map;

/** Business-chain monitoring: marks where a flow's nodes start, end and what they record. */
public class XoneBLM {
    /** A node of a chain starts. */
    public static void i(String chainCode, String nodeCode) {
        MonitorCollector.getInstance().blmStart(chainCode, nodeCode);
    }

    /** A node of a chain ends with the given outcome code. */
    public static void o(String chainCode, String nodeCode, String uniqueId, String monitorBizId,
                         String nodeTicket, Map<String, Object> extensionMap) {
        MonitorCollector.getInstance().blmEnd(chainCode, nodeCode, uniqueId, monitorBizId, nodeTicket, extensionMap);
    }

    /** A node records an event without ending. */
    public static void at(String chainCode, String nodeCode, String nodeTicket, Map<String, Object> extensionMap) {
        MonitorCollector.getInstance().blmEvent(chainCode, nodeCode, nodeTicket, extensionMap);
    }

    public static void start(String bizChainCode) {
        MonitorCollector.getInstance().bizBlmStart(bizChainCode);
    }

    public static void end(String bizChainCode) {
        MonitorCollector.getInstance().bizBlmEnd(bizChainCode);
    }
}
