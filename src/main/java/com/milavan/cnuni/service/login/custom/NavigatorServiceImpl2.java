/*
 * Opens the login page after reading the saved login history on a background thread through
 * CoordinatorWrapper's AsyncTask. onPostExecute receives that history on the main thread. It first
 * decides whether a login started from the background must be refused. It then turns bundle flags
 * into a pageLoginType, builds a LoginParam JSON string and passes everything to
 * NavigatorManager2.navToLoginPage. A refusal is reported as a NOTIFY_LOGIN_FAILED broadcast with
 * code 729, and isProcessSupportLogin supplies the process whitelist for the background check.
 */
package com.milavan.cnuni.service.login.custom;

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
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.LoginHistory;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.log.LoginTLogAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Overrides openLoginPage of NavigatorServiceImpl and adds the process whitelist helper.
 */
public class NavigatorServiceImpl2 extends NavigatorServiceImpl {
   private static final String TAG = "Login.NavigatorServiceImpl2";

   @Override
   public void openLoginPage(final Context context, final String apiReferer, final Bundle bundle) {
      try {
         new CoordinatorWrapper<>().execute(new AsyncTask<Object, Void, LoginHistory>() {
            @Override
            protected LoginHistory doInBackground(Object... params) {
               // Stays null when the history read throws, so onPostExecute checks loginHistory for
               // null before using it.
               LoginHistory loginHistory = null;

               try {
                  LoginTLogAdapter.e("Login.NavigatorServiceImpl2", "login progress:get login history");
                  loginHistory = SecurityGuardManagerWraper.getLoginHistory();
               } catch (Throwable ignored) {
               }

               return loginHistory;
            }

            @Override
            protected void onPostExecute(LoginHistory loginHistory) {
               LoginTLogAdapter.e("Login.NavigatorServiceImpl2", "login progress:onPostExecute");
               // Starts as true so that a failed reflective lookup below never blocks the login.
               boolean isForground = true;
               if (DataProviderFactory.getDataProvider().isTaobaoApp()) {
                  try {
                     Class clazz = Class.forName("com.taobao.taobaocompat.lifecycle.AppForgroundObserver");
                     // isForeground is read as a static field, and Field.getBoolean ignores its
                     // object argument for static fields.
                     isForground = clazz.getField("isForeground").getBoolean(clazz);
                  } catch (Throwable reflectError) {
                     reflectError.printStackTrace();
                     isForground = true;
                  }

                  try {
                     // Only a background launch is checked; the caller's bundle "process_name" is
                     // matched against the whitelist, and a null bundle counts as not whitelisted.
                     if (!isForground) {
                        boolean isWhiteList = false;
                        if (bundle != null) {
                           String processName = bundle.getString("process_name");
                           isWhiteList = NavigatorServiceImpl2.this.isProcessSupportLogin(context, processName);
                        }

                        if (DataProviderFactory.getDataProvider().isForbidLoginFromBackground() && !isWhiteList) {
                           BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 729, "", "");
                           return;
                        }
                     }
                  } catch (Throwable checkError) {
                     checkError.printStackTrace();
                  }
               } else if (DataProviderFactory.getDataProvider().isForbidLoginFromBackground() && DataProviderFactory.getDataProvider().isAppInBackground()) {
                  BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 729, "", "");
                  return;
               }

               // The SMS page is chosen by either the string "true" under "smsLogin" or the
               // boolean launchMobileLoginFragment.
               if (bundle != null && (TextUtils.equals(bundle.getString("smsLogin"), "true") || bundle.getBoolean("launchMobileLoginFragment", false))) {
                  bundle.putString("pageLoginType", "pageSmsLogin");
               }

               boolean isShowRegedit = bundle != null && bundle.getBoolean("launchPassGuideFragment", false);
               // Runs after the SMS check, so when both launchMobileLoginFragment and
               // launchLoginFragment are set, pageLoginType ends as "pagePwdLogin".
               if (bundle != null && bundle.getBoolean("launchLoginFragment", false)) {
                  bundle.putString("pageLoginType", "pagePwdLogin");
               }

               // Any non-empty account history forces isShowRegedit to true; nothing later sets it
               // back to false.
               if (DataProviderFactory.getDataProvider().isTaobaoApp() && loginHistory != null) {
                  List<HistoryAccount> accounts = loginHistory.accountHistory;
                  if (accounts != null && accounts.size() > 0) {
                     isShowRegedit = true;
                  }
               }

               String loginParam = null;
               if (bundle != null) {
                  loginParam = bundle.getString("key_loginParam");
               }

               LoginParam loginParam2 = null;
               if (!TextUtils.isEmpty(loginParam)) {
                  loginParam2 = (LoginParam)JSON.parseObject(loginParam, LoginParam.class);
               }

               // Covers a missing or empty key_loginParam and a parse that yields null, so
               // loginParam2 is never null below.
               if (loginParam2 == null) {
                  loginParam2 = new LoginParam();
               }

               // The bundle's "source" wins; otherwise the source parsed from key_loginParam is
               // kept, or "" when neither is set.
               String bundleSource = bundle != null ? bundle.getString("source") : null;
               if (bundleSource != null) {
                  loginParam2.source = bundleSource;
               } else if (loginParam2.source == null) {
                  loginParam2.source = "";
               }
               // getString returns null when the bundle lacks "loginUIType", so loginUIType and
               // LoginContext.loginUIType can be null; the "pop" test below accepts that.
               String loginUIType = "";
               if (bundle != null) {
                  loginUIType = bundle.getString("loginUIType");
               }

               // mFrom is set before the pop suffix, so a source "home" with loginUIType "pop"
               // leaves mFrom as "home" but sends "home_pop_".
               LoginContext.mFrom = loginParam2.source;
               LoginContext.loginUIType = loginUIType;
               if ("pop".equals(loginUIType)) {
                  loginParam2.source = loginParam2.source + "_pop_";
               }

               if (!TextUtils.isEmpty(apiReferer)) {
                  // Replaces any externParams parsed from key_loginParam with a new map that holds
                  // only apiReferer.
                  loginParam2.externParams = new HashMap<>();
                  loginParam2.externParams.put("apiReferer", apiReferer);
               }

               NavigatorManager2.getInstance().navToLoginPage(context, bundle, JSON.toJSONString(loginParam2), isShowRegedit);
            }
         });
      } catch (Exception e) {
         // Runs only when scheduling the task throws; errors while broadcasting are ignored so the
         // original exception is still printed.
         try {
            Intent intent = new Intent();
            intent.setAction("NOTIFY_LOGIN_FAILED");
            // setPackage limits delivery of the failure intent to receivers in this app's own
            // package.
            intent.setPackage(DataProviderFactory.getApplicationContext().getPackageName());
            DataProviderFactory.getApplicationContext().sendBroadcast(intent);
         } catch (Exception ignored) {
         }

         e.printStackTrace();
      }

   }

   /**
    * Splits the "process_whitelist" switch (two process names by default) on ';' and returns true
    * on an exact match. For example, config "a;b" with processName "b" gives true. An empty
    * config, a null processName or any exception gives false.
    */
   private boolean isProcessSupportLogin(Context context, String processName) {
      try {
         String config = LoginSwitch.getConfig("process_whitelist", "com.taobao.taobao;com.taobao.taobao:wml");
         if (!TextUtils.isEmpty(config)) {
            String[] configStrList = config.split(";");
            if (configStrList != null && configStrList.length > 0) {
               for (String configStr : configStrList) {
                  if (TextUtils.equals(configStr, processName)) {
                     return true;
                  }
               }
            }
         }
      } catch (Throwable ignored) {
      }

      return false;
   }
}
