/*
 * Exposes an event bus to hybrid pages under the "event" domain. Each handler reads the request's
 * JSON parameters, validates them and forwards to the HxEventSdk singleton, which hands the call
 * to the injected event service. Listens, unbinds and ordinary posts are scoped by the current
 * Activity's hash code, while global posts carry no scope. A blank eventName fails with 1001 and a
 * blank id with 1002, and an HeApiException from the SDK goes to handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.event;

import android.app.Activity;

import com.milavan.wireless.hybridx.ecology.api.event.callback.EventListener;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.milavan.wireless.hybridx.framework.util.StringUtil;

import java.lang.ref.WeakReference;

@HeDomain(name = "event")
public class HxEventApi extends CustomApi {

    /**
     * 根据 EventName 解绑监听
     *
     * @param context context
     */
    @HeMethod
    public void offEvent(IHybridContext context) {
        // The parameters are serialized to a JSON string and reparsed by JsonUtil; keys are read
        // with null as the default.
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        //检测参数是否完整
        String eventName = requestParser.getParamString("eventName", null);
        String id = requestParser.getParamString("id", null);
        Activity activity = context.getActivity();
        // The scope key is the Activity's hash code as a decimal string, e.g. hashCode 12345 gives
        // "12345". It is null when the context has no Activity, and that null is passed on to the
        // service.
        String activityId = activity != null ? String.valueOf(activity.hashCode()):null;
        // eventName is checked before id, so a request missing both fails with 1001.
        if(StringUtil.isTrimEmptyOrNull(eventName)){
            _failure(context, "1001", "eventName is null");
            return;
        }
        if(StringUtil.isTrimEmptyOrNull(id)){
            _failure(context, "1002", "id is null");
            return;
        }
        try {
            // The service's boolean goes back to the page as {"success": result}. The SDK also
            // yields false when its service check does not pass.
            boolean result = HxEventSdk.getInstance().offEvent(activityId, eventName,id);
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("success", result);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
    /**
     * 注册事件监听器
     *
     * @param context context
     */
    @HeMethod
    public void onEvent(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        //检测参数是否完整
        String eventName = requestParser.getParamString("eventName", null);
        // Declared final because the anonymous listener below captures it for getId.
        final String id = requestParser.getParamString("id", null);
        Activity activity = context.getActivity();
        String activityId = activity != null ? String.valueOf(activity.hashCode()):null;
        if(StringUtil.isTrimEmptyOrNull(eventName)){
            _failure(context, "1001", "eventName is null");
            return;
        }
        if(StringUtil.isTrimEmptyOrNull(id)){
            _failure(context, "1002", "id is null");
            return;
        }
        try {
            // The SDK's boolean result is not read here; the page hears back only through listener
            // callbacks or, on failure, through handleHeApiException.
            HxEventSdk.getInstance().onEvent(activityId, eventName, new EventListener() {
                private WeakReference<IHybridContext> reference = new WeakReference<>(context);

                @Override
                public String getId() {
                    return id;
                }

                @Override
                public void onEvent(Object eventData) {
                    // Each fired event is sent as {"data": eventData} in a keep-alive success on
                    // the registering context, and is skipped when the weak reference yields null.
                    if(reference.get() != null){
                        JsonUtil jsonUtil = new JsonUtil();
                        jsonUtil.addParamObject("data", eventData);
                        _successKeepAlive(reference.get(), jsonUtil.buildParamJSONObject());
                    }
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 发送事件
     *
     * @param context context
     */
    @HeMethod
    public void postEvent(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        //检测参数是否完整
        String eventName = requestParser.getParamString("eventName", null);
        Activity activity = context.getActivity();
        // Activity scope is computed as in offEvent; postGlobalEvent below omits it.
        String activityId = activity != null ? String.valueOf(activity.hashCode()):null;
        if(StringUtil.isTrimEmptyOrNull(eventName)){
            _failure(context, "1001", "eventName is null");
            return;
        }
        // eventData is optional and read as a plain Object; a missing key passes null to the
        // service.
        Object eventData = requestParser.getParamObject("eventData", null);

        try {
            boolean result = HxEventSdk.getInstance().postEvent(activityId, eventName,eventData);
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("success", result);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 发送全局事件
     * @param context context
     */
    @HeMethod
    public void postGlobalEvent(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        //检测参数是否完整
        String eventName = requestParser.getParamString("eventName", null);
        // Same flow as postEvent but without an Activity scope, so only eventName is required.
        if(StringUtil.isTrimEmptyOrNull(eventName)){
            _failure(context, "1001", "eventName is null");
            return;
        }
        Object eventData = requestParser.getParamObject("eventData", null);
        try {
            boolean result = HxEventSdk.getInstance().postGlobalEvent(eventName,eventData);
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("success", result);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

}
