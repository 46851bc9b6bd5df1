package com.milavan.cs.aliyun;

import androidx.annotation.Nullable;

import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cs.base.Callback;

import java.util.Map;

/**
 * <p>
 * 阿里云服务
 */
public interface AliyunService {
    /**
     * 上传文件到oss
     *
     * @param ossObjectKey 存放到oss的fileKey
     * @param localFile    本地文件路径
     * @param callback     上传回调
     * @param options      其他可选参数
     */
    void uploadToOss(String ossObjectKey, String localFile, UploadFileListener callback, Map<String, String> options);

    /**
     * 获取AccessCredential
     */
    void getAccessCredential(Callback<BaseAliyunService.AliyunAccessCredentialDO> callback);

    /**
     * 获取本地的AccessCredential
     */
    BaseAliyunService.AliyunAccessCredentialDO getLocalAccessCredential();

    /**
     * 刷新AccessCredential
     */
    void refreshAccessCredential(boolean ignoreLocalAccessCredential, @Nullable Callback<BaseAliyunService.AliyunAccessCredentialDO> callback);

    /**
     * 过期token
     */
    void expireLocalAccessCredential();
}
