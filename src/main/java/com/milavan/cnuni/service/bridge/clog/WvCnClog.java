/*
 * Forwards log lines from the page to CLog, at info, warning or error level, for the actions "i",
 * "w" and "e". Each branch reads "module", "tag" and "msg" from the JSON object, logs them, and
 * replies with success. A parse or logging exception replies with failure carrying the exception's
 * localized message. Other actions return false.
 */
package com.milavan.cnuni.service.bridge.clog;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

public class WvCnClog extends WvCnApiPlugin {

  public static final String MODULE = "CnCLog";
  private static final String TAG = "WvCnClog";

  @Override
  protected boolean execute(String action, String paramsJson, WVCallBackContext wvCallBackContext) {

    if ("i".equals(action)) {
      // With empty parameters nothing is logged and no reply is sent, yet true is still returned.
      if (!TextUtils.isEmpty(paramsJson)) {
        try {
          JSONObject jsonObject = JSON.parseObject(paramsJson);
          // Missing keys come back as null and are passed to CLog unchanged.
          String module = jsonObject.getString("module");
          String tag = jsonObject.getString("tag");
          String msg = jsonObject.getString("msg");
          CLog.i(module, tag, msg);

          WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, wvCallBackContext);
        } catch (Exception e) {
          e.printStackTrace();
          // The page sees the exception's localized message as the failure text.
          WvCnApiPlugin.handlerSimpleFailedResult("", e.getLocalizedMessage(), wvCallBackContext);
        }
      }
      return true;
    } else if ("w".equals(action)) {
      // Same steps as the "i" branch, logged at warning level.
      if (!TextUtils.isEmpty(paramsJson)) {
        try {
          JSONObject jsonObject = JSON.parseObject(paramsJson);
          String module = jsonObject.getString("module");
          String tag = jsonObject.getString("tag");
          String msg = jsonObject.getString("msg");
          CLog.w(module, tag, msg);
          WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, wvCallBackContext);
        } catch (Exception e) {
          e.printStackTrace();
          WvCnApiPlugin.handlerSimpleFailedResult("", e.getLocalizedMessage(), wvCallBackContext);
        }
      }
      return true;
    }
    else if ("e".equals(action)) {
      // Same steps again, logged at error level.
      if (!TextUtils.isEmpty(paramsJson)) {
        try {
          JSONObject jsonObject = JSON.parseObject(paramsJson);
          String module = jsonObject.getString("module");
          String tag = jsonObject.getString("tag");
          String msg = jsonObject.getString("msg");
          CLog.e(module, tag, msg);
          WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, wvCallBackContext);
        } catch (Exception e) {
          e.printStackTrace();
          WvCnApiPlugin.handlerSimpleFailedResult("", e.getLocalizedMessage(), wvCallBackContext);
        }
      }
      return true;
    }
    return false;
  }
}
