/*
 * Supplies the ACCS channel with a fixed map from service id to handler class name, built once in
 * a static block, and ignores every data and bind callback.
 */
package com.milavan.lds.biz.base.accs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public class GlobalAccsReceiver implements IAppReceiver
{

    /**
     * These are public but not final; the map keeps the values they had when the static block ran,
     * so reassigning them later does not change its keys.
     */
    public static String ACCS_SERVICE_ID_MTL = "mtl";
    public static String ACCS_SERVICE_ID_ORANGE = "orange";


    @NonNull
    private static final Map<String, String> serviceMap=new HashMap<String, String>();

    static{
        serviceMap.put("agooSend",   "org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck",   "org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        serviceMap.put("grab2post", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put("accs", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put(ACCS_SERVICE_ID_MTL, "com.milavan.station.accs.AccsService");
        serviceMap.put(ACCS_SERVICE_ID_ORANGE, "com.taobao.orange.accssupport.OrangeAccsService");
    }

    @NonNull
    @Override
    public Map<String, String> getAllServices() {
        // Returns the shared map itself, not a copy, so any change a caller makes is seen by every
        // later lookup.
        return serviceMap;
    }

    @Override
    public String getService(String serviceId) {
        // An unknown id gives null and an empty mapped value gives ""; both come back as "".
        String building = serviceMap.get(serviceId);
        if(!TextUtils.isEmpty(building)){
            return building;
        }
        return "";
    }

    @Override
    public void onData(String serviceId, String dataId, byte[] data) {

    }

    @Override
    public void onBindApp(int errorCode) {

    }

    @Override
    public void onBindUser(String userId, int errorCode) {

    }

    @Override
    public void onUnbindUser(int code) {

    }

    @Override
    public void onUnbindApp(int errorCode) {

    }

    @Override
    public void onSendData(String userId, int code) {

    }
}
