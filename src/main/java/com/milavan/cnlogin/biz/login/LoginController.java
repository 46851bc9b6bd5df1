/*
 * Central singleton for the SDK's login lifecycle. One-time initialization registers a local
 * action receiver, a connectivity receiver and WebView bridge plugins. Login, register, auto-login
 * and URL entry points hand pages to NavigatorService. Logout clears stored and in-memory session
 * data, then broadcasts NOTIFY_LOGOUT. The remote flows (SSO token for a quick app, identity
 * verification, account-center H5 pages) issue RPCs and report back through CommonCallback, local
 * broadcasts or monitor events. Calls share browserRefUrl on broadcasts, isSdkInited guarding init
 * and isNotifyLogout guarding logout, and Login.session must exist before logout or clearLoginInfo
 * runs.
 */
package com.milavan.cnlogin.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.biz.dataprovider.IDataProvider;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.login.UrlParam;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.security.SSOSecurityService;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.base.service.session.login4android.broadcast.LoginAction;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginConstants;
import com.milavan.cnlogin.base.service.session.login4android.constants.LoginStatus;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.service.session.login4android.thread.LoginTask;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;
import com.milavan.cnlogin.base.utils.ut.AppMonitorAdapter;
import com.milavan.cnlogin.biz.common.model.CommonCallback;
import com.milavan.cnlogin.biz.common.model.SSOMasterParam;
import com.milavan.cnlogin.biz.common.util.ApiRefererUtil;
import com.milavan.cnlogin.biz.common.util.UrlFetchServiceImpl;
import com.milavan.cnlogin.biz.common.util.img.MD5Util;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.h5.bridge.JSBridgeService;
import com.milavan.cnlogin.biz.h5.bridge.VerifyJsbridge;
import com.milavan.cnlogin.biz.init.CNUserInit;
import com.milavan.cnlogin.biz.login.rpc.request.AccountCenterUrlRequest;
import com.milavan.cnlogin.biz.login.rpc.request.ApplySsoTokenRequest;
import com.milavan.cnlogin.biz.login.rpc.request.VerifyParam;
import com.milavan.cnlogin.biz.login.rpc.response.AccountCenterUrlResponse;
import com.milavan.cnlogin.biz.login.rpc.response.GetVerifyUrlReturnData;
import com.milavan.cnlogin.biz.login.rpc.task.VerifyTask;
import com.taobao.android.scancode.common.jsbridge.ScancodeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
   private static final String TAG = "loginsdk.LoginController";

   /**
    * Lazily created singleton; it is assigned only inside the synchronized getInstance, so
    * concurrent first callers get one instance.
    */
   private static LoginController controller;
   /**
    * Passed as the last argument to the login and logout broadcasts sent here; the verification
    * broadcasts in navToIVByScene pass an empty string instead.
    */
   public String browserRefUrl;
   /**
    * Becomes true on the first initCnuserSDK call through compareAndSet; nothing in this class
    * sets it back to false.
    */
   private AtomicBoolean isSdkInited = new AtomicBoolean(false);
   /**
    * Set true at the end of logoutClean and reset to false by logout just before it calls
    * logoutClean.
    */
   private boolean isNotifyLogout = false;

   private LoginController() {
   }

   /**
    * Runs on the Coordinator after init. Only the Scancode registration is wrapped, so a Throwable
    * there is printed and the two bridge registrations still run; failures in those two propagate
    * to the posted task.
    */
   private void addLoginPlugin() {
      try {
         WVPluginManager.registerPlugin("Scancode", ScancodeCallback.class, true);
      } catch (Throwable e) {
         e.printStackTrace();
      }
      WVPluginManager.registerPlugin("CnWVJSBridge", JSBridgeService.class);
      WVPluginManager.registerPlugin("CnVerifyJSBridge", VerifyJsbridge.class);
   }

   public static synchronized LoginController getInstance() {
      if (controller == null) {
         controller = new LoginController();
      }
      return controller;
   }

   /**
    * The argument is the session key handed to clearLoginInfo; logout supplies its reason string
    * here.
    */
   private void logoutClean(String SessionId) {
      // intercept concurrent logout
      if (isNotifyLogout) {
         return;
      }
      // clean
      clearLoginInfo(SessionId);

      // Records a USER_LOGOUT entry in the session's event trace as a JSON-serialized Refer.
      TraceUtil.Refer refer = new TraceUtil.Refer();
      refer.eventName = "USER_LOGOUT";
      Login.session.appendEventTrace(JSON.toJSONString(refer));
      // Zeroing the last cookie refresh time means the next login session starts with no recorded
      // refresh.
      LoginStatus.setLastRefreshCookieTime(0);
      LoginStatus.resetLoginFlag();
      Map<String, String> extMap = new HashMap<String, String>();//这个广播带一个key为logoutType的value
      extMap.put("logoutType", LoginConstants.LogoutType.NORMAL_LOGOUT.getType());//默认是正常登出
      // Nick and uid come from the "old" accessors because the current session fields were just
      // cleared by clearLoginInfo.
      extMap.put("nick", Login.session.getOldNick());
      extMap.put("uid", Login.getOldUserId());
      // Code 0 with an empty message marks a normal logout; extMap carries logoutType, nick and
      // uid to listeners.
      BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGOUT, 0, "", extMap, browserRefUrl);
      LogAdapter.w(TAG, "logout finish");
      // Set only after the broadcast has gone out, so an exception earlier in this method leaves
      // the flag false.
      isNotifyLogout = true;
   }

   /**
    * Registers two receivers: CNUserActionReceiver on the app-local LocalBroadcastManager for the
    * SDK's own login, webview, register and init actions, and StatusReceiver on the application
    * context for connectivity changes. Each registration has its own try, so a failure in the
    * first doesn't stop the second.
    */
   private void registerActionReceiver() {
      try {
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction("com.ali.user.sdk.login.CANCEL");
         intentFilter.addAction("com.ali.user.sdk.login.FAIL");
         intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
         intentFilter.addAction("com.ali.user.sdk.login.OPEN");
         intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
         intentFilter.addAction("com.ali.user.sdk.webview.cancel");
         intentFilter.addAction("com.ali.user.sdk.webview.result");
         intentFilter.addAction("com.ali.user.sdk.register.cancel");
         intentFilter.addAction("com.ali.user.sdk.biz.inited.action");
         intentFilter.addAction("NOTIFY_LOGIN_STATUS_RESET");
         intentFilter.setPriority(1000);
         CNUserActionReceiver receiver = new CNUserActionReceiver();
         // The context comes from the provider already held by DataProviderFactory, so a provider
         // must be registered there before this runs.
         LocalBroadcastManager.getInstance(DataProviderFactory.getDataProvider().getApplicationContext()).registerReceiver(receiver, intentFilter);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      try {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         // RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), and newer platform targets
         // require an export flag on runtime-registered receivers; below that level the
         // two-argument overload is used.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DataProviderFactory.getDataProvider().getApplicationContext().registerReceiver(
                new StatusReceiver(), filter, Context.RECEIVER_EXPORTED);
         } else {
            DataProviderFactory.getDataProvider().getApplicationContext().registerReceiver(
                new StatusReceiver(), filter);
         }
      } catch (Exception e) {
         LogAdapter.e(TAG, "register status receiver error", e);
      }
   }

   /**
    * Only acts when either the stored user id or the auto-login token is empty; with both present
    * this method returns without doing anything.
    */
   public void autoLogin(boolean showUI, Bundle bundle) {
      if (Login.session == null) {
         // Ensures Login.session exists before the trace call below and any later session use.
         Login.session = SessionManager.getInstance();
      }

      String userId = Login.getUserId();
      String autoLoginToken = Login.getLoginToken();
      // 没autologin token，弹窗登录
      if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(autoLoginToken)) {
         TraceUtil.Refer refer = new TraceUtil.Refer();
         refer.eventName = "autoLoginToken=null|trySdkLogin";
         Login.session.appendEventTrace(JSON.toJSONString(refer));
         // mustBroadCast is true, so a failure to show the login page (or showUI false) still
         // produces a NOTIFY_LOGIN_FAILED broadcast.
         userLogin(showUI, true, bundle);
      }
   }

   /**
    * Removes persisted session data for the given key, then clears the in-memory tokens and
    * session fields.
    */
   public void clearLoginInfo(String SessionId) {
      LogAdapter.w(TAG, "clearLoginInfo");

      try {
         // The provider decides whether logout drops the whole stored session model or only its
         // auto-login token, which keeps the account entry on file.
         if (DataProviderFactory.getDataProvider().isRemoveSessionWhenLogout()) {
            SecurityGuardManagerWraper.removeSessionModelFromFile(SessionId);
         } else {
            SecurityGuardManagerWraper.removeSessionAutoLoginTokenFromFile(SessionId);
         }
         // All steps share one try, so if the file removal throws, the in-memory tokens and
         // session info are left uncleared and the exception is only printed.
         Login.session.setSsoToken(null);
         Login.session.setOneTimeToken(null);
         Login.session.clearSessionInfo();
         Login.session.clearAutoLoginInfo();
         LogAdapter.i(TAG, "clear sessionInfo in LoginController.clearLoginInfo");

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void clearHistoryNames()
   {

   }

   /**
    * Applies the same provider flag as clearLoginInfo, but to every stored session instead of one
    * key.
    */
   public void emptySessionList() {
      // 清SessionList
      if (DataProviderFactory.getDataProvider().isRemoveSessionWhenLogout()) {
         SecurityGuardManagerWraper.emptySessionListFromFile();
      } else {
         SecurityGuardManagerWraper.emptyAllSessionAutoLoginTokenFromFile();
      }
   }

   /**
    * The first call always passes because compareAndSet flips the flag. Later calls re-run the
    * whole init only while the provider held by DataProviderFactory has no application context.
    * That check reads the factory's current provider, not the dataProvider argument.
    */
   public void initCnuserSDK(IDataProvider dataProvider) {
      // 只能初始化一次
      if (isSdkInited.compareAndSet(false, true) || DataProviderFactory.getDataProvider().getApplicationContext() == null) {
         LogAdapter.w(TAG, "start init CNUserSDK | isCNUserSDKInited:" + isSdkInited.get());
         registerActionReceiver();
         CNUserInit.init(dataProvider);
         LogAdapter.i(TAG, "end init CNUserSDK");

         // Plugin registration is deferred to the Coordinator rather than run inline with the rest
         // of init.
         Coordinator.post(new Runnable() {
            @Override
            public void run() {
               addLoginPlugin();
            }
         });
      }
   }

   /**
    * synchronized, so overlapping logout calls run one after another, and each one resets
    * isNotifyLogout so its own logoutClean broadcasts.
    */
   public synchronized void logout(int code, String module, String message, String reason, boolean isInterrupt) {
      isNotifyLogout = false;//登出广播要reset
      // The RPC layer's logout runs first, before any local session data is touched.
      ServiceFactory.getService(RpcService.class).logout();
      if (isInterrupt) {
         // An interrupting logout also wipes every stored session (or every auto-login token)
         // through emptySessionList before the current one is cleaned.
         emptySessionList();
      }
      logoutClean(reason);
   }

   public void navByScheme(final String slaveAppKey, final String quickAppId, final String jumpUrl, final String action, final CommonCallback commonCallback) {
      final RpcRequest jumpRequest = new RpcRequest();
      jumpRequest.API_NAME = "com.taobao.mtop.mLoginTokenService.applySsoTokenV2";
      jumpRequest.VERSION = "1.0";
      jumpRequest.NEED_ECODE = true;
      jumpRequest.NEED_SESSION = true;
      // The request site comes from the data provider's current site rather than from a parameter.
      jumpRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
      final ApplySsoTokenRequest ssoTokenRequest = new ApplySsoTokenRequest();
      ssoTokenRequest.slaveAppKey = slaveAppKey;
      ssoTokenRequest.masterAppKey = DataProviderFactory.getDataProvider().getAppkey();
      ssoTokenRequest.ssoVersion = "quickapp_1";
      // Chained assignment: slaveBundleId and targetUrl get the same hap URL built from
      // quickAppId, which already contains a query string, so later parts are appended with '&'.
      ssoTokenRequest.slaveBundleId = ssoTokenRequest.targetUrl = "hap://app/" + quickAppId + "/SsoLoginMid?visa=8617ab96f88d12c0";
      ssoTokenRequest.hid = Login.getUserId();
      jumpRequest.addParam("ssoTokenApplyRequest", JSON.toJSONString(ssoTokenRequest));
      // Request parameters are sent as JSON strings; ext is an empty map serialized to "{}".
      jumpRequest.addParam("riskControlInfo", JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
      jumpRequest.addParam("ext", com.alibaba.fastjson.JSON.toJSONString(new HashMap()));
      ServiceFactory.getService(RpcService.class).remoteBusiness(jumpRequest, new RpcCallback<String>() {
         @Override
         public void onSuccess(final RpcResponse<String> response) {
            // A null response ends the flow here without calling commonCallback at all.
            if (response != null) {
               Intent intent = new Intent();
               String targetUrl = ssoTokenRequest.targetUrl;
               SSOMasterParam ssoMasterParam = new SSOMasterParam();
               ssoMasterParam.appKey = DataProviderFactory.getDataProvider().getAppkey();
               // The SSO token returned by the RPC becomes both a signed field and a URL parameter
               // below.
               ssoMasterParam.ssoToken = response.data;
               ssoMasterParam.t = System.currentTimeMillis();
               ssoMasterParam.userId = Login.getUserId();
               ssoMasterParam.ssoVersion = "quickapp_1";
               try {
                  // The signature covers the appKey and the map form of ssoMasterParam. If signing
                  // throws, sign stays null and the concatenation below writes the text "null"
                  // into the URL.
                  ssoMasterParam.sign = SSOSecurityService.getInstace(DataProviderFactory.getDataProvider().getApplicationContext()).sign(ssoMasterParam.appKey, ssoMasterParam.toMap());
               } catch (Exception e) {
                  e.printStackTrace();
               }
               targetUrl += "&resultCode=500";
               targetUrl += "&ssoToken=" + response.data;
               targetUrl += "&sourceAppKey=" + ssoMasterParam.appKey + "&ssoVersion=" + ssoMasterParam.ssoVersion + "&masterT=" + ssoMasterParam.t + "&userId=" + ssoMasterParam.userId + "&sign=" + ssoMasterParam.sign + "&targetPage=" + Uri.encode(jumpUrl);
               intent.setData(Uri.parse(targetUrl));
               // A caller-supplied action overrides the default ACTION_VIEW, which changes which
               // activities queryIntentActivities returns.
               if (!TextUtils.isEmpty(action)) {
                  intent.setAction(action);
               } else {
                  intent.setAction(Intent.ACTION_VIEW);
               }

               PackageManager pm = DataProviderFactory.getDataProvider().getApplicationContext().getPackageManager();
               List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
               ResolveInfo activity = null;
               if (list != null) {
                  for (ResolveInfo info : list) {
                     String packageName = info.activityInfo.packageName;
                     String publicKeyDigest = MD5Util.getApkPublicKeyDigest(packageName);
                     // Re-read for each resolver. When empty, a package is accepted if its public
                     // key digest appears in the JSON array stored under trust_signatures, which
                     // defaults to "[]" and so matches nothing. When set, it is parsed as a JSON
                     // object mapping package names to booleans, e.g. {"com.example.app": true}.
                     String support_mini_program = ConfigAdapter.getConfig("support_mini_program", "");
                     if (TextUtils.isEmpty(support_mini_program)) {
                        try {
                           String trustSignatures = DataProviderFactory.getDataProvider().getApplicationContext()
                                 .getSharedPreferences("login_provider", Context.MODE_PRIVATE).getString("trust_signatures", "[]");
                           // 只接受签名受信任的应用
                           if (publicKeyDigest != null && JSON.parseArray(trustSignatures, String.class).contains(publicKeyDigest)) {
                              activity = info;
                              break;
                           }
                        } catch (Exception e) {
                           // A malformed trust_signatures value is printed and the loop moves on
                           // to the next resolver.
                           e.printStackTrace();
                        }
                     } else {
                        try {
                           JSONObject jsonObject = new JSONObject(support_mini_program);
                           // 只接受配置中允许的包名
                           if (jsonObject.optBoolean(packageName)) {
                              activity = info;
                              break;
                           }
                        } catch (JSONException e) {
                           // Invalid JSON in the config is printed and the loop continues, so
                           // every resolver is rejected in that case.
                           e.printStackTrace();
                        }
                     }

                  }
               }
               if (activity != null) {
                  // NEW_TASK is needed because the activity is started from the application
                  // context; setPackage pins the intent to the single accepted package.
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent.setPackage(activity.activityInfo.packageName);
                  try {
                     DataProviderFactory.getDataProvider().getApplicationContext().startActivity(intent);
                     if (commonCallback != null) {
                        commonCallback.onSuccess();
                     }
                  } catch (Throwable throwable) {
                     throwable.printStackTrace();
                     if (commonCallback != null) {
                        // 1001 reports a launch failure, while 1002 below means no resolver passed
                        // the package check.
                        commonCallback.onFail(1001, "start activity failed");
                     }
                  }
               } else {
                  if (commonCallback != null) {
                     commonCallback.onFail(1002, "can't find packageName");
                  }
               }
            }
         }

         @Override
         public void onError(RpcResponse response) {
            // onError and onSystemError report the server's code and message, or fall back to 1001
            // "unknown error" when the response is null.
            if (commonCallback != null) {
               int responseCode = 1001;
               String responseMsg = "unknown error";
               if (response != null) {
                  responseCode = response.code;
                  responseMsg = response.message;
               }
               commonCallback.onFail(responseCode, responseMsg);
            }
         }

         @Override
         public void onSystemError(RpcResponse response) {
            if (commonCallback != null) {
               int responseCode = 1001;
               String responseMsg = "unknown error";
               if (response != null) {
                  responseCode = response.code;
                  responseMsg = response.message;
               }
               commonCallback.onFail(responseCode, responseMsg);
            }
         }
      }, new TypeReference<RpcResponse<String>>() {
      });
   }

   /**
    * Failure to open the page is turned into a NOTIFY_LOGIN_FAILED broadcast with code 724,
    * distinct from the 721 to 723 codes in userLogin.
    */
   public void openLoginPage(Context context) {
      try {
         ServiceFactory.getService(NavigatorService.class).openLoginPage(context, ApiRefererUtil.generateApiReferer(), null);
      } catch (Exception e) {
         e.printStackTrace();
         BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, 724, "Exception", browserRefUrl);
         LogAdapter.e(TAG, "open register page failed: Exception:" + e.getMessage(), e);
      }
   }

   /**
    * Unlike openLoginPage, a failure here is only logged; no broadcast is sent.
    */
   public void openRegisterPage(Context context) {
      try {
         LogAdapter.w(TAG, "start sdk register");
         ServiceFactory.getService(NavigatorService.class).openRegisterPage(context, null);
         LogAdapter.i(TAG, "cnuserLogin.openRegisterPage");
      } catch (Exception e) {
         e.printStackTrace();
         LogAdapter.e(TAG, "open register page failed: Exception:" + e.getMessage(), e);
      }
   }

   /**
    * Returns without action when param or its url is null or empty. The application context is the
    * fallback when none is given.
    */
   public void openScheme(Context appContext, UrlParam param) {
      if (appContext == null) {
         appContext = DataProviderFactory.getDataProvider().getApplicationContext();
      }
      if (param == null || TextUtils.isEmpty(param.url)) {
         LogAdapter.w(TAG, "openScheme fail ,url=" + (param == null ? null : param.url));
         return;
      }
      Intent intent = new Intent();
      intent.setData(Uri.parse(param.url));
      // A non-Activity context can only start an activity in a new task, hence the flag. A launch
      // exception, such as no handler for the scheme, is printed and swallowed.
      if (!(appContext instanceof Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      try {
         appContext.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Same null and empty checks as openScheme, but the URL is opened in the SDK's WebView page
    * through NavigatorService instead of an external intent.
    */
   public void openUrl(Context appContext, UrlParam param) {
      if (appContext == null) {
         appContext = DataProviderFactory.getDataProvider().getApplicationContext();
      }
      if (param == null || TextUtils.isEmpty(param.url)) {
         LogAdapter.w(TAG, "openUrl fail ,url=" + (param == null ? null : param.url));
         return;
      }
      ServiceFactory.getService(NavigatorService.class).openWebViewPage(appContext, param);
   }

   /**
    * Uses the overload without code or extras; browserRefUrl is still attached.
    */
   public void sendBroadcast(LoginAction action) {
      BroadCastHelper.sendBroadcast(action, browserRefUrl);
   }

   /**
    * Shorthand that always broadcasts failures and passes no extra bundle to the login page.
    */
   public void userLogin(boolean showUI) {
      userLogin(showUI, true, null);
   }

   public void navToIVByScene(Context context, String scene, int fromSite) {
      navToIVByScene(context, scene, fromSite, null);
   }

   /**
    * Two stages: the device token lookup runs in the background, then onPostExecute fills
    * verifyParam and starts VerifyTask. The result is either a NOTIFY_IV_SUCCESS broadcast, an
    * opened verification page, or a NOTIFY_IV_FAIL broadcast.
    */
   public void navToIVByScene(final Context context, final String scene, final int fromSite, final Bundle bundle) {
      final VerifyParam verifyParam = new VerifyParam();
      verifyParam.fromSite = fromSite;
      verifyParam.actionType = scene;
      // The user id is read once here, and read again inside doInBackground for the device token,
      // so the two reads happen at different times.
      verifyParam.userId = Login.getUserId();
      if (bundle != null) {
         // assignStrategy is read from the bundle and sent with the request; a missing key leaves
         // it null.
         verifyParam.assignStrategy = bundle.getString("assignStrategy");
      }
      Coordinator.execute(new AsyncTask<Object, Void, String>() {
         @Override
         public String doInBackground(Object[] objects) {
            return Login.getDeviceTokenKey(Login.getUserId());
         }

         @Override
         public void onPostExecute(String deviceToken) {
            //设备指纹占坑
            verifyParam.deviceTokenKey = deviceToken;
            RpcCallback<GetVerifyUrlReturnData> callback = new RpcCallback<GetVerifyUrlReturnData>() {
               @Override
               public void onError(RpcResponse response) {
                  errorBroadcast(response);
               }

               @SuppressWarnings("unchecked")
               @Override
               public void onSuccess(RpcResponse<GetVerifyUrlReturnData> result) {
                  // When data is null nothing happens: no broadcast is sent and no page opens.
                  GetVerifyUrlReturnData data = result.data;
                  if (data != null) {
                     String token = data.token;
                     // A non-empty token means verification needs no page; listeners get the token
                     // and scene in the NOTIFY_IV_SUCCESS extras.
                     if (!TextUtils.isEmpty(token)) {
                        Map<String, String> extMap = new HashMap<>();
                        extMap.put("token", data.token);
                        extMap.put("scene", scene);
                        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_SUCCESS, 0, "", extMap, "");
                     } else {
                        // Otherwise the returned url is shown in a WebView through openUrl, which
                        // ignores it when empty. showSkipButton defaults to false unless the
                        // bundle sets it.
                        String ivUrl = result.data.url;
                        final UrlParam urlParam = new UrlParam();
                        urlParam.ivScene = scene;
                        urlParam.url = ivUrl;
                        if (bundle != null) {
                           boolean showSkipButton = bundle.getBoolean("showSkipButton", false);
                           urlParam.showSkipButton = showSkipButton;
                        }
                        openUrl(context, urlParam);
                     }
                  }
               }

               @Override
               public void onSystemError(RpcResponse response) {
                  errorBroadcast(response);
               }

               // Shared by onError and onSystemError; it defaults to code 1100 with an empty
               // message when no response is available.
               private void errorBroadcast(RpcResponse response) {
                  int code = 1100;
                  String msg = "";
                  if (response != null) {
                     code = response.code;
                     msg = response.message;
                  }
                  BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, code, msg, "");
               }

            };
            VerifyTask verifyTask = new VerifyTask(callback, verifyParam);
            verifyTask.execute();
         }
      });
   }

   /**
    * 通过后台接口注册导航到对应的H5页面
    *
    * @param context
    * @param scene   接口需要的scene
    */
   public void navToWebViewByScene(Context context, String scene, int site) {
      navToWebViewByScene(context, scene, site, null);
   }

   /**
    * Fetches an account-center H5 URL for the scene and opens it in the SDK WebView. Every outcome
    * is recorded against the monitor point "Account_<scene>_URL"; for example, scene "bind"
    * records under "Account_bind_URL".
    */
   public void navToWebViewByScene(final Context context, final String scene, final int site, final Map<String, Object> ext) {
      AccountCenterUrlRequest request = new AccountCenterUrlRequest();
      request.scene = scene;
      // The site argument is sent as tenantId, but the opened page's site is taken from the data
      // provider instead.
      request.tenantId = site;
      LogAdapter.i(TAG, "navToWebViewByScene scene:" + scene + ";site:" + site);
      UrlFetchServiceImpl.getInstance().navBySceneRemote(request, new RpcCallback<AccountCenterUrlResponse>() {
         @Override
         public void onError(RpcResponse t) {
            AppMonitorAdapter.commitFail("cnloginsdk", "Account_" + scene + "_URL", "0", "");
         }

         @Override
         public void onSuccess(RpcResponse<AccountCenterUrlResponse> r) {
            if (r == null) {
               AppMonitorAdapter.commitFail("cnloginsdk", "Account_" + scene + "_URL", "0", "");
               return;
            }
            // The application context is used when the caller passes no context.
            Context finalContext = context;
            if (finalContext == null) {
               finalContext = DataProviderFactory.getDataProvider().getApplicationContext();
            }
            AccountCenterUrlResponse response = r.data;
            // Success requires a non-empty h5Url. Anything else records a failure carrying the RPC
            // code and, when a body exists, toasts its errorMessage.
            if (response != null && !TextUtils.isEmpty(response.h5Url)) {
               AppMonitorAdapter.commitSuccess("cnloginsdk", "Account_" + scene + "_URL");
               UrlParam urlParam = new UrlParam();
               urlParam.scene = scene;
               urlParam.url = response.h5Url;
               urlParam.site = DataProviderFactory.getDataProvider().getSite().siteId;
               // ext is passed through to the WebView page unchanged and may be null.
               urlParam.ext = ext;
               LogAdapter.i(TAG, "navToWebViewByScene success with url:" + urlParam.url);
               ServiceFactory.getService(NavigatorService.class).openWebViewPage(finalContext, urlParam);
            } else {  // 用户注销，给出提示消息
               AppMonitorAdapter.commitFail("cnloginsdk", "Account_" + scene + "_URL", "0", String.valueOf(r.code));
               if (response != null) {
                  ToastUtil.toast(response.errorMessage);
               }
            }
         }

         @Override
         public void onSystemError(RpcResponse t) {
            AppMonitorAdapter.commitFail("cnloginsdk", "Account_" + scene + "_URL", "0", "");
         }
      });
   }

   /**
    * Failure codes distinguish the cases: 723 when showUI is false, 722 when no application
    * context exists when the task runs, and 721 when opening the page throws. Each is broadcast
    * only when mustBroadCast is true. The page is opened from a LoginTask posted to the
    * Coordinator, not on the calling thread.
    */
   public void userLogin(final boolean showUI, final boolean mustBroadCast, final Bundle data) {
      if (showUI) {
         LogAdapter.w(TAG, "try sdkLogin");
         Coordinator.post(new LoginTask() {
            public void excuteTask() {
               if (DataProviderFactory.getDataProvider().getApplicationContext() != null) {
                  try {
                     // Session-only cookies are dropped before the login page opens, so the page
                     // does not start with them.
                     Login.session.clearSessionOnlyCookie();

                     //这儿只是唤醒登录activity，不保证登录成功，是否登录成功，需要看成功和失败的广播
                     ServiceFactory.getService(NavigatorService.class).openLoginPage(DataProviderFactory.getDataProvider().getApplicationContext(), ApiRefererUtil.generateApiReferer(), data);
                  } catch (Exception e) {
                     LogAdapter.e(TAG, "login failed: Exception:" + e.getMessage(), e);
                     e.printStackTrace();
                     if (mustBroadCast) {
                        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, 721, "Exception", browserRefUrl);
                     }
                  }
               } else {
                  if (mustBroadCast) {
                     BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, 722, "ContextNull", browserRefUrl);
                  }
                  LogAdapter.w(TAG, "DataProviderFactory.getApplicationContext() is null");
               }
            }
         });
      } else {
         if (mustBroadCast) {
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, 723, "showUI=false", browserRefUrl);
         }
      }
   }

}
