/*
 * Exposes three tracking actions to the bridge under the module name CnUserTrack, each tagged with
 * CnUniBridgeAction listing its parameter names in order with monitoring off. Control clicks and
 * exposures go through UserTrackAdaptor, while custom events are built directly with the UT SDK
 * and sent on its default tracker.
 */
package com.milavan.cnuni.service.bridge.tracker;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.base.models.CnUniBridgeAction;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class WvCnUserTrack extends WvCnApiPlugin {
    private static final String TAG = "WvCnUserTrack";

    public static final String MODULE = "CnUserTrack";

    @CnUniBridgeAction(
            action = "controlHit",
            paramList = {"pageName", "controlName", "extProps"},
            isNeedMonitor = false)
    public void controlHit(String pageName, String controlName, Map<String, String> extProps) {
        CLog.i(TAG, "controlHit: " + pageName + ", " + controlName + ", " + extProps);
        UserTrackAdaptor.ctrlClick(pageName, controlName, extProps);
        CLog.i(TAG, "controlHit Leave");
    }

    @CnUniBridgeAction(
            action = "customEvent",
            paramList = {"pageName", "eventId", "arg1", "arg2", "arg3", "extProps"},
            isNeedMonitor = false)
    public void customEvent(String pageName, int eventId, String arg1, String arg2, String arg3,
                            Map<String, String> extProps) {

        if (extProps != null) {
            // Each value is re-serialised as JSON inside the caller's own map, so a plain value
            // abc is sent as the quoted text "abc".
            extProps.replaceAll((k,v)->JSON.toJSONString(v));
        }

        CLog.i(TAG, "customEvent: " + pageName + ", " + eventId + ", " + arg1 + ", " + arg2 + ", " + arg3 + ", " + extProps);
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, arg2, arg3, extProps);

        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        // build() runs a second time for this log line, so what is logged is a fresh build of the
        // same builder.
        CLog.i(TAG, "customEvent: " + builder.build());
    }

    @CnUniBridgeAction(
            action = "exposureEvent",
            paramList = {"pageName", "arg1", "arg2", "arg3", "extProps"},
            isNeedMonitor = false)
    public void exposureEvent(String pageName, String arg1, String arg2, String arg3, Map<String, String> extProps) {
        CLog.i(TAG, "exposureEvent: " + pageName + ", "  + arg1 + ", " + arg2 + ", " + arg3 + ", " + extProps);
        UserTrackAdaptor.exposureEvent(pageName, arg1, arg2, arg3, extProps);
    }
}
