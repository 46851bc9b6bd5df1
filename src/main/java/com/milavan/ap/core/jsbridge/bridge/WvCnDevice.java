/*
 * Tells a web page what kind of device the app runs on. The CnDevice module's getDeviceType
 * answers with two DeviceUtil flags, for example {"isPudoPdaDevice":false,"isPdaDevice":true}.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.util.DeviceUtil;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnDevice extends BaseWVApiPlugin {

    private static final String TAG = "WvCnDevice";
    public static final String MODULE = "CnDevice";

    private static final String ACTION_GET_DEVICE_TYPE = "getDeviceType";

    public WvCnDevice() {

    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GET_DEVICE_TYPE)
    public void getDeviceType(final WvActionParam wvActionParam) {

        JSONObject result = new JSONObject();
        // Both flags are computed on every call and sent together, and params are ignored.
        result.put("isPudoPdaDevice", DeviceUtil.isPudoPdaDevice());
        result.put("isPdaDevice", DeviceUtil.isPdaDevice());
        handlerSuccessResult(wvActionParam, result);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
