/*
 * Caches one temporary credential set in shared preferences and uses its OSS part to upload local
 * files. The set holds separate SLS and OSS key/secret/token values plus an absolute expiry time.
 * uploadToOss builds a put request and asks getAccessCredential for a credential. That call
 * returns the cached set while its expiry is still ahead and otherwise goes through the subclass's
 * doRefreshAccessCredential. On success, doAsyncUpload creates a client and reports progress, a
 * presigned URL, or a classified failure to the listener. Server authorization errors delete the
 * cached expiry, so the next lookup refreshes.
 */
package com.milavan.cs.aliyun;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cs.base.Callback;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.milavan.cs.event.model.OssStatusChangeEvent;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.mtop.dto.AccessCredentialDTO;
import com.milavan.cs.sp.SharedPreferenceUtils;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import tb.EventBusHelper;

/**
 *  阿里云AK/SK 能力基础封装，主要有本地缓存能力和OSS上传封装
 */
public abstract class BaseAliyunService implements AliyunService {

    private static final String TAG = "BaseAliyunService";
    // 客户端错误
    public static final String CLIENT_SIDE_ERROR_MSG = "Chain validation failed";
    // 服务端鉴权相关错误码
    public static final Set<String> SERVER_SIDE_ERROR_MSG = new HashSet<String>() {
        {
            // Matched exactly against ServiceException.getErrorCode(). Any of these codes makes
            // processOnFailureMessage append the file path to the message and expire the cached
            // credential.
            add(OSS_ERROR_CODE_ACCESS_DENIED);
            add("InvalidSecurityToken");
            add("InvalidAccessKeyId");
            add("SecurityTokenExpired");
        }
    };
    /**
     * Preference keys for the cached set. Only the expiration key decides whether the set is
     * valid, so deleting that key alone invalidates it while the six values stay stored.
     */
    private static final String SP_ALIYUN_CREDENTIAL_EXPIRATION = "ALIYUN_CREDENTIAL_EXPIRATION";
    private static final String SP_ALIYUN_SLS_ACCESS_KEY_ID = "ALIYUN_SLS_ACCESS_KEY_ID";
    private static final String SP_ALIYUN_SLS_ACCESS_KEY_SECRET = "ALIYUN_SLS_ACCESS_KEY_SECRET";
    private static final String SP_ALIYUN_SLS_SECURITY_TOKEN = "ALIYUN_SLS_SECURITY_TOKEN";
    private static final String SP_ALIYUN_OSS_ACCESS_KEY_ID = "ALIYUN_OSS_ACCESS_KEY_ID";
    private static final String SP_ALIYUN_OSS_ACCESS_KEY_SECRET = "ALIYUN_OSS_ACCESS_KEY_SECRET";
    private static final String SP_ALIYUN_OSS_SECURITY_TOKEN = "ALIYUN_OSS_SECURITY_TOKEN";
    private static final String OSS_ERROR_CODE_ACCESS_DENIED = "AccessDenied";
    private static final SharedPreferenceUtils SP_UTILS = SharedPreferenceUtils.getInstance();
    /**
     * One configuration object shared by every OSSClient built here; the static block fills it in
     * when the class loads.
     */
    private static final ClientConfiguration CLIENT_CONFIGURATION = new ClientConfiguration();
    /**
     * Instance lock used only by countDownLatchFinish. It is a different monitor from the
     * synchronized methods, which lock on this.
     */
    protected final Object LOCK = new Object();

    static {
        // Timeouts are in milliseconds, 15 s each to connect and to read. At most 5 requests run
        // concurrently. Debug mode gets 0 error retries, other modes get 2.
        CLIENT_CONFIGURATION.setConnectionTimeout(15000);
        CLIENT_CONFIGURATION.setSocketTimeout(15000);
        CLIENT_CONFIGURATION.setMaxConcurrentRequest(5);
        CLIENT_CONFIGURATION.setMaxErrorRetry(MilavanRuntime.isDebugMode() ? 0 : 2);
    }

