/*
 * Decides whether and how to open the login page. openLoginPage hands an AsyncTask to
 * CoordinatorWrapper: doInBackground reads the stored login history, and onPostExecute refuses the
 * request with a NOTIFY_LOGIN_FAILED broadcast when the app is in the background and background
 * login is forbidden. Otherwise onPostExecute derives the page type and the one-key-login flag
 * from the bundle and the history. It merges the bundle's source and UI type into a LoginParam,
 * writes them to LoginContext statics, and passes the serialized param to NavigatorManager2.
 * isProcessSupportLogin lets whitelisted processes log in from the background.
 */
package com.milavan.cnuni.service.login.v2.custom;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.app.LoginContext;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.navigation.NavigatorServiceImpl;
import com.ali.user.mobile.rpc.LoginHistory;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.log.LoginTLogAdapter;

import java.util.HashMap;

/**
 * 在打开登录页面 openLoginPage 之前添加自定义逻辑
 *
 */
public class NavigatorServiceImpl2  extends NavigatorServiceImpl {

    private static final String TAG = "Login.NavigatorServiceImpl2";


    /**
     * Returns true only when processName exactly equals one entry of the semicolon-separated
     * "process_whitelist" switch value, with the second argument passed as its default. For
     * example a value "a;b:c" matches "b:c" but not "b". A null processName, an empty config, or
     * any exception while reading it yields false, so the background check rejects the request.
     * The context argument is not read.
     */
    private boolean isProcessSupportLogin(Context context, String processName){
        try {
            String config = LoginSwitch.getConfig("process_whitelist","com.taobao.taobao;com.taobao.taobao:wml");
            if(!TextUtils.isEmpty(config)){
                    String[] split = config.split(";");
                    if(split != null && split.length > 0){
                        for (String item : split) {
                            if(TextUtils.equals(item,processName)){
                                return true;
                            }
                        }
                    }
                }
        }catch (Throwable throwable){

        }
        return false;
    }


