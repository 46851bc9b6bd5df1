/*
 * Replies with a time snapshot. It holds the service time from ITimeService.currentTimeMillis, the
 * client boot time, the device's System.currentTimeMillis, and a calibration flag. The service is
 * looked up by route on every call. The annotation marks the action to run, and to call back, off
 * the UI thread, with isCheckParamEmpty set to false.
 */
package com.milavan.ap.core.jsbridge.bridge;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.time.ITimeService;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnTime extends BaseWVApiPlugin {

    public static final String MODULE = "CnTime";

    private static final String ACTION_GET_TIME_CALIBRATION = "getTimeCalibration";

    /**
     * Serialized as the reply body, one field per value, so renaming a field changes what the page
     * receives.
     */
    @Keep
    public static class TimeCalibrationResult {
        public long time;
        public long deviceBootTime;
        public long localTime;
        public int calibrationFlag;
    }

    @Override
    public String getLogTag() {
        return "";
    }

    @WindVaneAction(uiThread = false, callbackOnUiThread = false, isCheckParamEmpty = false, nameList = {ACTION_GET_TIME_CALIBRATION})
    private void getTimeCalibration(WvActionParam wvActionParam) {
        ITimeService iTimeService = (ITimeService)ARouter.getInstance().build("/ap_feature_common/time_service").navigation();
        long bootTime = iTimeService.getClientBootTime();

        TimeCalibrationResult timeCalibrationResult = new TimeCalibrationResult();
        timeCalibrationResult.time = iTimeService.currentTimeMillis();
        timeCalibrationResult.deviceBootTime = bootTime;
        timeCalibrationResult.localTime = System.currentTimeMillis();
        // The flag is 1 only for a positive boot time. For example, a boot time of 0 gives 0 and
        // 5000 gives 1.
        timeCalibrationResult.calibrationFlag = bootTime > 0 ? 1 : 0;
        handlerSuccessResult(wvActionParam, timeCalibrationResult);
    }
}
