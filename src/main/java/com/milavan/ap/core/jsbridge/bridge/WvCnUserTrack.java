/*
 * Forwards analytics calls from web pages to the UT default tracker. Each action parses the params
 * JSON and reads a page name, optional arg strings and extProps as a string map. It builds a hit,
 * sends it and reports success with null data. Only controlHit asks to run and call back off the
 * UI thread; the other two use the annotation defaults.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class WvCnUserTrack extends BaseWVApiPlugin {

    private static final String TAG = "WvCnUserTrack";
    public static final String MODULE = "CnUserTrack";
    private static final String ACTION_CONTROL_HIT = "controlHit";
    private static final String ACTION_CUSTOM_EVENT = "customEvent";
    private static final String ACTION_EXPOSURE_EVENT = "exposureEvent";

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * 控件点击
     * 	参数：pageName                    :  String                          页面Name
     * 	参数：controlName                 :  String                          控件Name 例如 btn，view
     * 	参数：extProps                    :  AnyStructure                    扩展参数
     * */
    @WindVaneAction(nameList = ACTION_CONTROL_HIT, uiThread = false, callbackOnUiThread = false)
    public void controlHit(WvActionParam wvActionParam) {
        // Missing keys are read as null, so a page name or control name can reach the builder as
        // null.
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String pageName = jsonObject.getString("pageName");
        String controlName = jsonObject.getString("controlName");
        // extProps is converted to a Map<String,String>; when the key is absent the map is null.
        Map<String,String> extProps = jsonObject.getObject("extProps", new TypeReference<Map<String,String>>(){});
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName) ;
        builder.setProperties(extProps);
        // Success is reported right after send, without any result from the tracker.
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        handlerSuccessResult(wvActionParam, null);
    }

    /**
     * 自定义事件埋点
     * *
     * 	参数：pageName                    :  String                          	页面Name
     * 	参数：extProps                    :  AnyStructure                    	扩展参数
     * */
    @WindVaneAction(nameList = ACTION_CUSTOM_EVENT)
    public void customEvent(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String pageName = jsonObject.getString("pageName");
        // getIntValue gives 0 when eventId is absent, so such a request is sent with event id 0.
        int eventId = jsonObject.getIntValue("eventId");
        String arg1 = jsonObject.getString("arg1");
        String arg2 = jsonObject.getString("arg2");
        String arg3 = jsonObject.getString("arg3");
        Map<String,String> extProps = jsonObject.getObject("extProps", new TypeReference<Map<String,String>>(){});
        // Arguments go in order: page, event id, arg1 to arg3, then the properties map.
        UTOriginalCustomHitBuilder builder = new  UTOriginalCustomHitBuilder(
                pageName,
                eventId,
                arg1,
                arg2,
                arg3,
                extProps);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        handlerSuccessResult(wvActionParam, null);
    }

    /**
     * 页面曝光事件
     * 	参数：pageName                    :  String                          页面Name
     * 	参数：extProps                    :  AnyStructure                    扩展参数
     * */
    @WindVaneAction(nameList = ACTION_EXPOSURE_EVENT)
    public void exposureEvent(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String pageName = jsonObject.getString("pageName");
        String arg1 = jsonObject.getString("arg1");
        String arg2 = jsonObject.getString("arg2");
        String arg3 = jsonObject.getString("arg3");
        Map<String,String> extProps = jsonObject.getObject("extProps", new TypeReference<Map<String,String>>(){});
        // Exposure events always use the fixed id 2201, so a page cannot choose the event id for
        // this action.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(
                pageName,
                2201,
                arg1,
                arg2,
                arg3,
                extProps);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        handlerSuccessResult(wvActionParam, null);
    }

}
