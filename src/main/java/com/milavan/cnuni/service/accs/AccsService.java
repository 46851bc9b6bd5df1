package com.milavan.cnuni.service.accs;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.constants.AppConstants;
import com.taobao.accs.base.TaoBaseService;

/**
 * accs service 接收服务
 *
 */
public class AccsService extends TaoBaseService {

    /**
     * Log tag shared by every callback below. Each callback only logs ids and error codes.
     */
    public static final String TAG = "CNUni-AccsService";

    /**
     * Bindservice回调
     *
     * @param s         serviceId
     * @param errorCode errorcode
     * @param extraInfo info
     */
    @Override
    public void onBind(String s, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onBind : serviceId : " + s + " ,errorCode : " + errorCode);
    }

    /**
     * 收到 push 数据的回调
     *
     * @param s         serviceId
     * @param s1        userid
     * @param s2        data id
     * @param bytes     数据本身
     * @param extraInfo info
     */
    @Override
    public void onData(String s, String s1, String s2, @NonNull byte[] bytes, ExtraInfo extraInfo) {
        // Logs the service, user and data ids. The payload bytes are not written to the log.
        CLog.i(TAG, "onData : serviceId : " + s + " ,userId : " + s1 + " ,dataId : " + s2);

        if(AppConstants.ACCS_SERVICE_ID_MTL.equals(s)){
        }
    }

    /**
     * 收到回应的回调
     *
     * @param s         serviceId
     * @param s1        data Id
     * @param errorCode errorCode
     * @param extraInfo info
     */
    @Override
    public void onResponse(String s, String s1, int errorCode, byte[] bytes, ExtraInfo extraInfo) {
        // The response bytes are ignored. Only the ids and errorCode are logged.
        CLog.i(TAG, "onResponse : serviceId : " + s + " ,dataId : " + s1 + " ,errorCode : " + errorCode);
    }

    @Override
    public void onSendData(String s, String s1, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onSendData : serviceId : " + s + " ,dataId : " + s1 + " ,errorCode : " + errorCode);
    }

    /**
     * unbind service 回调
     *
     * @param s         serviceId
     * @param errorCode errorCode
     * @param extraInfo info
     */
    @Override
    public void onUnbind(String s, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onUnbind : serviceId : " + s + " ,errorCode : " + errorCode);
    }
}
