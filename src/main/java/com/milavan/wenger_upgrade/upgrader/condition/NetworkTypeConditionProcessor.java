/*
 * Passes a plan when any currently connected network is of a type listed in the condition's
 * "requiredTypes" array. Android Wi-Fi, mobile and Ethernet connections map to the labels WLAN,
 * CELLULAR and ETHERNET. Connections of any other type never match.
 */
package com.milavan.wenger_upgrade.upgrader.condition;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.upgrader.model.QueryOTAFlowResult;

import java.util.List;
import java.util.stream.Collectors;

public class NetworkTypeConditionProcessor implements ConditionProcessor {
    public static final String NAME = "netWorkType";
    /**
     * These labels are compared case-sensitively with the entries of requiredTypes, since
     * List.contains uses String.equals.
     */
    private static final String TYPE_WIFI = "WLAN";
    private static final String TYPE_MOBILE = "CELLULAR";
    private static final String TYPE_ETHERNET = "ETHERNET";

    @Override
    public boolean satisfiedCondition(QueryOTAFlowResult.OTAFlowBean bean, JSONObject conditionJson) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) WBasic.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each array entry is converted with toString. If the key is missing, getJSONArray
            // returns null, and the resulting exception is caught below so the condition fails.
            List<String> requiredTypes = conditionJson.getJSONArray("requiredTypes")
                    .stream().map(Object::toString).collect(Collectors.toList());
            Network[] networks = connectivityManager.getAllNetworks();
            // Networks are checked in the order the system returns them, and the first connected
            // one whose label is required ends the search. For example, requiredTypes ["WLAN"]
            // with only a cellular connection up returns false.
            for (Network network : networks) {
                NetworkInfo info = connectivityManager.getNetworkInfo(network);
                // Networks with no info or not connected are skipped.
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (requiredTypes.contains(TYPE_WIFI)) {
                            return true;
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (requiredTypes.contains(TYPE_MOBILE)) {
                            return true;
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        if (requiredTypes.contains(TYPE_ETHERNET)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing connectivity service or requiredTypes array, leaves
            // the result false.
            WLog.e("ConditionProcessor", "NetworkTypeConditionProcessor satisfiedCondition error: " + e.getMessage());
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
