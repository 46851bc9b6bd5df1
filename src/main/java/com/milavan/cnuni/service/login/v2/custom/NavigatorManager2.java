/*
 * Routes the app's login and registration screens, choosing between a plain login page and a
 * one-key login page that carries a masked phone number from NumberAuthService. navToLoginPage
 * sends intents with an empty login type through loginDispatchForCheckOneKeyLogin. That method
 * uses A/B switches, the session's old user id and a cached new-device flag (refreshed by the
 * checkNewDevice RPC) to decide whether onekeyLogin should fetch a number. The number comes either
 * from the service's cached auth map or from waitLoginPhone, and transmitMap copies it into the
 * intent before the page starts. The singleton keeps one shared list of device mask mobiles
 * between the RPC reply and transmitMap, so calls on it are order-sensitive.
 */
package com.milavan.cnuni.service.login.v2.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.ability.webview.AliUserWebTransparent;
import com.ali.user.mobile.ability.webview.RegisterWebviewActivity;
import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.UIBaseConstants;
import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.callback.DataCallback;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.HalfTransparentUserLoginActivity;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginRequestBase;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ResourceUtil;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 修改登录跳转路由
 */

public class NavigatorManager2 {

    /**
     * Preference key for the actionType returned by the last new-device check. Only an empty
     * stored value triggers a new check; "NEW_DEVICE" leads to one-key login and any other value
     * leads to the plain page.
     */
    private static final String IS_NEW_DEVICE = "new_device";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile NavigatorManager2 navigatorManager;
    /**
     * Mask mobiles that the new-device RPC reported for this device; while non-null, transmitMap
     * only attaches a fetched number found in it. It is cleared only when
     * loginDispatchForCheckOneKeyLogin starts, so a list set there stays in effect for later
     * transmitMap calls from other paths.
     */
    private List<String> deviceMaskMobileList = null;

    private NavigatorManager2() {

    }

