/*
 * Bridge proxy contract that uploads a local file under an object name, reporting results through
 * a listener.
 */
package com.milavan.cnuni.service.bridge.upload;

import com.milavan.cnuni.service.bridge.IBridgeProxy;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;

public interface IProxyOssUpload extends IBridgeProxy {
    void uploadToOss(String objectName, String uploadFilePath, UploadFileListener listener);
}
