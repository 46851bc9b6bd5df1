/*
 * Answers two page queries that take no input. getPlatformContext gathers a snapshot of the
 * logged-in user from the injected IUser, the app and supported languages, OS, app version and
 * environment, and device identity into a PlatformContext and returns it.
 * isGooglePlayServicesAvailable reports whether Google Play services can be used on this device.
 * iUser must be injected before getPlatformContext runs.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.ap.core.widget.util.SystemUtil;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.ap.runtime.MilavanRuntime;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WvCnPlatformContext extends BaseWVApiPlugin {
    public static final String MODULE = "CnPlatformContext";
    private static final String TAG = "WvCnPlatformContext";

    private static final String ACTION_GET_PLATFORM_CONTEXT = "getPlatformContext";

    private static final String ACTION_IS_GOOGLE_PLAY_SERVICES_AVAILABLE = "isGooglePlayServicesAvailable";

    @Autowired(name = "/ap_feature_common/user")
    public IUser iUser;

    @WindVaneAction(nameList = {ACTION_GET_PLATFORM_CONTEXT}, isCheckParamEmpty = false)
    public void getPlatformContext(final WvActionParam param) {
        final MilavanRuntime runtime = MilavanRuntime.getInstance();
        // Language values are read on each request, so a language change shows up on the next
        // call.
        Locale currentAppLanguage = LanguageUtils.getInstance().getCurrentAppLanguage();
        List<Locale> supportedLanguages = LanguageUtils.getInstance().getSupportedLanguages();
        List<String> languageKeys = new ArrayList<>();
        // A null or empty supported list gives an empty languageKeys list. Each entry uses
        // Locale.toString, so English (US) becomes "en_US".
        if (supportedLanguages != null && !supportedLanguages.isEmpty()) {
            for (Locale locale : supportedLanguages) {
                languageKeys.add(locale.toString());
            }
        }
        // No current language is reported as an empty string, not null.
        String locale = currentAppLanguage == null ? "" : currentAppLanguage.toString();
        ApLog.i(TAG, param.action, "locale:" + locale);
        PlatformContext context = new PlatformContext();
        context.sessionId = iUser.getSession();
        context.courierId = iUser.getEmployeeId();
        context.courierName = iUser.getEmployeeName();
        context.userName = iUser.getUserName();
        context.clientLanguageKey = locale;
        context.supportedClientLanguageList = languageKeys;
        context.courierRegisteredPhone = iUser.getPhone();
        context.osPlatform = OsPlatformEnum.android;
        // This is the numeric Android API level, not a release name.
        context.osVersion = Build.VERSION.SDK_INT;
        context.appVersionName = runtime.getAppVersion();
        // The environment is sent as the enum's own value string.
        context.env = runtime.getAppEnv().getValue();

        context.brand = SystemUtil.getDevicesBrand();
        context.model = SystemUtil.getDeviceMode();
        context.utdid = MilavanRuntime.getInstance().getUtdid();
        handlerSuccessResult(param, context);
    }

    @WindVaneAction(nameList = {ACTION_IS_GOOGLE_PLAY_SERVICES_AVAILABLE}, isCheckParamEmpty = false)
    public void isGooglePlayServicesAvailable(final WvActionParam param) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Only ConnectionResult.SUCCESS counts as available; every other status code, such as one
        // that needs an update, gives false.
        boolean isAvailable = apiAvailability.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;

        JSONObject jsonObject = new JSONObject();
        // The reply is an object with a single boolean isAvailable key.
        jsonObject.put("isAvailable", isAvailable);

        handlerSuccessResult(param, jsonObject);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Single constant, used for osPlatform in every PlatformContext built here.
     */
    public enum OsPlatformEnum {
        android, // 安卓
    }

    /**
     * Reply body of getPlatformContext; getPlatformContext sets every field from the user service,
     * runtime, language utility and device.
     */
    public static class PlatformContext {
        public String sessionId;
        public String courierId;
        public String userName;
        public String clientLanguageKey;
        public String appVersionName;
        public String courierName;
        public OsPlatformEnum osPlatform;
        public String courierRegisteredPhone;
        public List<String> supportedClientLanguageList;
        public int osVersion;
        public String env;
        public String brand;
        public String model;
        public String utdid;
    }
}
