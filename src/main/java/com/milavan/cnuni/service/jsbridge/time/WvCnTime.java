/*
 * Answers the page's getTimeCalibration bridge call with the millisecond time from TimeManager,
 * sent as success data on the UI thread; any other action returns false.
 */
package com.milavan.cnuni.service.jsbridge.time;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.request.time.TimeManager;

public class WvCnTime extends WvCnApiPlugin {
    public static final String MODULE = "CnTime";

    private static final String TAG = "WvCnTime";

    private static final String METHOD_GET_TIME_CALIBRATION = "getTimeCalibration";

    @Override
    protected boolean execute(String action, String arg, WVCallBackContext callbackContext) {
        if (METHOD_GET_TIME_CALIBRATION.equals(action)) {
            // The argument is ignored; the calibrated time goes straight back as the payload.
            executeSuccessCallbackOnUiThread(action, callbackContext, TimeManager.getInstance().currentTimeMillis());
            return true;
        }
        return false;
    }
}
