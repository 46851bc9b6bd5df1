/*
 * Lets a web page pick a date through the CnCalender bridge module. selectDate requires the
 * plugin's context to be a FragmentActivity. It passes the page's start and end limits to a
 * WvCnCalendarDialog as arguments and shows the dialog. The request is answered with success only
 * when the dialog's listener receives a clicked date, which is sent back as the CustomDate's
 * string form.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.ui.calender.WvCnCalendarDialog;
import com.milavan.cnuni.ui.calender.listener.OnDateClickListener;
import com.milavan.cnuni.ui.calender.model.CustomDate;

public class WvCnCalender extends BaseWVApiPlugin {

    private static final String TAG = "WvCnCalender";
    public static final String MODULE = "CnCalender";

    private static final String ACTION_SELECT_DATE = "selectDate";

    public WvCnCalender() {
    }

    @WindVaneAction(isCheckParamEmpty = true, nameList = ACTION_SELECT_DATE)
    public void selectDate(final WvActionParam wvActionParam) {
        try {
            // The dialog needs a FragmentActivity for its fragment manager. Any other context
            // fails the request with "container is null".
            FragmentActivity container = null;
            if (getContext() != null && getContext() instanceof FragmentActivity) {
                container = (FragmentActivity) getContext();
            }
            if (container == null) {
                handlerFailedResult(wvActionParam, "EXCEPTION", "container is null");
                return;
            }
            // Keys are renamed on the way in: startLimitedDay becomes limitedStartDate and
            // endLimitedDay becomes limitedEndDate. Missing keys store null in the Bundle.
            JSONObject params = JSON.parseObject(wvActionParam.params);
            String startLimitedDay = params.getString("startLimitedDay");
            String endLimitedDay = params.getString("endLimitedDay");

            Bundle arguments = new Bundle();
            arguments.putString("limitedStartDate", startLimitedDay);
            arguments.putString("limitedEndDate", endLimitedDay);
            WvCnCalendarDialog wvCnCalendarDialog = new WvCnCalendarDialog();
            wvCnCalendarDialog.setArguments(arguments);
            wvCnCalendarDialog.setOnDateClickListener(new OnDateClickListener() {
                @Override
                public void clickDate(CustomDate date) {
                    // Success carries date.toString() as a plain string, not a JSON object.
                    handlerSuccessResult(wvActionParam, date.toString());
                }

                @Override
                public void setIsStartDate(boolean isStartDate) {

                }
            });
            // MODULE doubles as the fragment tag, so every dialog shown from here is tagged
            // CnCalender.
            wvCnCalendarDialog.show(container.getSupportFragmentManager(), MODULE);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }

    }


    @Override
    public String getLogTag() {
        return TAG;
    }
}
