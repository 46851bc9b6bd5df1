/*
 * Exposes a Bluetooth scale to web pages as the CnBleScale bridge module, with the actions
 * connect, disConnect and getConnectedScale. Each action reads its JSON params from the
 * WvActionParam, calls the injected IScaleService and answers the same request through
 * handlerSuccessResult or handlerFailedResult. Connect is answered later, from a
 * ScaleConnectListener, while the other two answer before returning. Scale details go back as a
 * JSON object with name, address and model.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.IScaleService;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnBleScale extends BaseWVApiPlugin {
    private static final String TAG = "WvCnBleScale";
    public static final String MODULE = "CnBleScale";

    private static final String ACTION_CONNECT = "connect";
    private static final String ACTION_DIS_CONNECT = "disConnect";
    private static final String ACTION_GET_CONNECTED_SCALE = "getConnectedScale";

    /**
     * Set by the generated injector from the /ap_feature_common/ble_scale route. Every action
     * dereferences it inside a try block, so a null value surfaces as an EXCEPTION failure.
     */
    @Autowired(name = "/ap_feature_common/ble_scale")
    public IScaleService iScaleService;

    public WvCnBleScale() {

    }

    @WindVaneAction(isCheckParamEmpty = true, nameList = ACTION_CONNECT)
    public void connect(final WvActionParam wvActionParam) {
        // Params are parsed before the try block, so a parse error here propagates to the caller
        // instead of becoming an EXCEPTION result.
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String address = jsonObject.getString("address");
        String name = jsonObject.getString("name");
        // TextUtils.isEmpty covers both a missing address key, for which getString gives null, and
        // an empty string. The name is not checked and may be null.
        if (TextUtils.isEmpty(address)) {
            handlerFailedResult(wvActionParam, "-101", "address is empty!");
            return;
        }
        try {
            Device device = new Device(name, address);
            // The device is tagged as a scale before it is handed to the service.
            device.type = Device.Type.SCALE;
            iScaleService.connect(device, new ScaleConnectListener() {
                @Override
                public void onConnect(boolean connected, Device device) {
                    JSONObject result = new JSONObject();
                    result.put("connected",connected);
                    if (device != null) {
                        result.put("model", device.model);
                        result.put("name", device.name);
                        result.put("address", device.address);
                    }
                    // Reports the connection state, for example
                    // {"connected":true,"model":…,"name":…,"address":…}. When the listener passes
                    // a null device, only the connected flag is sent.
                    handlerSuccessResult(wvActionParam, result, connected);
                }

                @Override
                public void onDisConnect() {

                    // A later disconnect is answered through the same wvActionParam as a success
                    // with disConnect set to true, not as a failure.
                    JSONObject result = new JSONObject();
                    result.put("disConnect",true);
                    handlerSuccessResult(wvActionParam, result);
                }
            });

        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_DIS_CONNECT)
    public void disConnect(final WvActionParam wvActionParam) {
        try {

            iScaleService.disConnect();
            // Success carries no payload. Any exception thrown by the service becomes an EXCEPTION
            // failure carrying its message.
            handlerSuccessResult(wvActionParam, null);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }

    @WindVaneAction(isCheckParamEmpty = false, nameList = ACTION_GET_CONNECTED_SCALE)
    public void getConnectedScale(final WvActionParam wvActionParam) {
        try {

            Device connectedDevice = iScaleService.getConnectedScale();
            JSONObject result = new JSONObject();
            // With no connected scale the result stays an empty object and is still reported as
            // success, so callers must check for the name or address keys.
            if (connectedDevice != null) {
                result.put("name", connectedDevice.name);
                result.put("address", connectedDevice.address);
                result.put("model", connectedDevice.model);
            }
            handlerSuccessResult(wvActionParam, result);
        } catch (Exception e) {
            handlerFailedResult(wvActionParam, "EXCEPTION", e.getMessage());
        }
    }


    @Override
    public String getLogTag() {
        return TAG;
    }
}
