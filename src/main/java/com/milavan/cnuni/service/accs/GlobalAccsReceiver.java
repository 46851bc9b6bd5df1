/*
 * Tells the push SDK which handler class serves each service ID, and receives its app and user
 * bind callbacks. The ID-to-class table is a static map filled once when the class loads;
 * getAllServices hands out that same map, and getService looks up single IDs. The bind and unbind
 * callbacks only pass their error codes to CLog, and the data and send callbacks are empty.
 */
package com.milavan.cnuni.service.accs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.constants.AppConstants;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of IAppReceiver.
 *
 */
public class GlobalAccsReceiver implements IAppReceiver {
    /**
     * Shared by every instance and returned directly by getAllServices, so a caller that changes
     * the returned map changes later lookups too.
     */
    @NonNull
    private static final Map<String, String> serviceMap = new HashMap<>();

    static {
        // Several IDs can name the same handler: the three agoo IDs share one class, and the next
        // two IDs share another.
        serviceMap.put("agooSend", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        serviceMap.put("grab2post", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put("accs", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put(AppConstants.ACCS_SERVICE_ID_MTL, "com.milavan.station.accs.AccsService");
        serviceMap.put(AppConstants.ACCS_SERVICE_ID_ORANGE, "com.taobao.orange.accssupport.OrangeAccsService");
    }

    /**
     * 返回所有的accs service
     */
    @NonNull
    @Override
    public Map<String, String> getAllServices() {
        return serviceMap;
    }

    /**
     * 根据传入的key，返回对应的accs service
     */
    @Override
    public String getService(String serviceId) {
        // Returns the mapped class name, or an empty string rather than null for an unknown ID or
        // an empty mapping; for example, "unknown" gives "".
        String service = serviceMap.get(serviceId);
        if (!TextUtils.isEmpty(service)) {
            return service;
        }
        return "";
    }

    /**
     * bindapp回调
     * @param errorCode 错误码
     */
    @Override
    public void onBindApp(int errorCode) {
        // Adds the current account id from UserInfoUtils to the message, which the other callbacks
        // do not do.
        CLog.e("ACCSClient", "MyAppReceiver", "onBindApp : errorCode : " + errorCode + " ,userId : " + UserInfoUtils.getCnAccountId());
    }

    /**
     * bind user统一绑定回调接口
     * @param userId userId
     * @param errorCode 错误码
     */
    @Override
    public void onBindUser(String userId, int errorCode) {
        CLog.e("ACCSClient", "MyAppReceiver", "onBindUser : userId : " + userId + " ,errorCode : " + errorCode);
    }

    /**
     * 收到 push 数据的回调
     */
    @Override
    public void onData(String s, String s1, byte[] bytes) {

    }

    /**
     * 发送数据回调
     */
    @Override
    public void onSendData(String s, int i)  {

    }

    /**
     * unbindapp 回调
     *
     * @param errorCode 错误码
     */
    @Override
    public void onUnbindApp(int errorCode) {
        CLog.e("ACCSClient", "MyAppReceiver", "onUnbindApp : errorCode : " + errorCode);
    }

    /**
     * unbind user统一解绑回调接口
     *
     * @param errorCode 错误码
     *
     */
    @Override
    public void onUnbindUser(int errorCode) {
        CLog.e("ACCSClient", "MyAppReceiver", "onUnbindUser : errorCode : " + errorCode);

    }
}
