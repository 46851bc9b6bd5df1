/*
 * Static facade over SNSService for third-party login, binding, authorization and embedded web
 * pages. Each method fetches the service from ServiceFactory on every call and forwards its
 * arguments unchanged. If no service is returned, the method logs a warning and returns without
 * doing anything else.
 */
package com.milavan.cnlogin.base.service.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.basic.CommonDataCallback;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

public class SNSServiceAdapter {

    private static final String TAG = "SNSServiceAdapter";

    /**
     * Every warning in this class uses the same text, so the log alone cannot show which method
     * found the service missing.
     */
    public static void alipayLogin(@NonNull Activity activity) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.alipayLogin(activity);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    /**
     * With no service, the callback is never invoked, so a caller waiting on onSuccess or onFail
     * gets no answer.
     */
    public static void bindAlipay(@NonNull Activity activity, @NonNull CNOauthCallback callback) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.bindAlipay(activity, callback);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    public static void bindTaobao(@NonNull Activity activity, @NonNull CNOauthCallback callback) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.bindTaobao(activity, callback);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    /**
     * If the service is missing, the activity result and its data are discarded.
     */
    public static void onSNSActivityResult(@NonNull SNSPlatform sns, int requestCode, int resultCode, @Nullable Intent data) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.onSNSActivityResult(sns, requestCode, resultCode, data);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    /**
     * A missing service means no page opens and commonCallback is never called.
     */
    public static void openUrl(@NonNull Context context, @NonNull UrlParam urlParam, @NonNull CommonDataCallback commonCallback) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.openUrl(context, urlParam, commonCallback);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    /**
     * As with the bind methods, a missing service leaves the callback uncalled.
     */
    public static void taobaoAuth(@NonNull Activity activity, @NonNull CNOauthCallback callback) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.taobaoAuth(activity, callback);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    public static void taobaoLogin(@NonNull  Activity activity) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.taobaoLogin(activity);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }

    /**
     * Without a service, logout does nothing here.
     */
    public static void taobaologout(@NonNull Context context) {
        SNSService service = ServiceFactory.getService(SNSService.class);
        if (null != service) {
            service.taobaologout(context);
        } else {
            LogAdapter.w(TAG, "Service is null!");
        }
    }
}
