/*
 * Uploads a byte array or a local file to a bucket with the OSS client, keeping one cached client
 * per bucket name. Each public uploadOss submits a task to ThreadUtil's fixed pool. Inside the
 * task, under a lock on the class, it takes the client for stationOSSConfig.bucket from ossMap, or
 * creates one with initOss and stores it, then builds a PutObjectRequest and starts
 * asyncPutObject. The result reaches IOSSUploadFinishCallback from the client's callback: true
 * with the remote key on success, or false with an empty url and a message on failure.
 */
package com.milavan.cnuni.common_business.upload;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.common_business.utils.DateUtils;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * OSS连接管理类
 */
public class OssClientSTSUpload {

    private static final String TAG = "OssClientSTSUpload";

    //bpm/station-id/xxxx-xx-xx/图片相对路径(时间戳命名)
    public final static String REMOTE_FILE = "bpm/";
    /**
     * This suffix is appended to every key that getRemoteFilePathUrl generates, whatever the
     * uploaded data is.
     */
    public final static String REMOTE_FILE_OSS_IMG_NAME = ".jpg";


    /**
     * The parameter hides the constant of the same name, so the suffix is whatever the caller
     * passes. For example, ".png" gives "<millis>.png".
     */
    public static String getRemoteFileName(String REMOTE_FILE_OSS_IMG_NAME) {
        return System.currentTimeMillis() + REMOTE_FILE_OSS_IMG_NAME;
    }

    /**
     * Same station/date path as getRemoteFilePathUrl, but with a prefix chosen by the caller and
     * no trailing slash or file name.
     */
    public static String getRemoteFilePath(String prefix) {
        return prefix + StationAndDeviceInfoUtils.getInstance().getStationId() + "/" + DateUtils.getDate2Str("yyyy-MM-dd", new Date(System.currentTimeMillis()));
    }


    /**
     * @comment 图片存储相对路径
     */
    public static String getRemoteFilePathUrl() {
        String prefix = REMOTE_FILE;
        // The clock is read twice, once for the date and once for the name. Two calls in the same
        // millisecond for the same station produce the same key. Example: station 12 and millis
        // 123456 give "bpm/12/<yyyy-MM-dd>/123456.jpg".
        prefix = prefix + StationAndDeviceInfoUtils.getInstance().getStationId() + "/" + DateUtils.getDate2Str("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        return prefix + "/" + System.currentTimeMillis() + REMOTE_FILE_OSS_IMG_NAME;
    }



    /**
     * Keyed by bucket name only, so a later config with the same bucket but another endpoint
     * reuses the first client. It is read and written only under the class lock in the uploadOss
     * tasks, and entries are never removed.
     */
    private static HashMap<String, OSS> ossMap = new HashMap<>();

    /**
     * @param from 1 - byte ，2-string
     * @comment OSSClient初始化
     */
    private static OSS initOss(Context context, StationOSSConfig stationOSSConfig, int from) {
        // from only tags this log line: 1 for byte uploads and 2 for file-path uploads.
        CLog.e(TAG, "initOss", "from: " + from);

        OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return null;
            }
        };


        // The client is bound to the config's endpoint. The bucket is not part of the client and
        // is supplied with each request.
        OSS mOss = new OSSClient(context, stationOSSConfig.endpoint, provider);

