/*
 * Bridge plugin exposing phone actions to page scripts: dialing, opening a WhatsApp chat, reading
 * the call log for a number, opening an SMS app and listing the device's own numbers.
 * executeWithAPM matches the action name, parses the JSON parameters, and hands the work to
 * PhoneUtils or to intent launches. It answers the callback through the base plugin's success and
 * failure helpers. Every recognised action returns true; unknown actions return false.
 */
package com.milavan.cnuni.service.bridge.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.bridge.model.Result;

import java.util.List;

public class WvCnPhone extends WvCnApiPlugin {
    private static final String TAG = "WvCnPhone";

    public static final String MODULE = "CnPhone";

    /**
     * 检查读取电话状态权限
     */
    private boolean checkPermission(Context context){
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always answers success, because a denied permission or a read error already comes back from
     * PhoneUtils as an empty list.
     */
    private void getPhoneNumberList(String action,String paramStr, WVCallBackContext callBackContext) {
        List<String> phoneNumberList = PhoneUtils.getPhoneNumberList(mContext);
        executeSuccessCallbackOnUiThread(action,callBackContext, phoneNumberList);
    }

    private void getRecordList(String action,String paramStr, WVCallBackContext callBackContext) {
        PhoneUtils.PhoneRecordListRequest request = JSON.parseObject(paramStr, PhoneUtils.PhoneRecordListRequest.class);
        // A blank phoneNumber and a denied READ_PHONE_STATE permission both answer through
        // handlerParamNullResult and stop before the call log is queried.
        if (TextUtils.isEmpty(request.phoneNumber)) {
            handlerParamNullResult(callBackContext);
            return;
        }

        if (!checkPermission(getContext())) {
            handlerParamNullResult(callBackContext);
            return;
        }

        List<PhoneUtils.RecordEntity> recordEntities = PhoneUtils.getRecordList(getContext(), request);
        // Only date, duration and type are exposed, as callDate, callDuration and callStatus. A
        // null or empty query result yields an empty array, not an error.
        JSONArray result = new JSONArray();
        if (recordEntities != null && !recordEntities.isEmpty()) {
            for (PhoneUtils.RecordEntity recordEntity : recordEntities) {
                JSONObject recordObj = new JSONObject();
                recordObj.put("callDate", recordEntity.date);
                recordObj.put("callDuration", recordEntity.duration);
                recordObj.put("callStatus", recordEntity.type);
                result.add(recordObj);
            }
        }
        executeSuccessCallbackOnUiThread(action,callBackContext, result);
    }

    /**
     * 拨打电话
     */
    private void makeCall(String phoneNumber) {
        // Exceptions are logged and rethrown so that executeWithAPM answers with a failure instead
        // of success.
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            CLog.w(MODULE, TAG, "callPhone error. " + e.getLocalizedMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 拨打whatsapp电话
     */
    private void makeWhatsAppCall(String action,String phoneNumber,WVCallBackContext callBackContext) {
        // Unlike makeCall, this answers the callback itself: success carries the phone number, and
        // any launch failure gives a simple failure.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber));
            getContext().startActivity(sendIntent);
            executeSuccessCallbackOnUiThread(action,callBackContext, phoneNumber);
        } catch (Exception e) {
            CLog.w(MODULE, TAG, "callPhone error. " + e.getLocalizedMessage());
            e.printStackTrace();
            handlerSimpleFailedResult(callBackContext);
        }
    }

    /**
     * JSON shape for openSendSmsApp; message becomes the SMS body and may be empty.
     */
    public static class OpenSendSmsAppParam{
        public String phoneNumber;
        public String message;
    }

    private void openSendSmsApp(String action,String paramStr, WVCallBackContext callBackContext) {
        OpenSendSmsAppParam param = JSON.parseObject(paramStr, OpenSendSmsAppParam.class);
        // A null paramStr parses to null and is answered as a parameter error.
        if (param == null) {
            handlerParamNullResult(callBackContext);
            return;
        }
        Result<Void> result = PhoneUtils.sendSms(getContext(),param.phoneNumber,param.message);
        if(result.success){
            executeSuccessCallbackOnUiThread(action, callBackContext, null);
        }else{
            // sendSms never sets errorMessage, so only the error code tells APP_NOT_FOUND from
            // APP_OPEN_FAILED.
            executeFailedCallbackOnUiThread(callBackContext,result.errorCode,result.errorMessage);
        }
    }

    @Override
    public boolean executeWithAPM(String action, String paramStr, WVCallBackContext callbackContext) {
        // Success with the number is sent only after makeCall returns. Parse errors and makeCall's
        // rethrown exception both become a simple failure.
        if ("makeCall".equals(action)) {
            if (!TextUtils.isEmpty(paramStr)) {
                try {
                    JSONObject phoneNumberObj = JSON.parseObject(paramStr);
                    String phoneNumber = phoneNumberObj.getString("phoneNumber");
                    makeCall(phoneNumber);
                    executeSuccessCallbackOnUiThread(action,callbackContext, phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSimpleFailedResult(callbackContext);
                }
            } else {
                handlerParamNullResult(callbackContext);
            }
            return true;
        }

        // makeWhatsAppCall catches its own launch errors, so this catch covers failures before it
        // is reached, such as invalid JSON.
        if("makeWhatsappCall".equals(action)){
            if (!TextUtils.isEmpty(paramStr)) {
                try {
                    JSONObject phoneNumberObj = JSON.parseObject(paramStr);
                    String phoneNumber = phoneNumberObj.getString("phoneNumber");
                    makeWhatsAppCall(action,phoneNumber,callbackContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerSimpleFailedResult(callbackContext);
                }
            } else {
                handlerParamNullResult(callbackContext);
            }
            return true;
        }

        if ("getCallRecorderList".equals(action)) {
            if (!TextUtils.isEmpty(paramStr)) {
                getRecordList(action,paramStr, callbackContext);
            } else {
                handlerParamNullResult(callbackContext);
            }
            return true;
        }

        // These two actions skip the empty-params check: openSendSmsApp handles a null parse
        // itself, and getPhoneNumberList does not read params.
        if("openSendSmsApp".equals(action)){
            openSendSmsApp(action,paramStr,callbackContext);
            return true;
        }

        if("getPhoneNumberList".equals(action)){
            getPhoneNumberList(action,paramStr,callbackContext);
            return true;
        }
        return false;
    }
}
