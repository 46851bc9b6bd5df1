package com.milavan.wireless.hybridx.framework.he;

import java.util.Map;

/**
 * Tracking sink the host app hands to Initer.initApp; it receives the hybrid API records.
 */
public interface IHybridUT {

    void hybridUT(String eventName, Map<String, String> args);
}
