/*
 * Holds one process-wide scale connection and sends its weight readings out as events.
 * connectDevice upper-cases the device name, checks it against the supported keywords, picks one
 * AbsScale subclass by name, tears down the previously held scale and hands the connection to the
 * new one. Scale classes call postResult with each weight string, which is wrapped in a JSON
 * object under "weight" and fired as EVENT_BLE_SCALE_RESULT through the injected IEvent. The
 * object must come from instance(), because the private constructor is where that injection runs.
 */
package com.milavan.ap.feature.impl.scale;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.impl.scale.scales.AbsScale;
import com.milavan.ap.feature.impl.scale.scales.FuriBleScale;
import com.milavan.ap.feature.impl.scale.scales.FuriBroadcastScale;
import com.milavan.ap.feature.impl.scale.scales.IF_B7Scale;
import com.milavan.ap.feature.impl.scale.scales.KunHongScale;
import com.milavan.ap.feature.impl.scale.scales.SCATriangleScale;
import com.milavan.ap.feature.impl.scale.scales.XSBleScale;
import com.milavan.ap.feature.impl.scale.scales.XiangshanHangingScale;
import com.milavan.ap.feature.impl.scale.scales.YaohuaScale;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

public class ScaleManager {
    /**
     * Matched case-insensitively as substrings by isYaoHua, so short entries such as "YH" also
     * accept any longer name that contains them.
     */
    public static final String[] YAOHUA_DEVICE_KEYWORDS = {"YAOHUA", "BTD-YH", "YH", "BTD", "HC-02"};
    public static final String EVENT_BLE_SCALE_RESULT = "EVENT_BLE_SCALE_RESULT";
    /**
     * volatile is what lets the double-checked locking in instance() hand other threads a fully
     * built object.
     */
    private static volatile ScaleManager manager;
    /**
     * The single active scale, or null when none is held; replaced only by connectDevice and
     * cleared by disConnect.
     */
    private AbsScale mScale;
    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent;
    /**
     * isSupport accepts a name that contains any of these in any case. The scale class is picked
     * separately in connectDevice, so a new entry also needs a branch there. Without one, the
     * listener is told the connection failed.
     */
    private String[] supportDeviceNames = {"SCA", "XS-BLE", "YAOHUA", "BTD-YH", "YH", "BTD", "HC-02", "FURI", "BT24", "OZS-50", "IF_B7","KUNHONGSCALECF5"};//三角机械秤、向上科技电子秤、耀华电子秤、福瑞多
    // 单例
    private ScaleManager() {
        // Runs the ARouter injector, which sets iEvent; postResult depends on it.
        ARouter.getInstance().inject(this);
    }

    public static ScaleManager instance() {
        if (manager == null) {
            synchronized (ScaleManager.class) {
                if (manager == null) {
                    manager = new ScaleManager();
                }
            }
        }
        return manager;
    }

    /**
     * Case-insensitive substring test against YAOHUA_DEVICE_KEYWORDS; null or empty names are
     * rejected.
     */
    private boolean isYaoHua(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String each : YAOHUA_DEVICE_KEYWORDS) {
            if (name.toUpperCase().contains(each.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns silently, with no listener call, when the device, its name or its address is missing
     * or the name is unsupported.
     */
    public void connectDevice(Context context, Device device, ScaleConnectListener scaleConnectListener) {
        if (device == null || TextUtils.isEmpty(device.name) || TextUtils.isEmpty(device.address)) {
            return;
        }
        // Upper-casing once makes every prefix test below case-insensitive, since all the prefixes
        // are upper-case.
        String deviceName = device.name.toUpperCase();
        if (!isSupport(deviceName)) {
            return;
        }
        // The previous scale is torn down only once a new one is picked, so only one scale is ever
        // held.
        AbsScale scale = null;

        // The first branch that matches wins, so order matters: a name like "FURI-BLE01" must
        // reach the FURI-BLE test before the plain FURI one, or it would get FuriBleScale. The 蓝牙秤
        // case is reached only if the name also passed isSupport.
        if (deviceName.startsWith("SCA") || deviceName.contains("蓝牙秤")) {
            scale = new SCATriangleScale();
        } else if (deviceName.startsWith("XS")) {
            scale = new XSBleScale();
        } else if (isYaoHua(deviceName)) {
            scale = new YaohuaScale();
            // The caller's Device is changed in place to TRANSFER mode for the Yaohua, Furi/BT24
            // and KunHong scales.
            device.model = Device.ConnectMode.TRANSFER;
        } else if (deviceName.startsWith("FURI-BLE")) {
            scale = new FuriBroadcastScale();
        } else if (deviceName.startsWith("FURI") || deviceName.startsWith("BT24")) {
            scale = new FuriBleScale();
            device.model = Device.ConnectMode.TRANSFER;
        } else if (deviceName.startsWith("OZS-50")) {
            scale = new XiangshanHangingScale();
        } else if (deviceName.startsWith("IF_B7")) {
            scale = new IF_B7Scale();
        } else if (deviceName.startsWith("KUNHONGSCALECF5")){
            scale = new KunHongScale();
            device.model = Device.ConnectMode.TRANSFER;
        }
        // A name can pass isSupport yet match no branch: "MYSCALE" contains "SCA" but does not
        // start with it, so the listener gets onConnect(false, null) and any scale already held
        // stays connected.
        if (scale != null) {
            // The old scale is disconnected before the new one starts; for the scale classes
            // shown, that disconnect also calls the old listener.
            disConnect();
            mScale = scale;
            mScale.connectDevice(context, device, scaleConnectListener);
        } else if (scaleConnectListener != null) {
            scaleConnectListener.onConnect(false, null);
        }

    }

    public void disConnect() {
        if (mScale != null) {
            AbsScale scale = mScale;
            // Clearing the field before calling disconnect means getBleScale already returns null
            // during teardown, and a nested disConnect call finds nothing to repeat.
            mScale = null;
            scale.disconnect();

        }
    }


    public AbsScale getBleScale() {
        return mScale;
    }

    public String[] getSupportDeviceNames() {
        // Returns the field itself, so a caller that changes the array changes what isSupport
        // accepts.
        return supportDeviceNames;
    }

    /**
     * Case-insensitive substring match; e.g. "my-furi-01" becomes "MY-FURI-01", which contains
     * "FURI", so it is supported. Null or empty names give false.
     */
    public boolean isSupport(String name) {
        boolean support = false;
        for (String deviceName : supportDeviceNames) {
            if (!TextUtils.isEmpty(name) && name.toUpperCase().contains(deviceName.toUpperCase())) {
                support = true;
                break;
            }
        }
        return support;
    }

    /**
     * Any exception, including a null iEvent if injection did not run, is swallowed, so a reading
     * can be lost without notice.
     */
    public void postResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("weight", result);
            iEvent.fireEvent(EVENT_BLE_SCALE_RESULT, jsonObject);
        } catch (Exception e) {
        }
    }
}
