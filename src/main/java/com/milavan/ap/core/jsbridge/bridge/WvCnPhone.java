/*
 * Serves phone-related requests from a web page. Each WindVaneAction method reads its JSON
 * parameters, checks that a phone number is present, hands the work to the injected IPhone
 * service, and answers the page through the base plugin's success or failure handlers. The iPhone,
 * iTrack and iPermission fields are expected to be filled by the ARouter injector before any
 * action runs. makeCall is the only action that may ask for the call-log permission. It also sends
 * a tracking event with the permission outcome, then dials through doCall.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import anet.channel.util.ALog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.R;
import com.milavan.ap.core.calllog.OutgoingCallManager;
import com.milavan.ap.core.jsbridge.bridge.bean.OutgoingEvent;
import com.milavan.ap.feature.impl.time.TimeManager;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.permission.IPermission;
import com.milavan.ap.feature.intf.permission.bean.PermissionTrigger;
import com.milavan.ap.feature.intf.permission.callback.CheckCallback;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.feature.intf.phone.bean.PhoneRecordListRequest;
import com.milavan.ap.feature.intf.phone.bean.RecordEntity;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机相关的能力
 */
public class WvCnPhone extends BaseWVApiPlugin {
    /**
     * Used as the module argument of the ALog calls in doCall and hit.
     */
    public static final String MODULE = "CnPhone";
    private static final String TAG = "WvCnPhone";

    /**
     * The action name strings below are the names a page uses to reach the matching methods,
     * through each method's WindVaneAction nameList.
     */
    private static final String ACTION_GET_CALL_RECORDER_LIST = "getCallRecorderList";

    /**
     * 拨打电话相关的api
     */
    private static final String ACTION_MAKE_CALL = "makeCall";
    private static final String ACTION_GET_PHONE_NUMBER_LIST = "getPhoneNumberList";

    private static final String ACTION_SEND_MESSAGE_TO_WHATS_APP_CONTACT = "sendMessageToWhatsAppContact";

    private static final String ACTION_OPEN_SEND_SMS_APP = "openSendSmsApp";
    private static final String ACTION_MAKE_WHATSAPP_CALL = "makeWhatsappCall";

    @Autowired(name = "/ap_feature_common/phone")
    public IPhone iPhone;

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    @Autowired(name = "/ap_feature_common/permission")
    public IPermission iPermission;

    @WindVaneAction(nameList = {ACTION_GET_CALL_RECORDER_LIST})
    public void getCallRecorderList(final WvActionParam wvActionParam) {
        // Only phoneNumber is checked here; the rest of the request is passed to IPhone unchanged.
        PhoneRecordListRequest recordListRequest = JSON.parseObject(wvActionParam.params, PhoneRecordListRequest.class);

        if (TextUtils.isEmpty(recordListRequest.phoneNumber)) {
            handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "phone number is null", null);
            return;
        }

