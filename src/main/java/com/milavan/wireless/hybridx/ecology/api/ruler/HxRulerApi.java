/*
 * Exposes ruler hardware to the hybrid layer under the "ruler" domain. Each @HeMethod reads its
 * JSON parameters from the IHybridContext, calls the HxRulerSdk singleton, and answers on the same
 * context through _success, _successKeepAlive or _failure. connect is the long-lived call: it
 * hands two anonymous listeners to the SDK, and their later callbacks (connection result,
 * disconnection, and length/width/height readings) all reply to the context captured when connect
 * was called. An HeApiException from any SDK call goes to handleHeApiException instead of a normal
 * reply.
 */
package com.milavan.wireless.hybridx.ecology.api.ruler;

import android.text.TextUtils;

import com.milavan.wireless.hybridx.ecology.api.ble.bean.Device;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerConnectListener;
import com.milavan.wireless.hybridx.ecology.api.ruler.listener.RulerListener;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

/*
 *  标尺硬件 HX API
 *
 * */
@HeDomain(name = "ruler")
public class HxRulerApi extends CustomApi {
    /**
     * Builds a Device from the address, name and type parameters and starts a connection. The two
     * listeners created here go on replying to this context after the method returns.
     */
    @HeMethod
    public void connect(final IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        String address = jsonUtil.getParamString("address", null);
        String name = jsonUtil.getParamString("name", null);
        // A missing type falls back to 1, while name and address fall back to null.
        int type = jsonUtil.getParamInt("type", 1);
        Device device = new Device(name,address, type);
        // Only this ruler API sets deviceType; the scale API leaves it unset.
        device.deviceType = "RULER";
        // An empty or missing address fails with code "-101" before the SDK is reached, so the
        // Device built above is simply dropped.
        if (TextUtils.isEmpty(address)){
            _failure(context, "-101", "address is empty!");
            return;
        }
        try {
            HxRulerSdk.getInstance().connect(device, new RulerConnectListener() {
                // device may be null, and then the reply holds only the connected flag. A true
                // flag answers with _successKeepAlive and a false one with _success, so the reply
                // kind depends only on that flag.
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

                // Answers the context captured by connect, not the one passed to a later
                // disConnect call.
                @Override
                public void onDisConnect() {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamBoolean("disConnect", true);
                    _success(context, jsonUtil.buildParamJSONObject());
                }
            }, new RulerListener() {
                // The three readings are passed on as strings, unchanged. Every call answers the
                // connect context again with _successKeepAlive.
                @Override
                public void onSize(String length, String width, String height) {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamString("length", length);
                    jsonUtil.addParamString("width", width);
                    jsonUtil.addParamString("height", height);
                    _successKeepAlive(context, jsonUtil.buildParamJSONObject());
                }
            });
        } catch (HeApiException e) {
            // Only exceptions thrown while the SDK call itself runs are caught here; listener
            // callbacks that run later are outside this try.
            handleHeApiException(e, context);
        }
    }

    /**
     * Replies with an empty success as soon as the SDK call returns. Any onDisConnect callback
     * answers the original connect context separately.
     */
    @HeMethod
    public void disConnect(final IHybridContext context) {
        try {
            HxRulerSdk.getInstance().disConnect();
            _success(context, null);
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void getConnectedRuler(final IHybridContext context) {
        try {
            // Returns name, address, type and model of the ruler the service reports as connected.
            // When no ruler is reported, the reply carries no fields.
            Device device = HxRulerSdk.getInstance().getConnectedRuler();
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
     * deviceName is null when absent. The parameter wrapper is replaced by a fresh JsonUtil, so
     * the reply holds only the isSupport flag.
     */
    @HeMethod
    public void isSupport(final IHybridContext context) {
        try {
            JsonUtil jsonUtil = new JsonUtil(_getParams(context));
            String deviceName = jsonUtil.getParamString("deviceName", null);
            boolean isSupport = HxRulerSdk.getInstance().isSupport(deviceName);
            jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("isSupport", isSupport);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * When the SDK's service check fails, this still replies with success, carrying an empty array
     * rather than null.
     */
    @HeMethod
    public void supportDeviceNames(final IHybridContext context) {
        try {
            String[] supportDeviceNames = HxRulerSdk.getInstance().supportDeviceNames();
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamObject("supportDeviceNames", supportDeviceNames);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
