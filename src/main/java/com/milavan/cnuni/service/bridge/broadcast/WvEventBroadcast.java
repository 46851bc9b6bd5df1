/*
 * Bridges page event calls onto in-process local broadcasts. execute parses the JSON params and
 * routes by action name. Registering stores an EventCallbackModel in mCallbacks under its event
 * name and adds that name as a filter on the one shared receiver. fireEvent broadcasts an Intent
 * whose action is the event name, and the receiver answers each stored callback context for that
 * name. Unregistering removes one model matched by receiverId, and destroying a FragmentActivity
 * context clears everything.
 */
package com.milavan.cnuni.service.bridge.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广播事件采用本地广播，也就是同一进程的事件广播。
 * 同一个页面多次调用registerEventListener时，使用receiverId区分监听者，保存在mCallbacks中。
 */
public class WvEventBroadcast extends WvCnApiPlugin {

    public static final String TAG = "BroadcastEventModule";
    public static final String MODULE = "CnEventBroadcast";

    /**
     * 通信参数的key：
     * - event: 事件名
     * - data：参数
     * - receiverId：监听者标识
     */
    private static final String EVENT = "event";
    private static final String DATA = "data";
    private static final String EVENT_RECEIVER = "receiverId";

    /**
     * 事件回调的列表
     * Map< event, List<EventCallbackModel>>
     */
    private final Map<String, List<EventCallbackModel>> mCallbacks = new HashMap<>();
    /**
     * 广播接收
     */
    private final FusionBroadcastReceiver mReceiver = new FusionBroadcastReceiver();
    /**
     * 监听页面销毁釋放內容
     */
    private final LifecycleListener mLifecycleListener = new LifecycleListener();

    /**
     * The destroy cleanup is attached only when getContext() is already a FragmentActivity here.
     * For any other context no observer is added, so LifecycleListener.onDestroy never runs for
     * this instance.
     */
    public WvEventBroadcast() {
        if (getContext() != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(mLifecycleListener);
        }
    }

    /**
     * 描述：
     * o查找是否已有注册对应接收者或事件的方法
     * 内容：
     * 1.key为null，返回null
     * 2.mCallbacks一个都没有，则直接返回null
     * 3.判断在mCallbacks中是否拥有注册过这个事件
     * o判断是否注册过对应监听者
     */
    private EventCallbackModel findEventCallback(String event, String receiverId) {
        CLog.i(TAG, "", "findEventForUnRegister: event=" + event + ", receiver=" + receiverId);
        // An empty or null event name never matches, so unregistering with it is reported as not
        // registered.
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        if (mCallbacks == null || mCallbacks.size() == 0) {
            return null;
        }

        List<EventCallbackModel> lCallbacks = mCallbacks.get(event);
        if (lCallbacks == null) {
            return null;
        }
        // Returns the first model in the event's list whose receiverId is non-empty and equal to
        // the given one. Models with an empty id can never be found.
        for (EventCallbackModel model : lCallbacks) {
            // 将receiverId和model中的Id进行比较
            if (!TextUtils.isEmpty(model.receiverId) && model.receiverId.equals(receiverId)) {
                CLog.i(TAG, "", "findEvent: " + model);
                return model;
            }
        }
        return null;
    }


