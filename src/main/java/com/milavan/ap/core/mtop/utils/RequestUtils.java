/*
 * Small helpers for Mtop requests that read one response header and build request ids.
 */
package com.milavan.ap.core.mtop.utils;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import mtopsdk.mtop.domain.MtopResponse;

public class RequestUtils {

    /**
     * Returns the header's first value, or an empty string when the response, its header map or
     * the value list is missing or empty.
     */
    public static String getHeaderFields(MtopResponse response, String key) {
        if (response != null && response.getHeaderFields() != null) {
            List<String> strings = response.getHeaderFields().get(key);
            if (strings != null && strings.size() > 0) {
                return strings.get(0);
            }
        }
        return "";
    }

    public static String getRequestId(boolean isEnv) {
        // Appends a random 0 to 999 and then 2 (isEnv) or 1 to a random UUID, so a draw of 42 with
        // isEnv true adds "422".
        return UUID.randomUUID().toString() + new Random().nextInt(1000) + (isEnv ? 2 : 1);
    }

}
