/*
 * Starts a Bluetooth device scan from the page through the injected IBleService and answers with
 * the device the user picks. scan passes the host activity, a title and an optional device type,
 * together with a listener. The listener's item click sends the device's address and name back,
 * while onFailed forwards the service's own code and message.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.ble.IBleService;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.ble.listener.OnBleScanListener;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnBle extends BaseWVApiPlugin {

    public static final String MODULE = "CnBle";
    private static final String TAG = "WvCnBle";
    private static final String ACTION_SCAN = "scan";

    @Autowired(name = "/ap_feature_common/ble")
    public IBleService iBleService;

    @WindVaneAction(nameList = ACTION_SCAN, isCheckParamEmpty = false)
    public void scan(WvActionParam wvActionParam) {
        try {
            JSONObject params = JSON.parseObject(wvActionParam.params);
            String title = params.getString("title");
            String typeValue = params.getString("type");
            // An unknown or missing type leaves type null instead of failing the call, since
            // valueOf throws both for names not in Device.Type and for null.
            Device.Type type = null;
            try {
                type = Device.Type.valueOf(typeValue);
            } catch (Exception e) {
            }
            Activity activity = (Activity) getContext();
            iBleService.scan(activity, title, type, new OnBleScanListener() {

                @Override
                public void onBleItemClick(Device device) {
                    JSONObject result = new JSONObject();
                    result.put("address", device.address);
                    result.put("name", device.name);
                    handlerSuccessResult(wvActionParam, result);
                }

                @Override
                public void onFailed(String code, String msg) {
                    handlerFailedResult(wvActionParam, code, msg);
                }
            });
        } catch (Exception e) {
            // Any other exception, such as absent params or a host that is not an Activity, is
            // reported with code EXCEPTION.
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
