/*
 * Compresses a local image, fetches temporary upload credentials for it from the member service,
 * and uploads the compressed file to Alibaba Cloud OSS. Progress, success and failure go back
 * through a CNUploadProgessCallBack. Control passes through a chain of callbacks: upload starts
 * compression, compression success calls getUploadToken, and the token response goes through
 * reviseHttp2Https to configAndStartOss. That builds an OSS client and hands off to start, which
 * runs the put request. Each stage reports a distinct failure code. A null file path ends the
 * chain with no callback at all.
 */
package com.milavan.cnlogin.biz.cnloginsdk.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnlogin.biz.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnStsTokenConstant;
import com.milavan.cnlogin.biz.common.constant.CNConstants;

import java.io.File;

public class UploadFileUtil {

    private static final String TAG = "CnLoginSDK.UploadFileUtil";

    /**
     * Name of the file most recently sent to getUploadToken. It is static, so uploads running at
     * the same time overwrite each other's value.
     */
    private static String fileName;

    /**
     * Only starts compression here; everything later runs from the compression listener. sessionId
     * and appKey are forwarded to getUploadToken unchanged.
     */
    public static void upload(final AvatarParam avatarParam, final String sessionId, final String appKey, final String filePath, final CNUploadProgessCallBack cnUploadProgessCallBack) {
        //先压缩图片，然后再上传
        final Context context = avatarParam.getActivity();
        // With a null path nothing runs and the callback is never invoked, so a caller waiting on
        // it gets no answer.
        if (filePath != null) {
            String path = filePath.trim();
            // Compressed output goes to the app's cache directory, so the original image file is
            // not modified.
            String targetPath = context.getCacheDir().getAbsolutePath();
            // launch() starts the compression, and its result arrives on the listener below rather
            // than as a return value.
            Luban.with(context)
                    .load(path)                                   // 传入要压缩的图片
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .setTargetDir(targetPath)                        // 设置压缩后输出目录
                    .setCompressListener(new Luban.OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //获取sts 启用oss上传
                            if (file != null && file.exists() && file.isFile()) {
                                String compressPath = file.getAbsolutePath();
                                LogAdapter.d(TAG, "compressfileSize ==" + file.length());
                                LogAdapter.d(TAG, "compressPath ==" + compressPath);
                                // Continues with the compressed file's path, not the caller's
                                // original path.
                                getUploadToken(avatarParam, sessionId, appKey, compressPath, cnUploadProgessCallBack);
                            } else {
                                if (cnUploadProgessCallBack != null) {
                                    cnUploadProgessCallBack.onFailure(CNConstants.COMPRESS_IMAGE_FAILED_CODE, "压缩图片异常");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                LogAdapter.d(TAG, e.getMessage());
                            }
                            if (cnUploadProgessCallBack != null) {
                                cnUploadProgessCallBack.onFailure(CNConstants.COMPRESS_IMAGE_FAILED_CODE, "压缩图片异常");
                            }
                        }
                    }).launch();
        }
    }

    /**
     * The file's base name is sent to getAvatarByUrl. The CnStsTokenConstant it returns carries
     * the endpoint, STS credentials, bucket name and object key used by the later steps.
     */
    private static void getUploadToken(final AvatarParam avatarParam, String man, String sourceType, final String filePath, final CNUploadProgessCallBack cnUploadProgessCallBack) {
        final Context context = avatarParam.getActivity();
        if (filePath != null) {
            String path = filePath.trim();
            // Keeps only the last path segment, e.g. "/cache/abc.jpg" gives "abc.jpg". With no
            // '/', lastIndexOf returns -1, so the whole path is kept. onSuccess later reports the
            // same name, taken again from its own upload path.
            fileName = path.substring(path.lastIndexOf('/') + 1);
            LogAdapter.d(TAG, "fileName" + fileName);
            CnMemberServices.getUserCenterService().getAvatarByUrl(fileName, new RpcCallback2<CnStsTokenConstant>() {
                @Override
                public void onCompletion(ResponseResult<CnStsTokenConstant> responseResult) {
                    // Continues only when both the response and its data are present, and
                    // normalizes the endpoint to https before building the client.
                    if (responseResult != null && responseResult.getData() != null) {
                        configAndStartOss(reviseHttp2Https(responseResult.getData()), context, filePath, cnUploadProgessCallBack);
                    } else {
                        // A null response gives onFailure(-1, null); otherwise the server's error
                        // message is passed through with code -1.
                        String errorMessage = responseResult != null ? responseResult.getErrorMessage() : null;
                        LogAdapter.w(TAG, "errorCode:" + (responseResult != null ? responseResult.getErrorCode() : null) + "---errorMessage:" + errorMessage);
                        if (cnUploadProgessCallBack != null) {
                            cnUploadProgessCallBack.onFailure(-1, errorMessage);
                        }
                    }
                }
            });
        }
    }

    //如果是http请求，则将它换成https请求
    private static CnStsTokenConstant reviseHttp2Https(CnStsTokenConstant responseResult) {
        if (responseResult != null & responseResult.getEndPoint() != null) {
            String endPoint = responseResult.getEndPoint();
            if (endPoint.startsWith("https")) {
                return responseResult;
            }
            if (endPoint.startsWith("http")) {
                endPoint = endPoint.replace("http", "https");
            } else {
                endPoint = "https://" + endPoint;
            }
            responseResult.setEndPoint(endPoint);
        }
        return responseResult;
    }

    /**
     * A new client is built for every upload because the credentials in cnStsTokenConstant are
     * temporary and issued per request.
     */
    private static void configAndStartOss(CnStsTokenConstant cnStsTokenConstant, Context context, String filePath, CNUploadProgessCallBack cnUploadProgessCallBack) {
        final String endpoint = cnStsTokenConstant.getEndPoint();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        //开启OSSLog
        OSSLog.enableLog();

        // The access key id, secret and security token all come from the server response, not from
        // local configuration.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(cnStsTokenConstant.getAccessKeyId(), cnStsTokenConstant.getAccessKeySecret(), cnStsTokenConstant.getSecurityToken());
        // Uses the application context so the client does not keep a reference to the activity
        // taken from AvatarParam.
        OSS oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        start(oss, cnStsTokenConstant, filePath, cnUploadProgessCallBack);
    }

    private static void start(OSS oss, CnStsTokenConstant cnStsTokenConstant, String filePath, final CNUploadProgessCallBack cnUploadProgessCallBack) {
        // Bucket and object key come from the server, so the object's name in OSS is the server's
        // key. The name reported on success is the local file's base name instead.
        PutObjectRequest put = new PutObjectRequest(cnStsTokenConstant.getBucketName(), cnStsTokenConstant.getKey(), filePath);
        // Computed before the request starts, so the completion callback can use it without
        // touching the shared static fileName.
        final String uploadedName = filePath.trim().substring(filePath.trim().lastIndexOf('/') + 1);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                //在这里把进度回调回去
                if (cnUploadProgessCallBack != null) {
                    // currentSize and totalSize are the byte counts the OSS SDK reports for this
                    // put request.
                    cnUploadProgessCallBack.onProgress(currentSize, totalSize);
                }
            }
        });
        // The put runs asynchronously inside the OSS SDK. The method then waits on the task, so
        // start returns only after the upload has ended.
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogAdapter.d("PutObject", "UploadSuccess");
                if (cnUploadProgessCallBack != null) {
                    // Reports the file name taken from this upload's own path.
                    cnUploadProgessCallBack.onSuccess(uploadedName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogAdapter.w(TAG, serviceException.getErrorCode() + "RequestId" + serviceException.getRequestId()
                            + "HostId" + serviceException.getHostId()
                            + "RawMessage" + serviceException.getRawMessage());
                }
                if (cnUploadProgessCallBack != null) {
                    cnUploadProgessCallBack.onFailure(CNConstants.UPLOAD_FILE_FAILED_CODE, "上传文件异常");
                }
            }
        });

        // 等待任务完成
        task.waitUntilFinished();
    }
}
