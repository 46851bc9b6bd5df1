/*
 * Argument holder passed to SecurityStorageAdapter.signRequest: an app key, a request type, a
 * string map and two reserved strings.
 */
package com.milavan.cnlogin.base.service.security.entity;

import java.util.HashMap;
import java.util.Map;

public class CNSecurityGuardParam {
    public String appKey;
    public int requestType;
    public Map<String, String> paramMap;
    public String reserved1;
    public String reserved2;

    public CNSecurityGuardParam() {
        // Starts with an empty map, not null, so callers can put entries directly.
        paramMap = new HashMap<>();
    }
}