        iPhone.getRecordList((Activity) getContext(), recordListRequest,
                new ICallback<List<RecordEntity>>() {
                    @Override
                    public void onSuccess(List<RecordEntity> values) {
                        // Each RecordEntity becomes one object with callDate, callDuration and
                        // callStatus keys. A null or empty list still succeeds, with an empty
                        // array. For example, two records give a two-element array.
                        JSONArray results = new JSONArray();
                        if (values != null && !values.isEmpty()) {
                            for (RecordEntity recordEntity : values) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("callDate", recordEntity.date);
                                jsonObject.put("callDuration", recordEntity.duration);
                                jsonObject.put("callStatus", recordEntity.type);
                                results.add(jsonObject);
                            }
                        }
                        handlerSuccessResult(wvActionParam, results);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, Object obj) {
                        // The failure code and message from IPhone are passed to the page as they
                        // are.
                        handlerFailedResult(wvActionParam, errorCode, message);
                    }
                });
    }

    @WindVaneAction(nameList = {ACTION_GET_PHONE_NUMBER_LIST}, isCheckParamEmpty = false)
    public void getPhoneNumberList(WvActionParam wvActionParam) {
        // Reads nothing from the params, so the list of numbers comes only from IPhone.
        iPhone.getPhoneNumberList((Activity) getContext(),
                new ICallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> values) {
                        handlerSuccessResult(wvActionParam, values);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, Object obj) {
                        handlerFailedResult(wvActionParam, errorCode, message);
                    }
                });
    }

    @WindVaneAction(nameList = {ACTION_MAKE_CALL})
    public void makeCall(WvActionParam wvActionParam) {
        final String params = wvActionParam.params;
        // needCallLog decides whether the permission prompt and the call-log save happen.
        final OutgoingEvent outgoingEvent = JSON.parseObject(params, OutgoingEvent.class);
        if (outgoingEvent == null || TextUtils.isEmpty(outgoingEvent.phoneNumber)) {
            handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "phoneNumber is empty", null);
            return;
        }
        // The start time is stamped before any permission prompt, so with needCallLog it is the
        // time of the request, not the time of dialing.
        outgoingEvent.startTime = TimeManager.getInstance().currentTimeMillis();
        if (outgoingEvent.needCallLog) {
            PermissionTrigger permissionTrigger = new PermissionTrigger();
            permissionTrigger.permission = Manifest.permission.READ_CALL_LOG;
            permissionTrigger.desc = getContext().getString(R.string.calllog_permission_des);
            permissionTrigger.failDes = getContext().getString(R.string.permission_miss_content);
            permissionTrigger.failTip = getContext().getString(R.string.permission_miss_sub_des);

            // The callback runs after the user answers. The tracking event is sent first, then the
            // call is placed whether or not the permission was granted; the permission result only
            // decides whether the event is saved.
            iPermission.doCheckAndRequest(getContext(), new PermissionTrigger[]{permissionTrigger}, new CheckCallback() {
                @Override
                public void onCheckResult(boolean isSuccess, PermissionTrigger[] permissionTriggers) {
                    hit(params, isSuccess);
                    doCall(outgoingEvent, isSuccess);
                }
            });
        } else {
            // Without needCallLog the call is placed at once and nothing is tracked or saved.
            doCall(outgoingEvent, false);
        }
        // This reply goes out as soon as the call or the permission request has been started. It
        // does not wait for the permission callback, so success means only that the request was
        // accepted.
        handlerSuccessResult(wvActionParam, null);
    }

    @WindVaneAction(nameList = {ACTION_MAKE_WHATSAPP_CALL})
    public void makeWhatsappCall(final WvActionParam wvParam) {
        final String param = wvParam.params;
        // The params are read as a plain JSON object; only the phoneNumber key is used.
        JSONObject dataObj = JSON.parseObject(param);
        String phoneNumber = dataObj.getString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            handlerFailedResult(wvParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "phoneNumber is empty", null);
        } else {
            iPhone.whatsAppCall((Activity) getContext(), phoneNumber);
            // IPhone.whatsAppCall returns no result, so success is reported once it returns.
            handlerSuccessResult(wvParam, null);
        }
    }

    @WindVaneAction(nameList = {ACTION_OPEN_SEND_SMS_APP})
    public void openSendSmsApp(WvActionParam wvParam) {
        final String param = wvParam.params;
        JSONObject dataObj = JSON.parseObject(param);
        String phoneNumber = dataObj.getString("phoneNumber");
        // message is optional and is passed to sendMsg as it is, possibly null.
        String message = dataObj.getString("message");
        if (TextUtils.isEmpty(phoneNumber)) {
            handlerFailedResult(wvParam, ErrorCodeEnum.INVALID_PARAM.getValue(), "phone number is null", null);
        } else {
            iPhone.sendMsg((Activity) getContext(), phoneNumber, message);
            handlerSuccessResult(wvParam, null);
        }
    }

    @WindVaneAction(nameList = {ACTION_SEND_MESSAGE_TO_WHATS_APP_CONTACT})
    public void sendMessageToWhatsAppContact(WvActionParam wvParam) {
        SendMessageToWhatsAppContactParam p = JSON.parseObject(wvParam.params, SendMessageToWhatsAppContactParam.class);
        String phoneNumber = p.phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            // An empty number goes through the base plugin's invalid-parameter reply rather than
            // an explicit error code.
            handlerValidParamFail(wvParam, "phoneNumber不能为空");
            return;
        }
        String message = p.message;
        // The boolean from IPhone decides the reply. On true the page gets the number back as
        // data; on false it gets SEND_MESSAGE_FAILED with the number in the message.
        if (iPhone.sendMessageToWhatsAppContact((Activity) getContext(), phoneNumber, message)) {
            handlerSuccessResult(wvParam, phoneNumber);
        } else {
            handlerFailedResult(wvParam, ErrorCodeEnum.SEND_MESSAGE_FAILED.getValue(), "phoneNumber=" + phoneNumber);
        }

    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * The event is saved to OutgoingCallManager only when the page asked for a call log and the
     * permission was granted. Any exception from saving or dialing is logged and swallowed, so the
     * permission callback never throws.
     */
    private void doCall(OutgoingEvent outgoingEvent, boolean isSuccess) {
        try {
            if (outgoingEvent.needCallLog && isSuccess) {
                OutgoingCallManager.getInstance(getContext()).saveOutgoingEvent(outgoingEvent);
            }
            iPhone.call((Activity) getContext(), outgoingEvent.phoneNumber);
        } catch (Exception e) {
            ALog.e(MODULE, TAG, "callPhone error. " + e.getMessage());
        }
    }

    /**
     * Adds the permission outcome under responseData to the original request JSON and logs it as
     * lds_call_phone to both FlexPlan targets. For example,
     * {"phoneNumber":"123","needCallLog":true} with a grant becomes phoneNumber="123",
     * needCallLog="true", responseData="true". Failures in parsing or logging are only logged as
     * warnings.
     */
    private void hit(String param, boolean isSuccess) {
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            jsonObject.put("responseData", isSuccess);
            Map<String, String> map = jsonObjectToMap(jsonObject);
            iTrack.log("lds_call_phone", map, new FlexPlan[]{FlexPlan.SLS, FlexPlan.UT});
        } catch (Exception e) {
            ALog.w(MODULE, TAG, "hit error. " + e.getLocalizedMessage());
        }
    }

    /**
     * Turns every value into its toString form and keeps null values as null entries. A null
     * object gives an empty map rather than null.
     */
    private Map<String, String> jsonObjectToMap(JSONObject params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params == null)
            return map;

        for (String key : params.keySet()) {
            Object value = params.get(key);
            map.put(key, value == null ? null : value.toString());
        }

        return map;
    }

    /**
     * fastjson fills this from the page's phoneNumber and message keys; either field is null if
     * its key is missing.
     */
    public static class SendMessageToWhatsAppContactParam {
        public String phoneNumber;
        public String message;
    }

}
