/*
 * Exposes scale hardware to the hybrid layer under the "scale" domain. Each @HeMethod reads its
 * JSON parameters from the IHybridContext, calls the HxScaleSdk singleton, and answers on that
 * context through _success, _successKeepAlive or _failure. connect registers a connection listener
 * and a weight listener with the SDK, and their later callbacks (connection result, disconnection,
 * weight readings) all reply to the context captured at connect time. An HeApiException from an
 * SDK call goes to handleHeApiException instead of a normal reply.
 */
package com.milavan.wireless.hybridx.ecology.api.scale;

import android.text.TextUtils;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleConnectListener;
import com.milavan.wireless.hybridx.ecology.api.scale.listener.ScaleWeightListener;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "scale")
public class HxScaleApi extends CustomApi {


    /**
     * Builds a Device from the address, name and type parameters and starts a connection. The
     * listeners created here keep answering this context after the method returns.
     */
    @HeMethod
    public void connect(final IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        String address = jsonUtil.getParamString("address", null);
        String name = jsonUtil.getParamString("name", null);
        // type defaults to 1, and name and address default to null. Unlike the ruler API, no
        // deviceType is set on the Device.
        int type = jsonUtil.getParamInt("type", 1);
        Device device = new Device(name,address, type);
        // An empty or missing address fails with code "-101" before the SDK is reached.
        if (TextUtils.isEmpty(address)){
            _failure(context, "-101", "address is empty!");
            return;
        }
        try {
            HxScaleSdk.getInstance().connect(device, new ScaleConnectListener() {
                // device may be null, and then only the connected flag is sent. A true flag
                // replies with _successKeepAlive and a false one with _success.
                @Override
                public void onConnect(boolean connected, Device device) {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamBoolean("connected", connected);
                    if (device != null) {
                        jsonUtil.addParamString("model", device.model);
                        jsonUtil.addParamInt("type", device.type);
                        jsonUtil.addParamString("name", device.name);
                        jsonUtil.addParamString("address", device.address);
                    }
                    if (connected) {
                        _successKeepAlive(context, jsonUtil.buildParamJSONObject());
                    } else {
                        _success(context, jsonUtil.buildParamJSONObject());
                    }
                }

                // Answers the context captured by connect, separately from any reply made by
                // disConnect.
                @Override
                public void onDisConnect() {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamBoolean("disConnect", true);
                    _success(context, jsonUtil.buildParamJSONObject());
                }
            }, new ScaleWeightListener() {
                // Each reading is forwarded as an unchanged string with _successKeepAlive, so one
                // connect can produce many weight replies.
                @Override
                public void onWeighting(String weight) {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamString("weight", weight);
                    _successKeepAlive(context, jsonUtil.buildParamJSONObject());
                }
            });
        } catch (HeApiException e) {
            // Only covers exceptions raised while the SDK connect call runs; later callbacks fall
            // outside this try.
            handleHeApiException(e, context);
        }
    }

    /**
     * Replies with an empty success once the SDK call returns, whether or not a service was
     * available to act.
     */
    @HeMethod
    public void disConnect(final IHybridContext context) {
        try {
            HxScaleSdk.getInstance().disConnect();
            _success(context, null);
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void getConnectedScale(final IHybridContext context) {
        try {
            // Returns name, address, type and model of the scale the service reports as connected.
            // When no scale is reported, the reply carries no fields.
            Device device = HxScaleSdk.getInstance().getConnectedScale();
            JsonUtil jsonUtil = new JsonUtil();
            if (device != null) {
                jsonUtil.addParamString("name", device.name);
                jsonUtil.addParamString("address", device.address);
                jsonUtil.addParamInt("type", device.type);
                jsonUtil.addParamString("model", device.model);
            }
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * The reply is built in a fresh JsonUtil, so it carries only isSupport; a missing deviceName
     * is passed on as null.
     */
    @HeMethod
    public void isSupport(final IHybridContext context) {
        try {
            JsonUtil jsonUtil = new JsonUtil(_getParams(context));
            String deviceName = jsonUtil.getParamString("deviceName", null);
            boolean isSupport = HxScaleSdk.getInstance().isSupport(deviceName);
            jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("isSupport", isSupport);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * When the SDK's service check fails, the reply is a success carrying an empty array.
     */
    @HeMethod
    public void supportDeviceNames(final IHybridContext context) {
        try {
            String[] supportDeviceNames = HxScaleSdk.getInstance().supportDeviceNames();
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamObject("supportDeviceNames", supportDeviceNames);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
