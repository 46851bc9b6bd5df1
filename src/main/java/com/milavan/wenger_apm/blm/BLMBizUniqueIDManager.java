package com.milavan.wenger_apm.blm;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Gives each run of a business chain an id, from start until end. */
public class BLMBizUniqueIDManager {
    private static final Map<String, String> RUNS = new ConcurrentHashMap<>();

    public static String start(String bizChainCode) {
        String id = UUID.randomUUID().toString();
        RUNS.put(bizChainCode, id);
        return id;
    }

    public static void end(String bizChainCode) {
        RUNS.remove(bizChainCode);
    }

    /** The id of the chain's current run, or null outside a run. */
    public static String get(String bizChainCode) {
        return bizChainCode == null ? null : RUNS.get(bizChainCode);
    }
}
