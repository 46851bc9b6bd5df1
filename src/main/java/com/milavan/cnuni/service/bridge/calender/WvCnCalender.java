/*
 * Lets the page pick a date from a calendar dialog through the "selectDate" action and sends the
 * clicked date back. execute checks the JSON, stores the callback context in a field, and hands
 * off to selectDate. selectDate builds the dialog's date limits and registers this plugin as its
 * listener. When the user picks a date, clickDate reads the stored callback, so a reply can only
 * follow an execute call.
 */
package com.milavan.cnuni.service.bridge.calender;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.calender.WvCnCalendarDialog;
import com.milavan.cnuni.ui.calender.listener.OnDateClickListener;
import com.milavan.cnuni.ui.calender.model.CustomDate;

public class WvCnCalender extends WvCnApiPlugin implements OnDateClickListener {

  public static final String MODULE = "CnCalender";
  private static final String TAG = "WvCnCalender";
  /**
   * Replaced on every "selectDate" call. If a second dialog is opened, a click in either dialog
   * replies to the newer page callback.
   */
  private WVCallBackContext mJsCallback;

  @Override
  protected boolean execute(String action, String paramsJson, WVCallBackContext wvCallBackContext) {
    if ("selectDate".equals(action)) {

      // A null or empty parameter string gets the shared null-parameter reply but still returns
      // true, because the action was recognised.
      if (paramsJson == null || "".equals(paramsJson)) {
        WvCnApiPlugin.handlerParamNullResult(wvCallBackContext);
        return true;
      }
      mJsCallback = wvCallBackContext;
      selectDate(paramsJson, wvCallBackContext);
      return true;
    }
    // Any other action returns false, meaning it is not handled here.
    return false;
  }

  private void selectDate(String paramsJson, WVCallBackContext wvCallBackContext) {
    FragmentActivity container = null;
    // The dialog needs a FragmentActivity's support fragment manager. Any other context type, or a
    // null context, ends with the null-parameter reply.
    if (getContext() != null && getContext() instanceof FragmentActivity) {
      container = (FragmentActivity) getContext();
    }
    if (container == null) {
      CLog.w(MODULE, TAG, "container is null");
      WvCnApiPlugin.handlerParamNullResult(wvCallBackContext);
      return;
    }
    JSONObject paramsObj = JSON.parseObject(paramsJson);
    if (paramsObj == null) {
      CLog.w(MODULE, TAG, "paramsJson is null");
      WvCnApiPlugin.handlerParamNullResult(wvCallBackContext);
      return;
    }

    // A missing key yields null, which is stored in the bundle unchanged. The page's
    // "startLimitedDay" and "endLimitedDay" are passed on as the dialog's "limitedStartDate" and
    // "limitedEndDate".
    String startDateLimit = paramsObj.getString("startLimitedDay");
    String endDateLimit = paramsObj.getString("endLimitedDay");

    Bundle bundle = new Bundle();

    bundle.putString("limitedStartDate", startDateLimit);
    bundle.putString("limitedEndDate", endDateLimit);

    WvCnCalendarDialog dialog = new WvCnCalendarDialog();
    dialog.setArguments(bundle);
    // Registering this plugin means clickDate and setIsStartDate are the dialog's callbacks.
    dialog.setOnDateClickListener(this);
    dialog.show(container.getSupportFragmentManager(), MODULE);
  }

  @Override
  public void clickDate(CustomDate date) {
    CLog.i(MODULE, TAG, "clickDate: " + date.toString());
    // The reply's payload is the date's toString text, and no action name is passed.
    WvCnApiPlugin.executeSuccessCallbackOnUiThread(null, mJsCallback, date.toString());
  }

  @Override
  public void setIsStartDate(boolean isStart) {

  }
}