    /**
     * 获取单例
     */
    public static NavigatorManager2 getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check under the lock stops two threads that both saw null from
        // each creating one.
        if (navigatorManager == null) {
            synchronized (NavigatorManager2.class) {
                if (navigatorManager == null) {
                    navigatorManager = new NavigatorManager2();
                }
            }
        }
        return navigatorManager;
    }

    /**
     * 打开登录页
     *
     * @param context         上下文
     * @param bundle          扩展数据参数
     * @param customTopIcon   登录参数（LoginParam 的 JSON）
     * @param forbidenobtail  透传给登录页的标志
     */
    public void navToLoginPage(Context context, Bundle bundle, String customTopIcon, boolean forbidenobtail) {


        if (context != null) {
            // Starts with the full-screen login intent and swaps it for the half-transparent one
            // when the bundle's pageLoginType is a half-page type according to UIBaseConstants.
            Intent intent = UserLoginActivity.getCallingIntent(context, customTopIcon, forbidenobtail, false);
            // Stays "" when there is no bundle and becomes null when the bundle lacks the key;
            // TextUtils.isEmpty treats both as empty. The dispatch branch below also requires a
            // bundle, so a call without a bundle falls through to starting the intent directly.
            String loginType = "";
            if (bundle != null) {
                loginType = bundle.getString("pageLoginType");
            }
            if (bundle != null && UIBaseConstants.isHalfPage(loginType)) {
                intent = HalfTransparentUserLoginActivity.getCallingIntent(context, customTopIcon);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TASK also removes whatever activities that task already holds.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            //跳转登录页前的自定义拦截接口
            if (AliUserLogin.getInstance().getPreOpenLoginPageFiler() != null) {
                // The filter may rewrite or replace the intent. Routing then uses the
                // pageLoginType of the intent it returns, not the original bundle, with the same
                // three cases as the branches below.
                AliUserLogin.getInstance().getPreOpenLoginPageFiler().handleIntent(context, intent, new DataCallback<Intent>() {
                    @Override
                    public void result(Intent newIntent) {
                        // One-key types go to waitLoginPhone only when a NumberAuthService is
                        // registered, because waitLoginPhone calls it without a null check. An
                        // empty type goes through the new-device dispatch, and any other type
                        // opens directly.
                        if (newIntent != null && (TextUtils.equals(newIntent.getStringExtra("pageLoginType"), "pageOnekeyLogin") || TextUtils.equals(newIntent.getStringExtra("pageLoginType"), "halfPageOnekeyLogin"))
                                && ServiceFactory.getService(NumberAuthService.class) != null) {
                            waitLoginPhone(context, newIntent, false);
                        } else if (newIntent != null && TextUtils.isEmpty(newIntent.getStringExtra("pageLoginType"))) {
                            loginDispatchForCheckOneKeyLogin(context, newIntent, customTopIcon);
                        } else {
                            context.startActivity(newIntent);
                        }
                    }
                });
            } else if (bundle != null && (TextUtils.equals(bundle.getString("pageLoginType"), "pageOnekeyLogin") || TextUtils.equals(bundle.getString("pageLoginType"), "halfPageOnekeyLogin"))
                    && ServiceFactory.getService(NumberAuthService.class) != null) {
                // forbidenobtail is false here, so the fetched number is filtered against
                // deviceMaskMobileList if that list was set by an earlier dispatch.
                waitLoginPhone(context, intent, false);
            } else if (bundle != null && TextUtils.isEmpty(loginType)) {
                // An empty pageLoginType means no page was requested, so the new-device logic
                // decides between one-key and plain login.
                loginDispatchForCheckOneKeyLogin(context, intent, customTopIcon);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 登录时，检查是否是新设备
     *
     * @param context         上下文
     * @param bundle          要启动的登录页 Intent
     * @param customTopBgUrl  登录参数（LoginParam 的 JSON）
     */
    private void loginDispatchForCheckOneKeyLogin(Context context, Intent bundle, String customTopBgUrl) {
        // Clears the list from any previous dispatch so that a stale RPC result cannot filter this
        // attempt; it is filled again only in the RPC success path below.
        deviceMaskMobileList = null;
        try {
            if (!TextUtils.isEmpty(customTopBgUrl)) {
                LoginParam loginParam = JSON.parseObject(customTopBgUrl, LoginParam.class);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (context != null) {
            // When this A/B switch is on, the device check is skipped. A device with no previous
            // user goes to one-key login without number filtering, and one with a previous user
            // gets the plain page.
            if (LoginSwitch.isInABTestRegion("skip_check_new_device_percent", -1)) {
                String oldUserId = SessionManager.getInstance(context).getOldUserId();
                if (TextUtils.isEmpty(oldUserId)) {
                    onekeyLogin(context, bundle, false);
                } else {
                    nonOneKeyLogin(context, bundle);
                }
            } else if (!LoginSwitch.isInABTestRegion("onekey_login_percent_v2", -1) && !LoginStatus.enableOnekeyLoginV2) {
                // With both the A/B region and the LoginStatus flag off, one-key login is disabled
                // and the prepared intent opens as is.
                context.startActivity(bundle);
            } else {
                String oldUserId = SessionManager.getInstance(context).getOldUserId();
                if (TextUtils.isEmpty(oldUserId)) {
                    // Cached result of an earlier checkNewDevice call. For example, a stored
                    // "NEW_DEVICE" skips the RPC, while a stored value such as another actionType
                    // sends the user straight to the plain page.
                    String is_new_devcie = (String) SharedPreferencesUtil.getData(context, IS_NEW_DEVICE, "");
                    if (TextUtils.equals(is_new_devcie, "NEW_DEVICE")) {
                        onekeyLogin(context, bundle);
                    } else if (TextUtils.isEmpty(is_new_devcie)) {
                        // The RPC runs only when a umid token can be obtained; an empty token ends
                        // in plain login without saving a flag, so the check is tried again next
                        // time.
                        AppInfo.getInstance().getUmidToken(new DataCallback<String>() {
                            @Override
                            public void result(String umidToken) {
                                if (TextUtils.isEmpty(umidToken)) {
                                    nonOneKeyLogin(context, bundle);
                                } else {
                                    // Every callback outcome ends in exactly one of onekeyLogin or
                                    // nonOneKeyLogin, so the login page always opens once per
                                    // dispatch.
                                    checkNewDevice(context, new RpcRequestCallback() {
                                        @Override
                                        public void onSuccess(RpcResponse rpcResponse) {
                                            if (rpcResponse != null) {
                                                // The actionType is stored before the body is
                                                // parsed, so later dispatches use the cache even if
                                                // parsing fails here.
                                                SharedPreferencesUtil.saveData(context, IS_NEW_DEVICE, rpcResponse.actionType);
                                                try {
                                                    // checkNewDevice asks RpcService for
                                                    // DefaultLoginResponseData, which is why the cast is
                                                    // expected to hold; a failed cast or JSON parse is
                                                    // caught and ends in plain login.
                                                    DefaultLoginResponseData defaultLoginResponseData = (DefaultLoginResponseData) rpcResponse;
                                                    String data = defaultLoginResponseData.returnValue.data;
                                                    if (!TextUtils.isEmpty(data)) {
                                                        JSONObject jsonObject = JSON.parseObject(data);
                                                        JSONArray jSONArray = jsonObject.getJSONArray("deviceMaskMobiles");
                                                        if (jSONArray != null && jSONArray.size() > 0) {
                                                            // Only a non-empty deviceMaskMobiles array turns on
                                                            // one-key login on success. An empty or missing
                                                            // array falls through to the plain page whatever
                                                            // actionType was returned.
                                                            deviceMaskMobileList = JSON.parseArray(jSONArray.toJSONString(), String.class);
                                                            onekeyLogin(context, bundle);
                                                            return;
                                                        }
                                                    }
                                                } catch (Throwable throwable) {
                                                    // 解析失败时走普通登录
                                                }
                                            }
                                            // Reached for a null response, empty data, no mask
                                            // mobiles or a parse failure.
                                            nonOneKeyLogin(context, bundle);
                                        }

                                        @Override
                                        public void onError(RpcResponse rpcResponse) {
                                            if (rpcResponse != null) {
                                                SharedPreferencesUtil.saveData(context, IS_NEW_DEVICE, rpcResponse.actionType);
                                                // On the error path the actionType alone decides:
                                                // "NEW_DEVICE" leads to one-key login with no mask
                                                // list, so transmitMap attaches any fetched number.
                                                if (TextUtils.equals(rpcResponse.actionType, "NEW_DEVICE")) {
                                                    onekeyLogin(context, bundle);
                                                    return;
                                                }
                                            }
                                            nonOneKeyLogin(context, bundle);
                                        }

                                        @Override
                                        public void onSystemError(RpcResponse rpcResponse) {
                                            // Transport-level failures save nothing, so the next
                                            // dispatch tries the RPC again.
                                            nonOneKeyLogin(context, bundle);
                                        }
                                    });
                                }
                            }
                        });

                    } else {
                        nonOneKeyLogin(context, bundle);
                    }
                } else {
                    nonOneKeyLogin(context, bundle);
                }
            }
        }
    }


    /**
     * Opens the prepared intent without adding any phone-number extras; used as the fallback on
     * every failed or skipped one-key path.
     */
    private void nonOneKeyLogin(Context context, Intent bundle) {
        context.startActivity(bundle);
    }

    /**
     * 打开注册页
     *
     * @param context     上下文
     * @param registParam 注册参数
     */
    public void navToRegisterPage(Context context, RegistParam registParam) {
        // Delegates with no extra intent, so only registParam shapes the page.
        navToRegisterPage(context, null, registParam);
    }

    /**
     * 打开透明页面 显示Url
     *
     * @param context 上下文
     * @param url     跳转地址
     */
    public void navToTransparentWeb(Context context, String url) {
        // The URL is passed under the "UrlKey" extra for the transparent web activity to read.
        Intent intent = new Intent(context, AliUserWebTransparent.class);
        intent.putExtra("UrlKey", url);
        // Only NEW_TASK is added here; unlike the login path, the existing task is not cleared.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转webview
     *
     * @param activity    调用activity
     * @param url         跳转url
     * @param loginParam  登录参数
     * @param returnValue 登录结果
     */
    public void navToWebViewPage(Activity activity, String url, LoginParam loginParam, LoginReturnData returnValue) {
        if (null != activity) {
            // Both navToWebViewPage overloads use the same request code, so the calling activity's
            // onActivityResult receives their results the same way.
            activity.startActivityForResult(WebViewActivity.getCallingIntent(activity, url, loginParam, returnValue), 257);
        }
    }

    /**
     * 一键登录校验
     *
     * @param context 上下文
     * @param bundle  扩展数据信息
     */
    public void onekeyLogin(Context context, Intent bundle) {
        // Public shortcut that always filters against deviceMaskMobileList when that list is set.
        onekeyLogin(context, bundle, false);
    }

    public void transmitMap(Map<String, String> map, Intent bundle, Context context, boolean forbidenobtail) {
        if (map != null) {
            try {
                // With no mask list, or with filtering turned off, every entry is copied.
                // Otherwise the entries are copied only when the map's "number" is in the list.
                // Example: with a list of ["a"] and a number of "b", nothing is copied and the
                // page opens as a plain login.
                if (deviceMaskMobileList == null || forbidenobtail) {
                    Set<Map.Entry<String, String>> set = map.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        bundle.putExtra(entry.getKey(), entry.getValue());
                    }
                } else {
                    String number = map.get("number");
                    if (deviceMaskMobileList.contains(number)) {
                        Set<Map.Entry<String, String>> set = map.entrySet();
                        for (Map.Entry<String, String> entry : set) {
                            bundle.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The activity starts even when the map is null or no entries were copied, so the caller
        // always gets a page.
        context.startActivity(bundle);
    }

    /**
     * 等待取手机号
     *
     * @param context        上下文
     * @param bundle         扩展数据信息
     * @param forbidenobtail 为 true 时不按设备手机号列表过滤
     */
    public void waitLoginPhone(Context context, Intent bundle, boolean forbidenobtail) {
        // Assumes a registered NumberAuthService because the result is dereferenced directly; both
        // callers check for it first. 2000 fills the same argument that waitRegisterPhone fills
        // with its wait_time.
        ServiceFactory.getService(NumberAuthService.class).getLoginMaskPhone(2000, new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                transmitMap(result, bundle, context, forbidenobtail);
            }

            @Override
            public void onFail(int code, String errorMessage) {
                // Any failure to get a number opens the same intent without phone extras.
                nonOneKeyLogin(context, bundle);
            }
        });
    }

    /**
     * 获取注册信息
     *
     * @param context        上下文
     * @param bundle         扩展数据信息
     * @param newproperties  埋点信息
     */
    public void waitRegisterPhone(Context context, Intent bundle, Properties newproperties) {
        // Server switch with 3000 as its fallback; the value is sent both as the wait argument and
        // in every tracking event so the outcomes can be grouped by it.
        final int wait_time = LoginSwitch.getSwitch("register_onekey_wait", 3000);
        UserTrackAdapter
                .sendUT("Page_Account_Extend", "get_register_number_commit", "", String.valueOf(wait_time), newproperties);
        // The "openRegView" argument goes to the service along with the wait time, unlike the
        // login fetch, which passes none.
        ServiceFactory.getService(NumberAuthService.class).getLoginMaskPhone(wait_time, "openRegView", new CommonDataCallback() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        UserTrackAdapter.sendUT("Page_Account_Extend", "get_register_number_success", "", String.valueOf(wait_time), newproperties);
                        if (result != null) {
                            try {
                                Set<Map.Entry<String, String>> set = result.entrySet();
                                for (Map.Entry<String, String> entry : set) {
                                    bundle.putExtra(entry.getKey(), entry.getValue());
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        // On success every returned entry is copied without the mask-list filter
                        // that login uses.
                        context.startActivity(bundle);
                    }

                    @Override
                    public void onFail(int code, String errorMessage) {
                        // A failure is reported twice, once with its own properties and once with
                        // the caller's monitor properties, and the register page still opens
                        // without a number.
                        Properties properties = new Properties();
                        properties.setProperty("code", code + "");
                        properties.setProperty("cause", errorMessage + "");
                        properties.setProperty("wait_time", String.valueOf(wait_time));
                        UserTrackAdapter
                                .sendUT("Page_Account_Extend", "get_register_number_fail", properties);
                        UserTrackAdapter
                                .sendUT("Page_Account_Extend", "get_register_number_failure", code + "", String.valueOf(wait_time), newproperties);
                        context.startActivity(bundle);
                    }
                }
        );
    }

    /**
     * 打开注册页
     *
     * @param context     上下文
     * @param bundle      扩展数据信息
     * @param registParam 注册参数
     */
    public void navToRegisterPage(Context context, Intent bundle, RegistParam registParam) {
        if (context != null) {
            // Extras from the given intent are merged first, so pageRegType and registParam set
            // afterwards win over any same-named keys in it.
            Intent intent = AliUserRegisterActivity.getCallingIntent(context);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (registParam != null) {
                if (!TextUtils.isEmpty(registParam.regType)) {
                    intent.putExtra("pageRegType", registParam.regType);
                }
                intent.putExtra("registParam", registParam);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // One-key registration needs all three: the A/B region, data provider support and the
            // degrade switch left at "false". Otherwise the register page opens directly.
            boolean in_test = LoginSwitch.isInABTestRegion("onekey_register_percent", 10000);
            if (in_test && DataProviderFactory.getDataProvider().supportOneKeyRegister() && !LoginSwitch.getSwitch("alicom_auth_degrade_switch", "false")) {
                try {
                    if (ServiceFactory.getService(NumberAuthService.class) != null) {
                        Properties newproperties = new Properties();
                        newproperties.setProperty("monitor", "T");
                        // With this A/B region on, a number already cached by the service is used
                        // at once, and only a missing number falls back to waiting on the service.
                        boolean register_with_cache = LoginSwitch.isInABTestRegion("register_with_cache", 10000);
                        if (register_with_cache) {
                            Map<String, String> authInfoMap = ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap();
                            if (authInfoMap != null && !TextUtils.isEmpty(authInfoMap.get("number"))) {
                                Set<Map.Entry<String, String>> set = authInfoMap.entrySet();
                                for (Map.Entry<String, String> entry : set) {
                                    intent.putExtra(entry.getKey(), entry.getValue());
                                }
                                context.startActivity(intent);
                            } else {
                                // The wait path starts the activity from its callback, so the
                                // register page opens only after the fetch succeeds or fails.
                                waitRegisterPhone(context, intent, newproperties);
                            }
                        } else {
                            waitRegisterPhone(context, intent, newproperties);
                        }
                    } else {
                        context.startActivity(intent);
                    }

                } catch (Throwable throwable) {
                    // Any exception in the one-key setup is tracked and the page opens anyway, so
                    // registration is never blocked.
                    UserTrackAdapter.sendUT("ONEKEY_REGISTER_EXCEPTION");
                    context.startActivity(intent);
                    throwable.printStackTrace();
                }
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 一键登录校验核心方法
     *
     * @param context        上下文
     * @param bundle         扩展数据信息
     * @param forbidenobtail 为 true 时不按设备手机号列表过滤
     */
    public void onekeyLogin(Context context, Intent bundle, boolean forbidenobtail) {
        try {
            if (ServiceFactory.getService(NumberAuthService.class) != null) {
                // Inside this A/B region a cached number is preferred; outside it the number is
                // always fetched with waitLoginPhone.
                boolean in_test = LoginSwitch.isInABTestRegion("login_with_cache", 10000);
                if (in_test) {
                    Map<String, String> authInfoMap = ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap();
                    // A map counts as usable only with a non-empty "number", which is also the key
                    // transmitMap filters on.
                    if (authInfoMap != null && !TextUtils.isEmpty(authInfoMap.get("number"))) {
                        transmitMap(authInfoMap, bundle, context, forbidenobtail);
                    } else {
                        // Without a cached number this second switch chooses between waiting for a
                        // fetch and opening the plain page at once.
                        boolean wait = LoginSwitch.isInABTestRegion("login_cache_wait", -1);
                        if (wait) {
                            waitLoginPhone(context, bundle, forbidenobtail);
                        } else {
                            // The plain page is started before the prefetch, so opening it never
                            // waits on the service.
                            nonOneKeyLogin(context, bundle);
                            doPrefetch();
                        }
                    }
                } else {
                    waitLoginPhone(context, bundle, forbidenobtail);
                }
            } else {
                nonOneKeyLogin(context, bundle);
            }
        } catch (Throwable throwable) {
            // Any exception, including one from transmitMap or the service, is tracked and ends in
            // the plain page.
            throwable.printStackTrace();
            UserTrackAdapter.sendUT("ONEKEY_LOGIN_EXCEPTION");
            nonOneKeyLogin(context, bundle);
        }
    }

    private void doPrefetch() {
        // Prefetching needs the switch, which defaults to "true", a registered service and the
        // service reporting needPrefetch. Errors from the prefetch are only printed.
        boolean switchJudge = LoginSwitch.getSwitch("enable_auth_prefetch", "true");
        if (switchJudge && ServiceFactory.getService(NumberAuthService.class) != null && ServiceFactory.getService(NumberAuthService.class).needPrefetch()) {
            try {
                ServiceFactory.getService(NumberAuthService.class).preFecth("openLoginView");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 打开网页
     *
     * @param activity 调用activity
     * @param url      网页地址
     * @param data     登录参数
     */
    public void navToWebViewPage(Activity activity, String url, LoginParam data) {
        if (null != activity) {
            // Same as the four-argument overload with no login result attached.
            activity.startActivityForResult(WebViewActivity.getCallingIntent(activity, url, data, null), 257);
        }
    }

    /**
     * 打开注册网页
     *
     * @param context 上下文
     * @param url     注册网页地址
     * @param rpcId   id
     * @param params  参数
     */
    public void navToRegWebViewPage(Context context, String url, String rpcId, LoginParam params) {
        if (null != context) {
            context.startActivity(RegisterWebviewActivity.getCallingIntent(context, url, rpcId, params));
        }
    }

    /**
     * 打开注册网页
     *
     * @param context 上下文
     * @param url     注册网页地址
     * @param rpcId   id
     * @param regType 注册类型
     * @param params  参数
     */
    public void navToRegWebViewPage(Context context, String url, String rpcId, String regType, LoginParam params) {
        if (null != context) {
            // regType is added only when non-empty, so the activity does not see the extra at all
            // when no type is given.
            Intent registerWebviewActivity = RegisterWebviewActivity.getCallingIntent(context, url, rpcId, params);
            if (!TextUtils.isEmpty(regType)) {
                registerWebviewActivity.putExtra("regType", regType);
            }
            context.startActivity(registerWebviewActivity);
        }
    }

    /**
     * 打开登录页
     *
     * @param activity      调用activity
     * @param pageLoginType 登录类型
     * @param bundle        扩展数据信息
     */
    public void navToLoginPage(Activity activity, String pageLoginType, Bundle bundle) {
        // When a bundle is passed in, the caller's own bundle gets pageLoginType written into it.
        Bundle b = bundle;
        if (null == bundle) {
            b = new Bundle();
        }
        b.putString("pageLoginType", pageLoginType);

        // Inside the login activity the requested page is shown as a fragment switch instead of a
        // new activity. Any other activity goes through the full routing of the four-argument
        // navToLoginPage.
        if (activity instanceof UserLoginActivity) {
            final Intent intent = new Intent();
            intent.putExtras(b);
            if (TextUtils.equals(pageLoginType, "pageSmsLogin")) {
                ((UserLoginActivity) activity).gotoMobileLoginFragment(intent);
            } else if (TextUtils.equals(pageLoginType, "pagePwdLogin")) {
                ((UserLoginActivity) activity).gotoPwdLoginFragment(intent);
            } else if (TextUtils.equals(pageLoginType, "pageRecommendLogin")) {
                ((UserLoginActivity) activity).switchToRecommendLogin(intent);
            } else if (TextUtils.equals(pageLoginType, "pageOnekeyLogin") && ServiceFactory.getService(NumberAuthService.class) == null) {
                ((UserLoginActivity) activity).gotoMobileLoginFragment(intent);
            } else if (TextUtils.equals(pageLoginType, "pageOnekeyLogin")) {
                // In-place one-key login fetches a number first and shows the one-key fragment
                // with it; a failed fetch shows the SMS fragment instead. The mask-list filter is
                // not applied here.
                ServiceFactory.getService(NumberAuthService.class).getLoginMaskPhone(2000, new CommonDataCallback() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        Set<Map.Entry<String, String>> set = result.entrySet();
                        for (Map.Entry<String, String> entry : set) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                        ((UserLoginActivity) activity).gotoOneKeyLoginFragment(intent);
                    }

                    @Override
                    public void onFail(int code, String errorMessage) {
                        ((UserLoginActivity) activity).gotoMobileLoginFragment(intent);
                    }
                });
            } else {
                // Unknown types, and one-key types outside the login activity, are routed with an
                // empty customTopIcon and forbidenobtail true. That flag goes to the login intent,
                // not to transmitMap.
                navToLoginPage(activity, b, "", true);
            }
        } else {
            navToLoginPage(activity, b, "", true);
        }
    }

    /**
     * 打开注册页
     *
     * @param activity    调用activity
     * @param pageRegType 注册类型
     * @param bundle      扩展数据信息
     */
    public void navToRegisterPage(Activity activity, String pageRegType, Bundle bundle) {
        Intent intent = new Intent();
        // The caller's bundle is copied into a fresh intent that is used either for a fragment
        // switch or as extras for a new register activity.
        intent.putExtras(bundle);
        if (activity instanceof AliUserRegisterActivity) {
            // Fragment switches pass the bundle without adding pageRegType; only the new-activity
            // path below sets it.
            if (TextUtils.equals(pageRegType, "pageMobileReg")) {
                ((AliUserRegisterActivity) activity).gotoMobileRegFragment(intent);
            } else if (TextUtils.equals(pageRegType, "emailReg")) {
                ((AliUserRegisterActivity) activity).gotoEmailRegFragment(intent);
            } else if (TextUtils.equals(pageRegType, "pageTwoStepMobileReg")) {
                ((AliUserRegisterActivity) activity).gotoTwoStepMobileRegFragment(intent);
            } else {
                // An unknown type opens a new register activity through the registParam overload,
                // without the caller's bundle.
                NavigatorManager2.getInstance().navToRegisterPage(activity, null);
            }

        } else {
            // pageRegType is set on the intent and then merged into the new register intent by the
            // three-argument overload.
            intent.putExtra("pageRegType", pageRegType);
            NavigatorManager2.getInstance().navToRegisterPage(activity, intent, null);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void checkNewDevice(Context context, RpcRequestCallback rpcRequestCallback) {
        // Builds the new-device check request; its reply is typed as DefaultLoginResponseData,
        // which the dispatch callbacks rely on when they cast.
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.taobao.mloginService.checkNewDevice";
        request.VERSION = "1.0";
        // A one-second timeout keeps the login page from waiting long on this check before the
        // callback falls back.
        request.timeoutMilliSecond = 1000;
        LoginRequestBase loginRequestBase = new LoginRequestBase();
        loginRequestBase.appName = DataProviderFactory.getDataProvider().getAppkey();
        loginRequestBase.deviceId = DataProviderFactory.getDataProvider().getDeviceId();
        loginRequestBase.sdkVersion = AppInfo.getInstance().getSdkVersion();
        loginRequestBase.ttid = DataProviderFactory.getDataProvider().getTTID();
        loginRequestBase.utdid = AppInfo.getInstance().getUtdid();
        loginRequestBase.t = System.currentTimeMillis();
        loginRequestBase.locale = ResourceUtil.getLocaleStr();
        loginRequestBase.site = 0;
        // If the service already holds a cached number, it is sent as maskMobile in ext so the
        // server can compare it; without one, ext stays unset.
        if (ServiceFactory.getService(NumberAuthService.class) != null && ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap() != null && ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().size() > 0) {
            String number = ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap() == null ? "" : ServiceFactory.getService(NumberAuthService.class).getAuthInfoMap().get("number");
            if (!TextUtils.isEmpty(number)) {
                loginRequestBase.ext = new HashMap<>();
                loginRequestBase.ext.put("maskMobile", number);
            }
        }
        // Login info and risk-control data are sent as JSON strings, and an empty JSON object is
        // sent as the top-level ext parameter.
        request.addParam("loginInfo", JSON.toJSONString(loginRequestBase));
        request.addParam("riskControlInfo", JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        request.addParam("ext", JSON.toJSONString(new HashMap<String, String>()));
        // The callback receives the reply through onSuccess, onError or onSystemError, which
        // loginDispatchForCheckOneKeyLogin maps to one-key or plain login.
        ServiceFactory.getService(RpcService.class)
                .remoteBusiness(request, DefaultLoginResponseData.class, rpcRequestCallback);
    }
}