    /**
     * 描述：
     * o实现H5发送事件
     * 内容：
     * 1.在传入的JSONObject中取出事件名event和数据data
     * 2.发送事件
     * */
    private void postNotificationToJS(String action, JSONObject params, WVCallBackContext callbackContext) {
        try {
            // Without an event key nothing is posted and neither callback is invoked.
            if (params.containsKey(EVENT)) {
                // 取出事件名
                String event = params.getString(EVENT);
                // 取出数据
                JSONObject jsObject = (JSONObject) params.get(DATA);
                // 发送事件
                WVStandardEventCenter.postNotificationToJS(event, jsObject.toJSONString());
                // 回调JS
                WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, null);
            }
        } catch (Exception e) {
            // A missing data value makes jsObject null, so toJSONString throws, and a non-object
            // data value fails the cast. Both cases land here and answer with the generic failure
            // result.
            WvCnApiPlugin.handlerSimpleFailedResult(callbackContext);
            CLog.e(TAG, "", "e: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 描述：
     * o封装一个注册本地广播的方法
     * 使用以事件名为action的IntentFilter注册广播接收
     * */
    private void registerBroadcast(String event) {
        // The event name becomes the filter's action, so mReceiver gets exactly the intents
        // fireEvent builds for that name. Each call adds another filter to the same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(event));
    }

    /**
     * 描述：
     * o封装一个取消注册本地广播的方法
     * */
    private void unregisterBroadcast() {
        // LocalBroadcastManager drops every filter registered for mReceiver at once, so after this
        // no event reaches any listener of this instance.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    /**
     * 描述：
     * o根据action分发处理
     * 1.注册and反注册用registerEventListener、unegisterEventListener/unRegisterEventListener
     * 2.发送事件用fireEvent、postNotificationToJS
     * 3.传入参数为空或action未知时，返回false
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Null or empty params make every action, known or not, return false without invoking the
        // callback.
        if(!TextUtils.isEmpty(params)) {
            // 参数转json
            JSONObject paramsJSON = JSON.parseObject(params);
            if ("registerEventListener".equals(action)) {
                registerEventListener(action, paramsJSON, callbackContext);
                return true;
            } else if ("unegisterEventListener".equals(action) ||
                    "unRegisterEventListener".equals(action)) {
                unregisterEventListener(action, paramsJSON, callbackContext);
                return true;
            } else if ("fireEvent".equals(action)) {
                fireEvent(action, paramsJSON, callbackContext);
                return true;
            } else if("postNotificationToJS".equals(action)) {
                postNotificationToJS(action, paramsJSON, callbackContext);
                return true;
            }
        }
        return false;
    }

    /**
     * 描述：
     * o实现触发事件
     * 内容：
     * 1.传入参数非空限定空指针
     * 2.取出事件名event、数据data
     * 3.new一个Intent，将事件和数据放入（事件key为event、数据key为data），调用本地管理发送广播
     * 4.执行成功返回回调
     */
    public void fireEvent(String action, JSONObject params, WVCallBackContext callbackContext) {
        if (params != null) {
            String event = params.getString(EVENT);
            // The data value must be a JSON object or absent. Any other type throws
            // ClassCastException here, and this method does not catch it.
            JSONObject data = (JSONObject) params.get(DATA);
            CLog.i(TAG, "", "fireEvent: " + event + ", data:" + data);
            Intent intent = new Intent(event);
            intent.putExtra(EVENT, event);
            // The JSONObject goes in through the Serializable overload. A local broadcast is never
            // parceled, so the receiver gets the same object back and its instanceof JSONObject
            // check passes.
            intent.putExtra(DATA, data);
            //发送本地广播，由FusionBroadcastReceiver接收。
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            // sendBroadcast only queues delivery on the main thread, so this success reply to the
            // firing page is issued before any listener's callback runs.
            WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, null, false);
        } else {
            WvCnApiPlugin.handlerParamNullResult(callbackContext);
        }
    }

    /**
     * 描述：
     * o实现注册事件监听
     * 内容：
     * - 在UI线程执行
     * - 接收H5发过来的参数判空
     * - 监听者接收类对象构建，生成接收者id
     * - 执行成功给H5返回成功回调
     */
    public void registerEventListener(String action, JSONObject params, WVCallBackContext callbackContext) {
        // 抛到主线程执行
        ((Activity)getContext()).runOnUiThread(() -> {
            // 接收H5发过来的参数，进行判空
            if (params != null) {
                String event = params.getString(EVENT);
                // 创建监听者回调模型，初始化callbackContext和receiverId
                EventCallbackModel model = new EventCallbackModel();
                // The caller's callback context is kept and reused for every later event delivered
                // to this listener, each as a separate success callback.
                model.callBackContext = callbackContext;
                // Each registration gets its own id, which the REGISTER reply hands to the page;
                // the page must send it back as receiverId to unregister.
                model.generateReceiverId();
                // 该类型（event）的回调不存在即注册
                if (mCallbacks.get(event) == null) {
                    // This is the first listener for this event, so the event's filter is added
                    // and its list is started; each event name gets one filter however many
                    // listeners it has. Example: two registrations for event a give one filter and
                    // a list of two models, so one fireEvent for a yields two EVENT callbacks.
                    CLog.i(TAG, "", "registerEventListener: " + event);
                    registerBroadcast(event);
                    List<EventCallbackModel> lCallbacks = new ArrayList<>();
                    lCallbacks.add(model);
                    mCallbacks.put(event, lCallbacks);
                } else {
                    // Later listeners only join the existing list and no second filter is added,
                    // including when unregistering has emptied the list.
                    CLog.i(TAG, "", "registerEventListener: " + event + ", has registered");
                    List<EventCallbackModel> lCallbacks = mCallbacks.get(event);
                    lCallbacks.add(model);
                }
                BroadcastEventResponse response = new BroadcastEventResponse();
                response.type = BroadcastEventResponse.EventTypeEnum.REGISTER;
                response.event = event;
                response.receiverId = model.receiverId;
                // 执行成功，给H5返回成功回调
                WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, response, true);
            } else {
                WvCnApiPlugin.handlerParamNullResult(callbackContext);
            }
        });
    }

