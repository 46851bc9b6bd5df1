/*
 * Exposes four WindVane JS actions that connect web pages to an app-wide event service: posting a
 * notification to JS, firing an event, and registering or unregistering listeners. Each action
 * parses actionParam.params as a JSON object, checks it, calls iEvent or WVStandardEventCenter,
 * and answers through handlerSuccessResult or handlerFailedResult. Receiver ids returned by
 * registration are kept in ids so that onDestroy can unregister them. iEvent must be injected
 * before any action or onDestroy runs.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.util.ArrayList;
import java.util.List;

public class WvCnEventBroadcast extends BaseWVApiPlugin {
    public static final String MODULE = "CnEventBroadcast";
    public static final String TAG = "BroadcastEventModule";

    private static final String ACTION_POST_NOTIFICATION_TO_JS = "postNotificationToJS";
    private static final String ACTION_FIRE_EVENT = "fireEvent";
    private static final String ACTION_REGISTER_EVENT_LISTENER = "registerEventListener";
    private static final String ACTION_UN_REGISTER_EVENT_LISTENER = "unRegisterEventListener";
    private static final String EVENT = "event";
    private static final String DATA = "data";
    private static final String EVENT_RECEIVER = "receiverId";

    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent; //事件派发

    /**
     * Receiver ids from each registration made through this instance, kept so that onDestroy can
     * release those listeners.
     */
    private final List<String> ids = new ArrayList<>();

    /**
     * Value of BroadcastEventResponse.type, which tells the page what kind of reply it received.
     */
    public enum EventTypeEnum {
        REGISTER, //注册事件
        UNREGISTER, //注销事件（包括注销单个和注销event下所有的消费者）
        EVENT //事件派发
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ids == null || ids.size() == 0) return;
        // Unregisters each listener this instance registered, then empties the list so a later
        // onDestroy returns at once.
        for (String id:ids) {
            iEvent.unregisterEventListener(id);
        }
        ids.clear();
    }

    @WindVaneAction(nameList = ACTION_POST_NOTIFICATION_TO_JS)
    public void postNotificationToJS(WvActionParam actionParam) {
        JSONObject param = JSON.parseObject(actionParam.params);
        String event = param.getString(EVENT);
        // A missing, null or empty event fails with INVALID_PARAM before anything is posted.
        if (TextUtils.isEmpty(event)) {
            handlerFailedResult(actionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "event is empty", null);
            return;
        }
        Object data = param.get(DATA);
        // data is optional, but when it is present it must be a JSON object. For example,
        // {"event":"x","data":[1]} fails here, while {"event":"x"} posts with null data.
        if (data != null && !(data instanceof JSONObject)) {
            handlerFailedResult(actionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "data is not JSONObject", null);
            return;
        }
        // The object is passed on as its JSON text, and absent data stays null.
        WVStandardEventCenter.postNotificationToJS(event, data == null ? null : ((JSONObject)data).toJSONString());
        handlerSuccessResult(actionParam, null);
    }

    @WindVaneAction(callbackOnUiThread = false, uiThread = false, nameList = ACTION_FIRE_EVENT)
    public void fireEvent(WvActionParam actionParam) {
        JSONObject param = JSON.parseObject(actionParam.params);
        String event = param.getString(EVENT);
        if (TextUtils.isEmpty(event)) {
            handlerFailedResult(actionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "event is empty", null);
            return;
        }
        Object data = param.get(DATA);
        if (data != null && !(data instanceof JSONObject)) {
            handlerFailedResult(actionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "data is not JSONObject", null);
            return;
        }


        // The check above leaves data either null or a JSONObject, so this cast cannot throw.
        iEvent.fireEvent(event, (JSONObject)data);
        handlerSuccessResult(actionParam, null);
    }


    @WindVaneAction(nameList = ACTION_REGISTER_EVENT_LISTENER)
    public void registerEventListener(WvActionParam actionParam) {
        JSONObject param = JSON.parseObject(actionParam.params);
        String event = param.getString(EVENT);
        if (TextUtils.isEmpty(event)) {
            handlerFailedResult(actionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "event is empty", null);
            return;
        }
        // Each time the service invokes this callback, the payload goes back through the same
        // actionParam as an EVENT reply that carries the event name and receiver id.
        String id = iEvent.registerEventListener(event, new EventCallBack() {
            @Override
            public void onEvent(String event, String id, Object data) {
                BroadcastEventResponse response = new BroadcastEventResponse();
                response.type = EventTypeEnum.EVENT;
                response.event = event;
                response.data = data;
                response.receiverId = id;
                handlerSuccessResult(actionParam, response, true);
            }
        });

        // The id is recorded for onDestroy. The REGISTER reply gives the page the receiverId it
        // needs for a later single unregister.
        ids.add(id);
        BroadcastEventResponse response = new BroadcastEventResponse();
        response.type = EventTypeEnum.REGISTER;
        response.event = event;
        response.receiverId = id;
        handlerSuccessResult(actionParam, response, true);
    }

    @WindVaneAction(nameList = ACTION_UN_REGISTER_EVENT_LISTENER)
    public void unRegisterEventListener(WvActionParam actionParam) {
        JSONObject param = JSON.parseObject(actionParam.params);
        String event = param.getString(EVENT);
        String receiverId = param.getString(EVENT_RECEIVER);

        // With no receiverId, every listener of the event is removed; with one, only that listener
        // is removed. For example, {"event":"login"} clears all login listeners, while adding
        // "receiverId":"r1" removes only r1.
        if (TextUtils.isEmpty(receiverId)) {
            iEvent.unregisterEvent(event);
        } else {
            iEvent.unregisterEventListener(receiverId);
        }
        // The UNREGISTER reply echoes the request's event and receiverId, and either may be null.
        BroadcastEventResponse response = new BroadcastEventResponse();
        response.type = EventTypeEnum.UNREGISTER;
        response.event = event;
        response.receiverId = receiverId;
        handlerSuccessResult(actionParam, response);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Keep
    public static class BroadcastEventResponse {
        public EventTypeEnum type;
        public String event;
        public Object data;
        public String receiverId;

        @Override
        public String toString() {
            return "BroadcastEventResponse{" +
                    "type=" + type +
                    ", event='" + event + '\'' +
                    ", data=" + data +
                    ", receiverId='" + receiverId + '\'' +
                    '}';
        }
    }
}
