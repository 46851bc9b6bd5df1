/*
 * Passes tracking calls from web pages to the ITrack service. Every action parses param.params as
 * JSON and rejects a missing or empty "action" with INVALID_PARAM. It then flattens the optional
 * "message" object into a string map, calls the matching ITrack method and answers success. hit
 * and hitEnd also turn "logType" into delivery plans, defaulting to UT; hitStart and hitThen pass
 * none. All actions run off the UI thread.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点插件
 */
public class WvCnHunter extends BaseWVApiPlugin {

    public static final String MODULE = "CnHunter";
    private static final String TAG = "WvCnHunter";

    /**
     * 通用埋点
     */
    private static final String ACTION_HIT = "hit";
    /**
     * 进场埋点
     */
    private static final String ACTION_HIT_START = "hitStart";
    /**
     * 出场埋点
     */
    private static final String ACTION_HIT_END = "hitEnd";
    /**
     * Handled by hitThen, which forwards to iTrack.hitThen with the action, node and message.
     */
    private static final String ACTION_HIT_THEN = "hitThen";


    /**
     * Set by WvCnHunter$$ARouter$$Autowired.inject; it stays null until that runs, and every
     * action dereferences it.
     */
    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;


    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * json转map
     */
    private Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
        // A null object yields an empty map, so callers can always putAll the result.
        Map<String, String> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        for (String key : jsonObject.keySet()) {
            Object value = jsonObject.get(key);
            // Values are stored as their toString text, so the number 3 becomes "3" and a nested
            // JSONObject becomes its JSON text; null values stay null.
            map.put(key, value == null ? null : value.toString());
        }
        return map;
    }


    @WindVaneAction(nameList = ACTION_HIT, callbackOnUiThread = false, uiThread = false)
    public void hit(WvActionParam param) {
        JSONObject params = JSON.parseObject(param.params);
        String action = params == null ? null : params.getString("action");
        // A null params object also lands here, because action is then null, so the
        // params.getString calls below never see null.
        if (TextUtils.isEmpty(action)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "action is empty");
            return;
        }
        String logType = params.getString("logType");
        JSONObject message = params.getJSONObject("message");


        List<FlexPlan> plans = new ArrayList<>();
        if (logType != null) {
            // Plans are chosen by substring match. "ut,sls" gives both UT and SLS, and "sls" gives
            // SLS only.
            if (logType.contains("ut")) {
                plans.add(FlexPlan.UT);
            }
            if (logType.contains("sls")) {
                plans.add(FlexPlan.SLS);
            }
        }
        // A null logType, or one containing neither "ut" nor "sls", falls back to UT.
        if (plans.size() == 0) {
            plans.add(FlexPlan.UT);
        }

        Map<String, String> msg = new HashMap<>();
        if (message != null) {
            msg.putAll(jsonObjectToMap(message));
        }
        iTrack.log(action, msg, plans.toArray(new FlexPlan[0]));
        handlerSuccessResult(param, null);

    }


    @WindVaneAction(nameList = ACTION_HIT_END, callbackOnUiThread = false, uiThread = false)
    public void hitEnd(WvActionParam param) {
        JSONObject params = JSON.parseObject(param.params);
        String action = params == null ? null : params.getString("action");
        if (TextUtils.isEmpty(action)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "action is empty");
            return;
        }
        String node = params.getString("node");
        JSONObject message = params.getJSONObject("message");


        // The map is typed Object to fit ITrack.hitEnd, but holds only strings or nulls from
        // jsonObjectToMap.
        Map<String, Object> msg = new HashMap<>();
        if (message != null) {
            msg.putAll(jsonObjectToMap(message));
        }

        String logType = params.getString("logType");

        List<FlexPlan> plans = new ArrayList<>();
        if (logType != null) {
            if (logType.contains("ut")) {
                plans.add(FlexPlan.UT);
            }
            if (logType.contains("sls")) {
                plans.add(FlexPlan.SLS);
            }
        }
        if (plans.size() == 0) {
            plans.add(FlexPlan.UT);
        }

        // node may be null when the page leaves it out; it is passed through unchecked.
        iTrack.hitEnd(action, node, msg, plans.toArray(new FlexPlan[0]));
        handlerSuccessResult(param, null);
    }


    @WindVaneAction(nameList = ACTION_HIT_START, callbackOnUiThread = false, uiThread = false)
    public void hitStart(WvActionParam param) {
        JSONObject params = JSON.parseObject(param.params);
        String action = params == null ? null : params.getString("action");
        if (TextUtils.isEmpty(action)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "action is empty");
            return;
        }
        String node = params.getString("node");
        JSONObject message = params.getJSONObject("message");

        Map<String, Object> msg = new HashMap<>();
        if (message != null) {
            msg.putAll(jsonObjectToMap(message));
        }
        // No logType is read here, so hitStart passes no plans to ITrack.
        iTrack.hitStart(action, node, msg);
        handlerSuccessResult(param, null);

    }


    @WindVaneAction(nameList = ACTION_HIT_THEN, callbackOnUiThread = false, uiThread = false)
    public void hitThen(WvActionParam param) {
        JSONObject params = JSON.parseObject(param.params);
        String action = params == null ? null : params.getString("action");
        if (TextUtils.isEmpty(action)) {
            handlerFailedResult(param, ErrorCodeEnum.INVALID_PARAM.getValue(), "action is empty");
            return;
        }
        String node = params.getString("node");
        JSONObject message = params.getJSONObject("message");

        Map<String, Object> msg = new HashMap<>();
        if (message != null) {
            msg.putAll(jsonObjectToMap(message));
        }
        // Like hitStart, hitThen passes no plans and forwards node as given.
        iTrack.hitThen(action, node, msg);
        handlerSuccessResult(param, null);

    }

}