    /**
     * The bundle passed in is read and also modified in place, because pageLoginType may be added
     * to it. The catch below handles only failures raised while creating or starting the task.
     */
    public void openLoginPage(final Context context, final String apiRefer, final Bundle bundle) {

        try {
            CoordinatorWrapper cw = new CoordinatorWrapper();
            cw.execute(new AsyncTask<Object, Void, LoginHistory>() {

                @Override
                public LoginHistory doInBackground(Object... param) {
                    // Stays null when reading fails; onPostExecute treats null like an empty
                    // history, so forceSwitch is not forced on.
                    LoginHistory localLoginHistory = null;
                    try {
                        // 获取历史登录信息
                        LoginTLogAdapter.e(TAG, "login progress:get login history");
                        localLoginHistory = SecurityGuardManagerWraper.getLoginHistory();
                    } catch (Throwable t) {

                    }
                    return localLoginHistory;
                }

                @Override
                public void onPostExecute(final LoginHistory localLoginHistory) {
                    LoginTLogAdapter.e(TAG, "login progress:onPostExecute");;

                    // app 在后台且禁止后台登录时，拒绝登录请求
                    if (DataProviderFactory.getDataProvider().isTaobaoApp()){
                        // The foreground flag is read by reflection from a static field. If the
                        // field lookup fails, isForeground stays true and login continues. If the
                        // class itself is missing, the outer catch also lets the flow fall through
                        // to opening the page.
                        try {
                            Class<?> clz = Class.forName("com.taobao.taobaocompat.lifecycle.AppForgroundObserver");
                            boolean isForeground = true;
                            try {
                                isForeground = clz.getField("isForeground").getBoolean(clz);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            // In the background a request is rejected only when background login
                            // is forbidden and the process is not whitelisted. Without a bundle,
                            // or without a "process_name" entry, the process counts as not
                            // whitelisted.
                            if(!isForeground){

                                // 白名单进程允许后台登录
                                boolean isProcessSupportLogin = false;
                                if(bundle != null){
                                    String processName = bundle.getString("process_name");
                                    isProcessSupportLogin = isProcessSupportLogin(context,processName);
                                }
                                if(DataProviderFactory.getDataProvider().isForbidLoginFromBackground() && !isProcessSupportLogin){
                                    // 对于后台请求登录，需要通知上层
                                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 729, "", "");
                                    // Returning here skips navigation entirely, so the caller
                                    // learns of the refusal only through the broadcast.
                                    return;
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }else if(DataProviderFactory.getDataProvider().isForbidLoginFromBackground() && DataProviderFactory.getDataProvider().isAppInBackground()) {
                        // 对于后台请求登录，需要通知上层
                        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 729, "", "");
                        // Same refusal for apps where isTaobaoApp is false; these use the data
                        // provider's isAppInBackground instead of the reflected flag.
                        return;
                    }

                    if(null != bundle) {
                        // Either the "smsLogin" string equal to "true" or the
                        // launchMobileLoginFragment flag selects SMS login.
                        if(TextUtils.equals(bundle.getString("smsLogin"), "true") || bundle.getBoolean("launchMobileLoginFragment", false)) {
                            bundle.putString("pageLoginType", "pageSmsLogin");
                        }
                    }

                    boolean forceSwitch=false;//是否显示一键登录
                    if(bundle!=null){
                        forceSwitch=bundle.getBoolean("launchPassGuideFragment", false);
                    }
                    if(null != bundle) {
                        if(bundle.getBoolean("launchLoginFragment", false)) {
                            // Runs after the SMS check, so when launchLoginFragment is also set
                            // the password page wins.
                            bundle.putString("pageLoginType", "pagePwdLogin");
                        }
                    }

                    if(DataProviderFactory.getDataProvider().isTaobaoApp()){
                        // When isTaobaoApp is true, any non-empty account history forces
                        // forceSwitch on regardless of launchPassGuideFragment; otherwise it keeps
                        // the value the bundle gave.
                        if(localLoginHistory != null && localLoginHistory.accountHistory != null && localLoginHistory.accountHistory.size() > 0) { //有历史账号时显示一键登录
                            forceSwitch = true;
                        }
                    }

                    // 获取传递参数
                    LoginParam loginParam = null;
                    String paramJson = null;
                    if (bundle != null) {
                        paramJson = bundle.getString("key_loginParam");
                    }
                    if (!TextUtils.isEmpty(paramJson)) {
                        // Starts from the serialized LoginParam in key_loginParam when one was
                        // given; a null parse result or no JSON gives a fresh LoginParam.
                        loginParam = JSON.parseObject(paramJson, LoginParam.class);
                    }
                    if (loginParam == null) {
                        loginParam = new LoginParam();
                    }

                    // 获取 source
                    String bundleSource = bundle != null ? bundle.getString("source") : null;
                    // A non-null bundle "source" overrides the parsed one, even when it is empty.
                    // A null source becomes "", so the later concatenation never yields
                    // "null_pop_".
                    if (bundleSource != null) {
                        loginParam.source = bundleSource;
                    } else if (loginParam.source == null) {
                        loginParam.source = "";
                    }

                    // 获取uiType
                    String uiType = "";
                    if (bundle != null) {
                        // May be null when the key is absent; the "pop" comparison is then false
                        // and LoginContext.loginUIType becomes null.
                        uiType = bundle.getString("loginUIType");
                    }

                    // source is the bundle's "source" when present, otherwise the source parsed
                    // from key_loginParam, or "" when neither is set. The global keeps
                    // the unsuffixed value; only loginParam gets the pop suffix, e.g. "x" becomes
                    // "x_pop_".
                    LoginContext.mFrom = loginParam.source;
                    LoginContext.loginUIType = uiType;

                    if ("pop".equals(uiType)) {
                        loginParam.source = loginParam.source + "_pop_";
                    }

                    if (!TextUtils.isEmpty(apiRefer)) {
                        // A new map replaces any externParams parsed from key_loginParam, so only
                        // apiReferer remains. With an empty apiRefer the parsed map is kept.
                        loginParam.externParams = new HashMap<String, String>();
                        loginParam.externParams.put("apiReferer", apiRefer);
                    }
                    // The navigator receives the same possibly modified bundle, the serialized
                    // param and forceSwitch.
                    NavigatorManager2.getInstance().navToLoginPage(context, bundle, JSON.toJSONString(loginParam), forceSwitch);
                }
            });
        } catch (Exception e) {
            try {
                // Fallback when the task cannot be set up or started: a bare NOTIFY_LOGIN_FAILED
                // action with no extras, limited to the app's own package. Errors while sending it
                // are ignored.
                Intent intent = new Intent();
                intent.setAction("NOTIFY_LOGIN_FAILED");
                intent.setPackage(DataProviderFactory.getApplicationContext().getPackageName());
                DataProviderFactory.getApplicationContext().sendBroadcast(intent);
            } catch (Exception ex){

            }
            e.printStackTrace();
        }
    }
}
