/*
 * Handles the "hit" bridge action. It parses the JSON argument, chooses the FlexPlan targets from
 * the optional logType, and copies the optional message object into a map. It then passes the
 * action name, an empty prefix, the map and the plans to t00.e().g. The result is reported through
 * the base plugin's success or failure handlers.
 */
package com.milavan.cnuni.service.bridge.hunter;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.hunter.base.FlexPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.t00;

public class WvCnHunter extends WvCnApiPlugin {

    private static final String TAG = "WvCnHunter";
    public static final String MODULE = "CnHunter";

    @Override
    protected boolean execute(
            final String action,
            String args,
            WVCallBackContext callBackContext) {
        // Only "hit" is handled; any other action returns false and no callback is sent.
        if ("hit".equals(action)) {
            try {
                JSONObject jsonObject = JSON.parseObject(args);
                String logAction = jsonObject.getString("action");
                if (TextUtils.isEmpty(logAction)) {
                    // Returns true even when rejected, because the failure has already been
                    // reported through the callback.
                    handlerSimpleFailedResult("INVALID_PARAM", "action不能为空", callBackContext);
                    return true;
                }

                String sendLogPlatform = jsonObject.getString("logType");//不传默认只发送ut
                JSONObject logDesc = jsonObject.getJSONObject("message");
                List<FlexPlan> sendPlanList = new ArrayList<>();

                // Matching is by substring, so "ut,sls" selects both plans, with UT always first.
                if (sendLogPlatform != null) {
                    if (sendLogPlatform.contains("ut")) sendPlanList.add(FlexPlan.UT);
                    if (sendLogPlatform.contains("sls")) sendPlanList.add(FlexPlan.SLS);
                }

                // Falls back to UT when logType is absent or contains neither substring, e.g.
                // "abc".
                if (sendPlanList.size() == 0) sendPlanList.add(FlexPlan.UT);

                Map<String, Object> maps = new HashMap<>();

                // The message entries are copied into a fresh map; without a message an empty map
                // is sent.
                if (logDesc != null) maps.putAll(logDesc.getInnerMap());

                //把列表的类型转换成数组
                FlexPlan[] sendfilter = sendPlanList.toArray(new FlexPlan[0]);

                String preFix = "";
                t00.e().g(logAction, preFix, maps, sendfilter);

                handlerSimpleSuccessResult(null, callBackContext);
            } catch (Exception e) {
                handlerSimpleFailedResult("EXCEPTION", e.getMessage(), callBackContext);
            }
            return true;
        }
        return false;
    }
}
