/*
 * Supplies services to the scan page: it sends tracking events, decides from a remote JSON config
 * whether the signed-in courier's scan images should be uploaded, and uploads an image file while
 * passing the result to a callback. needUpload reads the "scan-upload-config" string and parses
 * it. It then enables upload when the user id is in the config's courier list or when the current
 * employee's department id is in its department list. Errors in tracking or in reading the config
 * are logged and swallowed.
 */
package com.milavan.cs.scan;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cnuni.service.scan.Callback;
import com.milavan.cnuni.service.scan.IScanImageConfigProvider;
import com.milavan.cnuni.service.scan.ScanUploadConfig;
import com.milavan.cs.oss.AliyunOssUtils;

import java.util.Map;
import java.util.Objects;

import tb.EventTracker;

public class ScanUploadConfigProvider implements IScanImageConfigProvider {

    private static final String TAG = "ScanUploadConfigProvider";

    @Override
    public void hitEvent(String eventName, Map<String, Object> params) {
        try {
            // Exceptions are only logged, so a tracking failure never reaches the scan flow that
            // calls this.
            EventTracker.getInstance().hitEvent(eventName, null, params);
        } catch (Exception e) {
            CLog.e(TAG, "hitEvent", e);
        }
    }

    @Override
    public boolean needUpload() {
        boolean result = false;
        try {
            // Any exception from here on, including a failed parse, leaves result false, so upload
            // is off by default.
            String configStr = OrangeAdaptor.getCustomConfig("scan-upload-config", "{}");
            CLog.d(TAG, "scan-upload-config:" + configStr);
            ScanUploadConfig config = JSON.parseObject(configStr, ScanUploadConfig.class);
            if (config != null && config.getNeedUpload()) {
                // Turned into a String so it can be compared with the string entries of the config
                // lists.
                String courierId = CnAccountManager.getUserId() + "";
                CnFullInfo cnFullInfo = CnAccountManager.getCnFullInfo();
                String stationId = null;
                if (cnFullInfo != null && cnFullInfo.getCnCompanyInfos() != null) {
                    // The loop does not break, so if several company entries match the employee
                    // id, the last one with a non-null department id decides stationId.
                    for (CnCompanyInfo info : cnFullInfo.getCnCompanyInfos()) {
                        if (info != null && Objects.equals(UserInfoUtils.getCnEmployeeId(), info.getEmployeeId())) {
                            if (info.getDepartmentId() != null) {
                                stationId = info.getDepartmentId() + "";
                            }
                        }
                    }
                }
                boolean matchCourierId = false, matchStationId = false;
                if (config.getCourierIds() != null) {
                    for (String item : config.getCourierIds()) {
                        if (item.equals(courierId)) {
                            matchCourierId = true;
                            break;
                        }
                    }
                }
                if (config.getDepartmentIds() != null) {
                    for (String item : config.getDepartmentIds()) {
                        // When no department was found, stationId is null and no entry equals it,
                        // so only a courier match can enable upload.
                        if (item.equals(stationId)) {
                            matchStationId = true;
                            break;
                        }
                    }
                }
                // Either match is enough: for courier "123" not listed but department "45" listed,
                // the result is true.
                if (matchCourierId || matchStationId) {
                    result = true;
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "needUpload", e);
        }
        return result;
    }

    @Override
    public void uploadToScanImage(String fileName, String localFileName, Callback<String> uploadCallback) {
        // The listener drops ossFromKey and forwards only the url on success, or code, message and
        // extra object on failure.
        AliyunOssUtils.uploadToScanImage(fileName, localFileName, new UploadFileListener() {
            @Override
            public void onFailure(@NonNull String ossFromKey, String code, String message, Object o) {
                uploadCallback.onFailure(code, message, o);
            }

            @Override
            public void onSuccess(@NonNull String ossFromKey, String url) {
                uploadCallback.onSuccess(url);
            }
        });
    }
}
