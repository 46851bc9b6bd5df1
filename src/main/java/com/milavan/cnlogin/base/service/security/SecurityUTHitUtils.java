/*
 * Sends a security error event through UserTrackAdapter, carrying errorCode and wua as map entries
 * and passing 19999 and resultCode as positional arguments.
 */
package com.milavan.cnlogin.base.service.security;

import com.milavan.cnlogin.base.utils.ut.UserTrackAdapter;

import java.util.HashMap;
import java.util.Map;

public class SecurityUTHitUtils {

    public static void utHit(String errorCode, String wua, String resultCode) {
        try {
            Map<String, String> trackParams = new HashMap<>();
            // Concatenating with "" stores the text "null" for a null argument instead of a null
            // map value.
            trackParams.put("errorCode", "" + errorCode);
            trackParams.put("cause", "" + wua);
            UserTrackAdapter.sendUT("", 19999, resultCode, null, null, trackParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