    private static String convertHttpsToHttp(String origin) {
        if (origin.startsWith("https")) {
            return origin.replaceFirst("https", "http");
        }
        return origin;
    }

    /**
     * 具体的OSS上传逻辑
     */
    private void doAsyncUpload(AliyunAccessCredentialDO credential, PutObjectRequest ossRequest,
                               UploadFileListener uploadFileListener, Map<String, String> bizPoints) {
        // The STS provider wraps only the three OSS values; the SLS values play no part in
        // uploads.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                credential.getOssAccessKeyId(), credential.getOssAccessKeySecret(),
                credential.getOssSecurityToken());
        Application application = CNUniApp.getInstance();
        final OssConfig ossConfig = AppConfigProviderService.getInstance().getOssConfig();
        // A new client per upload, pointed at the endpoint from app config and using the shared
        // configuration.
        OSSClient ossClient = new OSSClient(application, ossConfig.endPoint, credentialProvider, CLIENT_CONFIGURATION);
        // 上传文件开始时间
        final long startTimeMills =  System.currentTimeMillis();
        ossClient.asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the bucket and object key of the completed request. The
                // listener receives it together with the original local file path.
                String downloadUrl = ossClient.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                if (uploadFileListener != null) {
                    uploadFileListener.onSuccess(ossRequest.getUploadFilePath(), downloadUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only a client exception whose message starts with CLIENT_SIDE_ERROR_MSG leads to
                // one further attempt. That attempt uses a second client built from the same
                // endpoint, provider and configuration; any other failure is classified right
                // away.
                if (clientException != null && clientException.getMessage() != null && clientException.getMessage().startsWith(CLIENT_SIDE_ERROR_MSG)) {
                    // 证书链校验失败时重试一次
                    OSSClient httpOssClient = new OSSClient(application, ossConfig.endPoint,
                            credentialProvider, CLIENT_CONFIGURATION);
                    httpOssClient.asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                        @Override
                        public void onSuccess(final PutObjectRequest retryRequest, PutObjectResult result) {
                            String downloadUrl = ossClient.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                            if (uploadFileListener != null) {
                                uploadFileListener.onSuccess(ossRequest.getUploadFilePath(), downloadUrl);
                            }
                        }

                        // If the second attempt also fails, the first attempt's exceptions are
                        // classified and reported, not the second attempt's.
                        @Override
                        public void onFailure(PutObjectRequest retryRequest, ClientException retryClientException, ServiceException retryServiceException) {
                            // 上报首次上传的失败信息
                            processOnFailureMessage(request, clientException, serviceException, bizPoints);
                        }
                    });
                    // Returning here keeps the first failure from being reported while the second
                    // attempt is still pending.
                    return;
                }
                processOnFailureMessage(request, clientException, serviceException, bizPoints);
            }

            /**
             * 处理上传失败信息，重试失败时也复用
             */
            public void processOnFailureMessage(PutObjectRequest request, ClientException clientException, ServiceException serviceException, Map<String, String> bizPoints) {
                String errorCode = null;
                ErrorCodeEnum errorCodeEnum = null;
                String message = null;
                // Checks run in order and later ones override earlier ones. A client exception
                // sets OSS_UPLOAD_CLIENT_ERROR. A FileNotFoundException cause turns that into
                // OSS_FILE_NOT_FOUND with its enum value as the code. A service exception, if also
                // present, wins with its own error code and message.
                if (clientException != null) {
                    errorCodeEnum = ErrorCodeEnum.OSS_UPLOAD_CLIENT_ERROR;
                    message = clientException.getMessage();
                }
                // 文件找不到
                if (clientException != null && clientException.getCause() instanceof FileNotFoundException) {
                    errorCodeEnum = ErrorCodeEnum.OSS_FILE_NOT_FOUND;
                    errorCode = errorCodeEnum.getValue();
                    message = clientException.getMessage();
                }

                if (serviceException != null) {
                    errorCodeEnum = ErrorCodeEnum.OSS_UPLOAD_SERVICE_ERROR;
                    errorCode = serviceException.getErrorCode();
                    message = serviceException.getMessage();
                    // For an authorization code such as SecurityTokenExpired, the message becomes
                    // "<message>|<local path>" when the request is known. The cache is also
                    // expired, so the next getAccessCredential call refreshes instead of reusing
                    // the rejected keys.
                    if (SERVER_SIDE_ERROR_MSG.contains(serviceException.getErrorCode())) {
                        if (request != null) {
                            message = message + "|" + request.getUploadFilePath();
                        }
                        // 服务端鉴权错误，使本地凭证失效
                        expireLocalAccessCredential();
                    }
                }
                // When the exception supplied no code, for example a plain client error or an
                // empty service code, the enum value is used. If neither exception is set, both
                // code and message stay null.
                if (TextUtils.isEmpty(errorCode) && errorCodeEnum != null) {
                    errorCode = errorCodeEnum.getValue();
                }
                if (uploadFileListener != null) {
                    // Reported under the original request's local path; the data argument is
                    // always null on this path.
                    uploadFileListener.onFailure(ossRequest.getUploadFilePath(), errorCode, message, null);
                }
            }
        });
    }

    /**
     * Counts down under LOCK and ignores a null latch. Exceptions from countDown are logged and
     * swallowed, so the caller's callback continues.
     */
    protected void countDownLatchFinish(CountDownLatch countDownLatch) {
        synchronized (LOCK) {
            if (countDownLatch == null) {
                return;
            }
            try {
                countDownLatch.countDown();
            } catch (Exception e) {
                CLog.e(TAG, "countDownLatch", "errMsg=" + e.getMessage(), e);
            }
        }
    }

    @Override
    public synchronized void expireLocalAccessCredential() {
        CLog.i(TAG, "expireLocalAccessCredential    SP_ALIYUN_CREDENTIAL_EXPIRATION");
        SP_UTILS.deleteKey(SP_ALIYUN_CREDENTIAL_EXPIRATION);
    }

    /**
     * A valid cached set is returned at once and the AK status is marked available. Otherwise the
     * refresh is forced with isDeadLine true, which in GlobalAliyunService skips the minimum
     * request interval.
     */
    @Override
    public void getAccessCredential(Callback<AliyunAccessCredentialDO> callback) {
        // 本地存取数据先
        AliyunAccessCredentialDO aacdo = getLocalAccessCredential();
        if (aacdo != null) {
            AliyunDataStatusService.getInstance().updateAliyunAkStatusData(true, null);
            callback.onSuccess(aacdo);
            return;
        }
        // 无需限制执行刷新
        refreshAccessCredential(true, callback);
    }

    @Override
    public AliyunAccessCredentialDO getLocalAccessCredential() {
        // A missing expiry reads as 0, so any current time exceeds it and the cache counts as
        // expired. For example, expiration 1000 with now 1001 returns null; with now 1000 the set
        // is still returned.
        long expiration = SP_UTILS.getLong(SP_ALIYUN_CREDENTIAL_EXPIRATION, 0L);
        CLog.i(TAG, "getLocalAccessCredential", "expiration = " + expiration + ", SP_UTILS=" + SP_UTILS);
        long now = System.currentTimeMillis();
        if (now > expiration) {
            LogUtils.i(TAG, "Local access credential has expired!");
            return null;
        }

        AliyunAccessCredentialDO aacdo = new AliyunAccessCredentialDO();
        aacdo.expiration = expiration;
        // Stored values that are missing come back as empty strings, not null.
        aacdo.slsAccessKeyId = SP_UTILS.getString(SP_ALIYUN_SLS_ACCESS_KEY_ID, "");
        aacdo.slsAccessKeySecret = SP_UTILS.getString(SP_ALIYUN_SLS_ACCESS_KEY_SECRET, "");
        aacdo.slsSecurityToken = SP_UTILS.getString(SP_ALIYUN_SLS_SECURITY_TOKEN, "");
        aacdo.ossAccessKeyId = SP_UTILS.getString(SP_ALIYUN_OSS_ACCESS_KEY_ID, "");
        aacdo.ossAccessKeySecret = SP_UTILS.getString(SP_ALIYUN_OSS_ACCESS_KEY_SECRET, "");
        aacdo.ossSecurityToken = SP_UTILS.getString(SP_ALIYUN_OSS_SECURITY_TOKEN, "");

        return aacdo;
    }

    /**
     * With isDeadLine true the cache is not consulted and the subclass refreshes. With false, a
     * valid cache is returned and only an expired one reaches the subclass, which may throttle.
     */
    @Override
    public synchronized void refreshAccessCredential(boolean isDeadLine, Callback<AliyunAccessCredentialDO> callback) {
        if (isDeadLine) {
            // 强制走下面的REFRESH
            doRefreshAccessCredential(isDeadLine, callback);
            return;
        }
        // 如果CACHE是有效的，直接使用CACHE，不进行刷新
        AliyunAccessCredentialDO aacdo = getLocalAccessCredential();
        if (aacdo != null) {
            callback.onSuccess(aacdo);
            return;
        }
        // 本地无有效凭证，走REFRESH
        doRefreshAccessCredential(isDeadLine, callback);
    }

    /**
     * 刷新访问凭证，具体的实现取决于子类
     */
    protected abstract void doRefreshAccessCredential(boolean isDeadLine, Callback<AliyunAccessCredentialDO> callback);

    /**
     * Stores exactly the seven entries getLocalAccessCredential reads back. The expiry is an
     * absolute time in epoch milliseconds, as produced by convert.
     */
    protected void saveLocalAccessCredential(AliyunAccessCredentialDO aacdo) {
        SP_UTILS.putLong(SP_ALIYUN_CREDENTIAL_EXPIRATION, aacdo.expiration);
        CLog.e(TAG, "saveLocalAccessCredential", "expiration = " + SP_UTILS.getLong(SP_ALIYUN_CREDENTIAL_EXPIRATION, 0L));
        SP_UTILS.putString(SP_ALIYUN_SLS_ACCESS_KEY_ID, aacdo.slsAccessKeyId);
        SP_UTILS.putString(SP_ALIYUN_SLS_ACCESS_KEY_SECRET, aacdo.slsAccessKeySecret);
        SP_UTILS.putString(SP_ALIYUN_SLS_SECURITY_TOKEN, aacdo.slsSecurityToken);
        SP_UTILS.putString(SP_ALIYUN_OSS_ACCESS_KEY_ID, aacdo.ossAccessKeyId);
        SP_UTILS.putString(SP_ALIYUN_OSS_ACCESS_KEY_SECRET, aacdo.ossAccessKeySecret);
        SP_UTILS.putString(SP_ALIYUN_OSS_SECURITY_TOKEN, aacdo.ossSecurityToken);
    }

    /**
     * The lock covers building the request and starting the credential lookup. The upload itself
     * finishes later through SDK callbacks.
     */
    @Override
    public synchronized void uploadToOss(final String objectName, final String localFilePath,
                                         final UploadFileListener uploadFileListener, final Map<String, String> bizPoints) {
        // A one-element array so the anonymous callbacks can reach the latch. It is counted down
        // on both credential outcomes before anything else runs.
        final CountDownLatch[] countDownLatch = {new CountDownLatch(1)};

        // 构造上传请求。
        final OssConfig ossConfig = AppConfigProviderService.getInstance().getOssConfig();

        // The bucket comes from app config; objectName is the key inside the bucket and
        // localFilePath the file that is read.
        final PutObjectRequest ossRequest = new PutObjectRequest(ossConfig.bucketName, objectName, localFilePath);
        // Every progress report is logged and forwarded as byte counts of the current upload.
        ossRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                CLog.d(TAG, "uploadToOss", "objectName=" + objectName + ",currentSize=" + currentSize + ",totalSize=" + totalSize);
                if (uploadFileListener != null) {
                    uploadFileListener.onProgress(currentSize, totalSize);
                }
            }
        });

        // 开始上传时间
        final long startTimeMills =  System.currentTimeMillis();
        // 获取凭证后上传
        getAccessCredential(new Callback<AliyunAccessCredentialDO>() {
            @Override
            public void onSuccess(final AliyunAccessCredentialDO aliyunAccessCredentialDO) {
                countDownLatchFinish(countDownLatch[0]);
                CLog.i(TAG, "uploadToOss", "AK SK获取成功");
                // An OssStatusChangeEvent is posted only when the status service reports that its
                // state changed.
                if (AliyunDataStatusService.getInstance().ossUploadSuccess()) {
                    EventBusHelper.getDefault().post(new OssStatusChangeEvent());
                }
                doAsyncUpload(aliyunAccessCredentialDO, ossRequest, uploadFileListener, bizPoints);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Object data) {
                countDownLatchFinish(countDownLatch[0]);
                CLog.i(TAG, "uploadToOss", "AK SK获取失败");
                if (AliyunDataStatusService.getInstance().ossUploadFailed()) {
                    EventBusHelper.getDefault().post(new OssStatusChangeEvent());
                }
                if (uploadFileListener != null) {
                    // On credential failure the listener gets the refresh's error code, message
                    // and data, keyed by localFilePath, and no upload starts.
                    uploadFileListener.onFailure(localFilePath, errorCode, errorMsg, data);
                }
            }
        });
    }

    /**
     * Plain holder for one credential set, filled either by convert from a response or by
     * getLocalAccessCredential from preferences.
     */
    public static class AliyunAccessCredentialDO {

        private Long expiration;

        private String slsAccessKeyId;

        private String slsAccessKeySecret;

        private String slsSecurityToken;

        private String ossAccessKeyId;

        private String ossAccessKeySecret;

        private String ossSecurityToken;

        public static AliyunAccessCredentialDO convert(AccessCredentialDTO dto) {
            AliyunAccessCredentialDO aacdo = new AliyunAccessCredentialDO();
            // The expiry is absolute: now plus the lifetime. For example, 3600 s read at 1,000,000
            // ms gives 4,600,000 ms.
            aacdo.expiration = System.currentTimeMillis() + dto.getDurationSeconds() * 1000L;
            CLog.i(TAG, "convert", "expiration = " + aacdo.expiration);
            // When the single key/secret/token trio is fully non-empty, it fills both the SLS and
            // the OSS slots. If any of the three is empty, the separate SLS and OSS fields of the
            // response are copied instead.
            if (!TextUtils.isEmpty(dto.getAccessKeyId()) && !TextUtils.isEmpty(dto.getAccessKeySecret()) && !TextUtils.isEmpty(dto.getSecurityToken())) {
                aacdo.slsAccessKeyId = dto.getAccessKeyId();
                aacdo.slsAccessKeySecret = dto.getAccessKeySecret();
                aacdo.slsSecurityToken = dto.getSecurityToken();
                aacdo.ossAccessKeyId = dto.getAccessKeyId();
                aacdo.ossAccessKeySecret = dto.getAccessKeySecret();
                aacdo.ossSecurityToken = dto.getSecurityToken();
            } else {
                aacdo.slsAccessKeyId = dto.getSlsAccessKeyId();
                aacdo.slsAccessKeySecret = dto.getSlsAccessKeySecret();
                aacdo.slsSecurityToken = dto.getSlsSecurityToken();
                aacdo.ossAccessKeyId = dto.getOssAccessKeyId();
                aacdo.ossAccessKeySecret = dto.getOssAccessKeySecret();
                aacdo.ossSecurityToken = dto.getOssSecurityToken();
            }
            return aacdo;
        }

        public Long getExpiration() {
            return expiration;
        }

        public String getOssAccessKeyId() {
            return ossAccessKeyId;
        }

        public String getOssAccessKeySecret() {
            return ossAccessKeySecret;
        }

        public String getOssSecurityToken() {
            return ossSecurityToken;
        }

        public String getSlsAccessKeyId() {
            return slsAccessKeyId;
        }

        public String getSlsAccessKeySecret() {
            return slsAccessKeySecret;
        }

        public String getSlsSecurityToken() {
            return slsSecurityToken;
        }
    }
}
