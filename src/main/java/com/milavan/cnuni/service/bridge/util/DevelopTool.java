package com.milavan.cnuni.service.bridge.util;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVDevelopTool;

import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;

public class DevelopTool extends WVDevelopTool {

    public final void configCenterData(String params, WVCallBackContext callback) {
        WVResult wvResult = new WVResult();
        wvResult.setData(OrangeAdaptor.getIndexAndConfigs());
        callback.success(wvResult);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // configCenterData is answered here; every other action goes to the parent, and the
        // parent's return value is what the bridge sees for it.
        if ("configCenterData".equals(action)) {
            configCenterData(params, callback);
            return true;
        }
        return super.execute(action, params, callback);
    }
}
