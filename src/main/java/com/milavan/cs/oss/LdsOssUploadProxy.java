/*
 * Connects the app's OSS upload to the IProxyOssUpload bridge. Each call is logged and forwarded
 * to AliyunOssUtils.uploadToOss with no headers, so the caller's objectName serves as the full
 * object key.
 */
package com.milavan.cs.oss;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.upload.IProxyOssUpload;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;

/**
 * LDS 的arch 的 oss 上传的代理
 */
public class LdsOssUploadProxy implements IProxyOssUpload {

    private static final String TAG = LdsOssUploadProxy.class.getSimpleName();

    @Override
    public void uploadToOss(String objectName, String localFilePath, UploadFileListener uploadFileListener) {
        CLog.i(TAG, "uploadToOss objectName=" + objectName + ",localFilePath=" + localFilePath);
        AliyunOssUtils.uploadToOss(objectName, localFilePath,
                uploadFileListener, null);
    }

}