        return mOss;
    }

    /**
     * @comment 上传数据流
     */
    public static void uploadOss(Context context, StationOSSConfig stationOSSConfig, byte[] data, IOSSUploadFinishCallback ossUploadFinishCallback) {
        // A new key is generated on every call, so a retry through this overload uploads to a
        // different key.
        uploadOss(context, stationOSSConfig, data, getRemoteFilePathUrl(), ossUploadFinishCallback);
    }

    /**
     * This runs on a pool thread under the class lock. asyncPutObject returns once the request is
     * queued, so the lock covers only building and queuing the request, not the transfer.
     */
    private static void uploadOssBySTS(OSS mOss, StationOSSConfig stationOSSConfig, byte[] data, String remoteUrl, IOSSUploadFinishCallback ossUploadFinishCallback) {

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(stationOSSConfig.bucket, remoteUrl, data);

        put.setProgressCallback((PutObjectRequest request, long currentSize, long totalSize) -> {
        });


        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onSuccess: ");
                    sb.append(JSON.toJSONString(result));

                    // The key passed back is the one chosen before the upload, not a value read
                    // from result.
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(true, remoteUrl, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(false, "", e.getMessage());
                    }
                    CLog.e(TAG, "uploadOssBySTS：" + "remoteUrl:" + remoteUrl, e.getMessage());
                }

            }

            // If both exceptions are non-null, the callback fires twice, once for each. If both
            // are null, it does not fire at all.
            @Override
            public void onFailure(PutObjectRequest request, @Nullable ClientException clientException, @Nullable ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(false, "", clientException.getMessage());
                    }
                    CLog.e(TAG, "uploadOssBySTS clientException ：" + "remoteUrl:" + remoteUrl, clientException.getMessage());
                }
                // 服务异常
                if (serviceException != null) {
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(false, "", serviceException.getMessage());
                    }
                    CLog.e(TAG, "uploadOssBySTS serviceException：" + "remoteUrl:" + remoteUrl, "errorMsg:" + serviceException.getMessage() + ",errorCode" + ":" + serviceException.getErrorCode());
                }
            }
        });
    }

    /**
     * In this overload, data is a local file path. A new key is generated, as in the byte
     * overload.
     */
    public static void uploadOss(Context context, StationOSSConfig stationOSSConfig, String data, IOSSUploadFinishCallback ossUploadFinishCallback) {
        uploadOss(context, stationOSSConfig, data, getRemoteFilePathUrl(), ossUploadFinishCallback);
    }

    /**
     * @param data             需要上传的对象
     * @comment 上传数据流
     */
    public static void uploadOss(Context context, StationOSSConfig stationOSSConfig, byte[] data, String remoteUrl, IOSSUploadFinishCallback ossUploadFinishCallback) {

        // The caller returns before any client exists or any upload starts.
        ThreadUtil.getFixedThreadPool().submit(() -> {
            OSS mOss = null;
            // The lock makes the lookup and the create one step, so two tasks for the same bucket
            // cannot both build and store a client.
            synchronized (OssClientSTSUpload.class) {
            if (ossMap != null && ossMap.get(stationOSSConfig.bucket) != null) {
                mOss = ossMap.get(stationOSSConfig.bucket);
                uploadOssBySTS(mOss, stationOSSConfig, data, remoteUrl, ossUploadFinishCallback);
            } else {
                mOss = initOss(context, stationOSSConfig, 1);
                ossMap.put(stationOSSConfig.bucket, mOss);
                uploadOssBySTS(mOss, stationOSSConfig, data, remoteUrl, ossUploadFinishCallback);
            }
            }

        });
    }

    /**
     * @param remoteUrl              重传的时以当传入的图片Url为准
     */
    public static void uploadOss(Context context, StationOSSConfig stationOSSConfig, String data, String remoteUrl, IOSSUploadFinishCallback ossUploadFinishCallback) {

        ThreadUtil.getFixedThreadPool().submit(() -> {
            synchronized (OssClientSTSUpload.class) {
            if (ossMap != null && ossMap.get(stationOSSConfig.bucket) != null) {
                // Same flow as the byte overload, but the file path is passed on as data and
                // remoteUrl is used as given.
                uploadOssBySTS(ossMap.get(stationOSSConfig.bucket), stationOSSConfig, data, remoteUrl, ossUploadFinishCallback);
            } else {
                OSS mOss = initOss(context, stationOSSConfig, 2);
                ossMap.put(stationOSSConfig.bucket, mOss);
                uploadOssBySTS(mOss, stationOSSConfig, data, remoteUrl, ossUploadFinishCallback);
            }
            }
        });
    }

    /**
     * @param data 本地文件路径
     */
    private static void uploadOssBySTS(OSS mOss, StationOSSConfig stationOSSConfig, String data, String remoteUrl, IOSSUploadFinishCallback ossUploadFinishCallback) {
        CLog.e(TAG, "-uploadOssBySTS-", "开始数据上传：" + remoteUrl);

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(stationOSSConfig.bucket, remoteUrl, data);

        put.setProgressCallback((PutObjectRequest request, long currentSize, long totalSize) -> {
        });

        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, @Nullable ClientException clientException, @Nullable ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(false, "", clientException.getMessage());
                    }
                    CLog.e(TAG, "uploadOssBySTS clientException ：" + "remoteUrl:" + remoteUrl, clientException.getMessage());
                }
                // 服务异常
                if (serviceException != null) {
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(false, "", serviceException.getMessage());
                    }
                    CLog.e(TAG, "uploadOssBySTS serviceException：" + "remoteUrl:" + remoteUrl, "errorMsg:" + serviceException.getMessage() + ",errorCode" + ":" + serviceException.getErrorCode());
                }
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                try {
                    // If onFinish(true, …) throws, the catch calls onFinish again with false, so
                    // one callback can see both outcomes.
                    if (ossUploadFinishCallback != null) {
                        ossUploadFinishCallback.onFinish(true, remoteUrl, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ossUploadFinishCallback.onFinish(false, "", e.getMessage());
                    CLog.e(TAG, "uploadOssBySTS：" + "remoteUrl:" + remoteUrl, e.getMessage());
                }
            }
        });
    }


    /**
     * @comment oss上传 回调
     */
    public interface IOSSUploadFinishCallback {
        /**
         * When success is true, url is the object key and msg is empty. When it is false, url is
         * empty and msg is the exception message.
         */
        void onFinish(boolean success, String url, String msg);
    }

}
