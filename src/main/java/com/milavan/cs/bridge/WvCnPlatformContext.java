/*
 * Gives the page one snapshot of the platform: session and courier IDs, the language key and
 * supported languages, the registered phone, the OS, the app version, the environment stage and
 * the device brand. The values are gathered in one pass from the login, language and app helpers.
 * A second action reports whether Google Play services are available as {isAvailable: boolean},
 * and any other action goes to the base plugin.
 */
package com.milavan.cs.bridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.network.responseData.CnAccountDTO;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.utils.SystemUtil;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.utils.AppUtils;

import java.util.List;
import java.util.Locale;

public class WvCnPlatformContext extends WvCnApiPlugin {
    private static final String TAG = "WvCnPlatformContext";

    public static final String MODULE = "CnPlatformContext";


    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("getPlatformContext".equals(action)) {
            getPlatformContext(action, callbackContext);
            return true;
        }

        if ("isGooglePlayServicesAvailable".equals(action)) {
            boolean available = AppUtils.isGooglePlayServicesAvailable();
            JSONObject ret = new JSONObject();
            ret.put("isAvailable", Boolean.valueOf(available));
            handlerSimpleSuccessResult(ret, callbackContext);
            return true;
        }

        return super.execute(action, params, callbackContext);
    }

    private void getPlatformContext(String action, WVCallBackContext callbackContext) {
        Context context = getContext();
        // The stored language is mapped to a Locale, with the device default passed as the
        // fallback; its toString, for example en_US for English as spoken in the United States,
        // becomes clientLanguageKey.
        String language = LanguageUtil.getCurrentLanguage(mContext);
        Locale locale = LanguageUtil.getLocaleByLanguage(language, Locale.getDefault());
        // A null account leaves courierRegisteredPhone null, while every other field is still
        // filled in.
        CnAccountDTO accountDTO = CNUniLoginService.getCnUserInfo();

        {
            String localeStr = locale.toString();
            CLog.i(TAG, "语言：" + language + ", locale:" + localeStr);
        }

        PlatformContext retData = new PlatformContext();
        {
            // Session and employee IDs come straight from the login service, so they reflect
            // whoever is logged in at the time of the call.
            retData.sessionId = CNUniLoginService.getCnSid();
            retData.courierId = CNUniLoginService.getEmployeeId();
            retData.clientLanguageKey = locale.toString();
            retData.supportedClientLanguageList = LanguageUtil.getLanguageCountryList();
            if (accountDTO != null) {
                retData.courierRegisteredPhone = accountDTO.getMobile();
            }
            retData.osPlatform = OsPlatformEnum.android;
            retData.appVersionName = AppUtils.getAppVersion(context);
            // The stage is read from the initializer bound to the application instance, not from
            // this plugin's context.
            retData.env = MilavanInitializer.getInstance(CNUniApp.getInstance()).getStage().getValue();
            retData.brand = SystemUtil.getDevicesBrand();
        }

        executeSuccessCallbackOnUiThread(action, callbackContext, retData);
    }

    /**
     * Payload of getPlatformContext; any field that is not assigned stays null.
     */
    public static class PlatformContext {
        /**
         * 菜鸟会话ID
         */
        public String sessionId;

        /**
         * 快递员ID
         */
        public String courierId;

        /**
         * 客户端语言key，即当前语言对应的Locale字符串
         */
        public String clientLanguageKey;

        /**
         * 客户端的已支持的多语言关键字，见{@link #clientLanguageKey}
         */
        public List<String> supportedClientLanguageList;

        /**
         * 快递员已注册的手机号
         */
        public String courierRegisteredPhone;

        /**
         * 操作系统平台
         */
        public OsPlatformEnum osPlatform;

        /**
         * 应用版本名
         */
        public String appVersionName;

        /**
         * 环境
         */
        public String env;

        public String brand;
    }

    /**
     * Has one constant, so osPlatform is always android in this payload.
     */
    public enum OsPlatformEnum {
        android
    }
}
