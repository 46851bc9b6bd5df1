package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;

/**
 * Uploads an avatar file: the member server gives temporary storage credentials (STS) for the file,
 * then the file goes to that storage (OSS); the callback gets the file's name on success.
 */
public class UploadFileUtil {

    /** Codes of a failed upload: no credentials, or the storage refused the file. */
    public static final int CODE_UPLOAD_FAILED = 186011;

    public static void upload(final AvatarParam avatarParam, String userId, String sessionId, final String filePath,
                              final CNUploadProgessCallBack callBack) {
        if (avatarParam == null || avatarParam.getActivity() == null || filePath == null) {
            return;
        }
        final Context context = avatarParam.getActivity().getApplicationContext();
        final String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        MtopCNRequest.getStsToken(context, sessionId, CNSessionManager.getInstance().getAppKey(), fileName,
                new CNCommonCallBack<CnStsTokenConstant>() {
                    @Override
                    public void onSuccess(CnStsTokenConstant token) {
                        put(context, token, filePath, fileName, callBack);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage);
                        }
                    }
                });
    }

    private static void put(Context context, CnStsTokenConstant token, String filePath, final String fileName,
                            final CNUploadProgessCallBack callBack) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        OSS oss = new OSSClient(context, token.getEndPoint(),
                new OSSStsTokenCredentialProvider(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken()), conf);
        PutObjectRequest put = new PutObjectRequest(token.getBucketName(), token.getKey(), filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callBack != null) {
                    callBack.onProgress(currentSize, totalSize);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callBack != null) {
                    callBack.onSuccess(fileName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callBack != null) {
                    callBack.onFailure(CODE_UPLOAD_FAILED, "upload failed");
                }
            }
        });
    }
}
