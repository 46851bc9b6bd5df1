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
     * @param serviceId         serviceId
     * @param errorCode errorcode
     * @param extraInfo info
     */
    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onBind : serviceId : " + serviceId + " ,errorCode : " + errorCode);
    }

    /**
     * 收到 push 数据的回调
     *
     * @param serviceId         serviceId
     * @param userId        userid
     * @param dataId        data id
     * @param bytes     数据本身
     * @param extraInfo info
     */
    @Override
    public void onData(String serviceId, String userId, String dataId, @NonNull byte[] bytes, ExtraInfo extraInfo) {
        // Logs the service, user and data ids. The payload bytes are not written to the log.
        CLog.i(TAG, "onData : serviceId : " + serviceId + " ,userId : " + userId + " ,dataId : " + dataId);

        if(AppConstants.ACCS_SERVICE_ID_MTL.equals(serviceId)){
        }
    }

    /**
     * 收到回应的回调
     *
     * @param serviceId         serviceId
     * @param dataId        data Id
     * @param errorCode errorCode
     * @param extraInfo info
     */
    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] bytes, ExtraInfo extraInfo) {
        // The response bytes are ignored. Only the ids and errorCode are logged.
        CLog.i(TAG, "onResponse : serviceId : " + serviceId + " ,dataId : " + dataId + " ,errorCode : " + errorCode);
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onSendData : serviceId : " + serviceId + " ,dataId : " + dataId + " ,errorCode : " + errorCode);
    }

    /**
     * unbind service 回调
     *
     * @param serviceId         serviceId
     * @param errorCode errorCode
     * @param extraInfo info
     */
    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        CLog.i(TAG, "onUnbind : serviceId : " + serviceId + " ,errorCode : " + errorCode);
    }
}