    /**
     * 描述：
     * o实现取消注册事件监听
     * 内容分4部分：
     * - 在UI线程执行
     * - 参数判空
     * - 判断接收者是否存在，存在则移除
     * - 执行成功给H5返回成功回调
     */
    public void unregisterEventListener(String action,JSONObject params, WVCallBackContext callbackContext) {
        // 抛到主线程执行
        ((Activity)getContext()).runOnUiThread(() -> {
            if (params != null) {
                String event = params.getString(EVENT);
                String receiverId = params.getString(EVENT_RECEIVER);
                // A missing receiverId fails before any lookup, so one call removes at most the
                // single listener it names.
                if(TextUtils.isEmpty(receiverId)) {
                    CLog.e(TAG, "unregisterEventListener", "event=" + event + ",receiverId is null");
                    WvCnApiPlugin.executeFailedCallbackOnUiThread(callbackContext, "", "receiverId is null");
                    return;
                }
                // Null also comes back for an empty event name or for an event never registered,
                // and both are reported as not registered.
                EventCallbackModel model = this.findEventCallback(event, receiverId);
                CLog.i(TAG, "", "unregisterEventListener: " + event + ", receiver=" + receiverId);
                if (model == null) {
                    CLog.e(TAG, "unregisterEventListener", "EventModel is not registered. Event=" + event + ",receiverId=" + receiverId);
                    WvCnApiPlugin.executeFailedCallbackOnUiThread(callbackContext, "", "EventModel is not registered");
                    return;
                }
                // The removal itself runs inside this log message's concatenation, so deleting or
                // trimming the log call would also stop the unregistering. get cannot return null
                // here because the model was just found in that list. An emptied list stays in
                // mCallbacks and its filter stays on the receiver.
                CLog.i(TAG, "", "unregisterEventListener: " + event + ", receiver=" + receiverId + ", removeResult=" + mCallbacks.get(event).remove(model));
                // 构建成功消息
                BroadcastEventResponse successMsg = new BroadcastEventResponse();
                successMsg.type = BroadcastEventResponse.EventTypeEnum.UNREGISTER;
                successMsg.event = event;
                successMsg.receiverId = model.receiverId;
                // 执行成功，给H5返回成功回调
                WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, callbackContext, successMsg, false);
                CLog.i(TAG, "", "unregisterEventListener: " + successMsg);
            } else {
                WvCnApiPlugin.handlerParamNullResult(callbackContext);
            }
        });
    }

    /**
     * 创建广播接收
     */
    private class FusionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // 取出action
                String action = intent.getAction();
                // An intent whose action has no list, or that carries no extras, is ignored. An
                // event whose listeners were all unregistered still has a list, but the loop below
                // then makes no calls.
                if (mCallbacks.get(action) != null && intent.getExtras() != null) {
                    Object dataObj = intent.getExtras().get(DATA);
                    JSONObject data = null;
                    if(dataObj != null) {
                        // A payload that is not a JSONObject is delivered as null data rather than
                        // failing.
                        data = (dataObj instanceof JSONObject) ? (JSONObject)intent.getExtras().get(DATA) : null;
                    }
                    List<EventCallbackModel> lCallbacks = mCallbacks.get(action);
                    if (lCallbacks != null) {
                        CLog.i(TAG, "", "fireEvent-callback sizes= " + lCallbacks.size());
                        // Each listener gets its own message stamped with its receiverId, so a
                        // page with several listeners for one event can tell the deliveries apart.
                        for (EventCallbackModel model : lCallbacks) {
                            BroadcastEventResponse msg = new BroadcastEventResponse();
                            msg.type = BroadcastEventResponse.EventTypeEnum.EVENT;
                            msg.event = action;
                            msg.data = data;
                            msg.receiverId = model.receiverId;
                            CLog.i(TAG, "", "fireEvent-callback msg: " + JSON.toJSONString(msg));
                            // No action name is passed; the reply goes out through the context
                            // stored at registration rather than answering a current call.
                            WvCnApiPlugin.executeSuccessCallbackOnUiThread(null, model.callBackContext, msg, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面销毁监听
     * 页面销毁时：
     * o取消本地广播的注册 => unregisterBroadcast
     * o清空各事件的回调列表
     * o清空mCallbacks
     * o取消lifecycle的监听 => removeObserver(mLifecycleListener)
     */
    private class LifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner) {
            unregisterBroadcast();
            // Clearing each list and then the map releases every stored callback context. A later
            // registration then starts from an empty map and adds its filter again.
            for (List<EventCallbackModel> lCallbacks : mCallbacks.values()) {
                if (lCallbacks != null) {
                    lCallbacks.clear();
                }
            }
            mCallbacks.clear();
            // This must be the same mLifecycleListener instance the constructor added, or the
            // observer would stay attached.
            owner.getLifecycle().removeObserver(mLifecycleListener);
        }
    }
}
