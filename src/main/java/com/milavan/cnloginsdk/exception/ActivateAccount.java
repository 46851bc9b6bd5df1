/*
 * Runs account activation through a web page, keeping its state in static fields shared by all
 * callers. parseActivateInfo stores a page URL and title taken from a response's ext object, and
 * isActivationRequired checks code 201016 against that URL. startActivation opens the page, keeps
 * the context and callback, and listens for a local cancel broadcast. Either loginBySso's result
 * or the cancel broadcast reports to the callback, then finish clears all four fields and
 * unregisters the receiver.
 */
package com.milavan.cnloginsdk.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import org.json.JSONObject;

import tb.AccountManager;

/**
 * @desc : 账号激活模块
 */
public abstract class ActivateAccount {

  /**
   * Set by startActivation and cleared by reset; loginBySso and unregistering the receiver both
   * need it non-null.
   */
  private static Context activateContext;
  private static CNCommonCallBack activateCallback;
  private static String activateUrl;
  private static String activateTitle;

  /**
   * Fires on the cancel action registered in startActivation, reports code 186018 with a fixed
   * message, then clears state.
   */
  private static BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (activateCallback != null) {
        activateCallback.onFailure(186018, "\u8d26\u53f7\u6fc0\u6d3b\u5931\u8d25");
      }
      finish();
    }
  };

  static void finish() {
    reset();
  }

  /**
   * Clearing activateUrl makes isActivationRequired return false until parseActivateInfo runs
   * again.
   */
  private static void reset() {
    if (activateContext != null) {
      LocalBroadcastManager.getInstance(activateContext).unregisterReceiver(cancelReceiver);
    }
    activateUrl = null;
    activateTitle = null;
    activateContext = null;
    activateCallback = null;
  }


  public static void loginBySso(String ssoToken) {
    // Does nothing unless startActivation has stored a context and a URL is still set; an empty
    // token is ignored without any callback.
    if (!TextUtils.isEmpty(ssoToken) && activateContext != null && !TextUtils.isEmpty(activateUrl)) {
      String token = AccountManager.getInstance().getToken();
      MtopCNRequest.doSsoLogin(activateContext, ssoToken, token, new CNCommonCallBack() {
        @Override
        public void onSuccess(Object data) {
          onLoginSuccess((CnLoginInfo) data);
        }

        public void onLoginSuccess(CnLoginInfo cnLoginInfo) {
          // The callback runs before finish, because finish nulls activateCallback.
          if (activateCallback != null) {
            activateCallback.onSuccess(cnLoginInfo);
          }

          finish();
        }

        @Override
        public void onFailure(int code, String msg) {
          if (activateCallback != null) {
            activateCallback.onFailure(code, msg);
          }

          finish();
        }
      });
    }

  }


  public static boolean isActivationRequired(int code) {
    // Both are required: code 201016 with no parsed URL returns false.
    if (code == 201016 && !TextUtils.isEmpty(activateUrl)) {
      return true;
    }
    return false;
  }

  public static void parseActivateInfo(JSONObject data) {
    if (data != null) {
      try {
        // Without ext, the earlier URL and title stay; optString gives an empty string for absent
        // keys, which the isEmpty checks treat as no URL.
        JSONObject ext = data.optJSONObject("ext");
        if (ext != null) {
          activateUrl = ext.optString("url");
          activateTitle = ext.optString("pageTitle");
        }
      } catch (Exception e) {

      }
    }
  }

  public static void startActivation(Context context, CNCommonCallBack callback) {
    if (!TextUtils.isEmpty(activateUrl) && context != null) {
      TLogAdapter.e("CnLoginSDK.ActivateAccount", "open webview : " + activateTitle);
      TLogAdapter.e("CnLoginSDK.ActivateAccount", "open webview : " + activateUrl);

      // The context is kept so reset can later unregister the cancel receiver from the same
      // LocalBroadcastManager.
      activateCallback = callback;
      activateContext = context;
      WebViewActivity.startWebView(activateContext, activateUrl, activateTitle);
      LocalBroadcastManager.getInstance(activateContext)
          .registerReceiver(cancelReceiver, new IntentFilter(CNLoginAction.CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL.name()));
    }
  }


}
