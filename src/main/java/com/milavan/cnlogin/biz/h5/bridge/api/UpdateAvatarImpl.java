/*
 * For an Activity context, launches UpdateAvatarActivity and leaves the page callback in that
 * activity's static callBack field for the later reply. Any other context gets a parameter error.
 */
package com.milavan.cnlogin.biz.h5.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnlogin.biz.cnloginsdk.ui.activity.UpdateAvatarActivity;
import com.milavan.cnlogin.biz.h5.bridge.BaseCnmJsApi;

public class UpdateAvatarImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext callBack) {
        if (context == null || !(context instanceof Activity)) {
            callbackWithParamError(callBack);
            return;
        }

        // The static field is set before the launch so the callback is in place when the activity
        // starts. Each call replaces whatever callback was stored before.
        UpdateAvatarActivity.callBack = callBack;
        Intent intent = new Intent(context, UpdateAvatarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity)context).startActivityForResult(intent, 2);
    }
}
