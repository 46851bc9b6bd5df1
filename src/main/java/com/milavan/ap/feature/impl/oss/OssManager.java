/*
 * Uploads local files to OSS buckets and manages the short-lived access credentials they need. A
 * lazily created singleton gets its ICache through ARouter injection, stores credentials there
 * under one namespace, and asks a pluggable OSSProvider for fresh keys and for a default endpoint
 * and bucket. An upload with cached credentials runs getAccessCredential, then
 * refreshAccessCredential on a miss, then doAsyncUpload; concurrent refreshes are merged so one
 * provider call answers every waiting callback. Failed uploads are mapped to error codes, retried
 * once on a certificate-chain client error, and clear the cached expiration when the service
 * rejects the credentials.
 */
package com.milavan.ap.feature.impl.oss;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.oss.bean.OSSAccessCredential;
import com.milavan.ap.runtime.MilavanRuntime;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Oss SDK操作类
 */
@SuppressWarnings("ALL")
public class OssManager {

    /**
     * Cache key for the expiration; this single entry is what expireLocalAccessCredential removes.
     */
    public final static String SP_ALIYUN_CREDENTIAL_EXPIRATION = "ALIYUN_CREDENTIAL_EXPIRATION";

    private static final String SP_ALIYUN_OSS_ACCESS_KEY_ID = "ALIYUN_OSS_ACCESS_KEY_ID";
    private static final String SP_ALIYUN_OSS_ACCESS_KEY_SECRET = "ALIYUN_OSS_ACCESS_KEY_SECRET";
    private static final String SP_ALIYUN_OSS_SECURITY_TOKEN = "ALIYUN_OSS_SECURITY_TOKEN";
    /**
     * Prefix of a client exception message that triggers one upload retry with a new client.
     */
    private static final String CLIENT_SIDE_ERROR_MSG = "Chain validation failed";
    private static final String TAG = "OssManager";

    private final static ClientConfiguration CLIENT_CONFIGURATION;
    /**
     * Service error codes that mean the credentials were rejected; any of them makes a failed
     * upload clear the cached expiration.
     */
    private final static Set<String> SERVER_SIDE_ERROR_MSG = new HashSet<String>() {{
        add("AccessDenied");
        add("InvalidSecurityToken");
        add("InvalidAccessKeyId");
        add("SecurityTokenExpired");
    }};

    static {
        // Shared by every OSSClient built here: 15 s connect and socket timeouts, at most 5
        // concurrent requests, and SDK retries of 0 in debuggable runtimes or 2 otherwise. Because
        // it reads MilavanRuntime at class load, the runtime must answer isDebuggable before
        // OssManager is first used.
        CLIENT_CONFIGURATION = new ClientConfiguration();
        CLIENT_CONFIGURATION.setConnectionTimeout(15 * 1000);
        CLIENT_CONFIGURATION.setSocketTimeout(15 * 1000); // socket timeout
        CLIENT_CONFIGURATION.setMaxConcurrentRequest(5);
        CLIENT_CONFIGURATION.setMaxErrorRetry(MilavanRuntime.getInstance().isDebuggable() ? 0 : 2);
    }

    /**
     * Set by ARouter injection in the constructor; every cache read and write below depends on it.
     */
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;//缓存

    /**
     * True while a provider refresh is in flight; it is read and written only while holding
     * callbackList's lock.
     */
    private Boolean isRefreshOssToken = new Boolean(false);
    /**
     * Callbacks waiting for the in-flight refresh; callBackOSSAccess answers them and empties the
     * list.
     */
    private List<ICallback<OSSAccessCredential>> callbackList = new ArrayList<>();

    /**
     * Source of the default endpoint and bucket and of refreshed keys; null until setOssProvider
     * is called.
     */
    private OSSProvider ossProvider;

    private static volatile OssManager instance;

    private OssManager() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Double-checked locking on a volatile field, so other threads see the fully built instance,
     * injection included.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    public void setOssProvider(OSSProvider provider) {
        this.ossProvider = provider;
    }

    /**
     * Answers synchronously when getLocalAccessCredential returns a valid cached credential;
     * otherwise it defers to refreshAccessCredential, whose callback may fire later.
     */
    public void getAccessCredential(final ICallback<OSSAccessCredential> credentialCallback) {
        final OSSAccessCredential savedAccessCredential = getLocalAccessCredential();

        if (savedAccessCredential != null) {
            credentialCallback.onSuccess(savedAccessCredential);
        } else {
            refreshAccessCredential(credentialCallback);
        }
    }

    public void uploadToOss(final String endpoint, final String bucketName, final String objectKey,
                            final String localFilePath, final ICallback<String> uploadCallback) {
        // Credential failures are passed to the upload callback unchanged, and no upload is tried.
        getAccessCredential(new ICallback<OSSAccessCredential>() {
            @Override
            public void onSuccess(OSSAccessCredential data) {
                doAsyncUpload(data, endpoint, bucketName, objectKey, localFilePath, uploadCallback);
            }

            @Override
            public void onFailure(String errCode, String errMsg, Object data) {
                uploadCallback.onFailure(errCode, errMsg, data);
            }
        });
    }

    /**
     * Skips the cache: the given expiration and keys are wrapped into a credential and used as
     * they are, and nothing is saved.
     */
    public void uploadToOss(String endpoint, String bucketName, String objectKey, String localFilePath,
                            long expiration, String ossAccessKeyId, String ossAccessKeySecret, String ossSecurityToken,
                            ICallback<String> callback) {
        OSSAccessCredential credential = getAccessCredential(expiration, ossAccessKeyId, ossAccessKeySecret, ossSecurityToken);
        doAsyncUpload(credential, endpoint, bucketName, objectKey, localFilePath, callback);
    }

    private void doAsyncUpload(OSSAccessCredential data, String endPoint, String bucket, String objectKey, String sourcePath, ICallback<String> uploadCallback) {
        // Built once and reused by the retry client, so a retry uses the same keys.
        final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.ossAccessKeyId, data.ossAccessKeySecret, data.ossSecurityToken);

        // An empty endpoint or bucket falls back to the provider's default only when a provider is
        // set; otherwise the empty value is passed to the SDK.
        if (TextUtils.isEmpty(endPoint) && ossProvider != null) {
            endPoint = ossProvider.getDefautEndPoint();
        }

        // A final copy is needed because endPoint is reassigned above and the retry inside the
        // anonymous callback must capture it.
        final String resolvedEndPoint = endPoint;

        if (TextUtils.isEmpty(bucket) && ossProvider != null) {
            bucket = ossProvider.getDefautBucketName();
        }

        final Application application = MilavanRuntime.getInstance().getApplication();
        final OSSClient ossClient = new OSSClient(application, endPoint, credentialProvider, CLIENT_CONFIGURATION);
        final PutObjectRequest ossRequest = new PutObjectRequest(bucket, objectKey, sourcePath);
        // On success the callback receives the public object URL that presignPublicObjectURL
        // builds for the bucket and key just written.
        ossClient.asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = ossClient.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                uploadCallback.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                // Only a client error whose message starts with CLIENT_SIDE_ERROR_MSG is retried,
                // once, with a new client on the same endpoint, credentials and request; a failed
                // retry is reported with no further retry.
                if (clientException != null && clientException.getMessage() != null
                        && clientException.getMessage().startsWith(CLIENT_SIDE_ERROR_MSG)) {
                    // retry once if ssl authentication error happens
                    OSSClient innerClient = new OSSClient(application, resolvedEndPoint, credentialProvider, CLIENT_CONFIGURATION);
                    innerClient.asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest retryRequest, PutObjectResult putObjectResult) {
                            String url = ossClient.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                            uploadCallback.onSuccess(url);
                        }

                        @Override
                        public void onFailure(PutObjectRequest retryRequest, ClientException retryClientException, ServiceException retryServiceException) {
                            processOnFailureMessage(retryClientException, retryServiceException);
                        }
                    });
                } else {
                    processOnFailureMessage(clientException, serviceException);
                }
            }

            // The last assignment wins: a client error gives OSS_UPLOAD_CLIENT_ERROR, a
            // FileNotFoundException cause replaces it with OSS_FILE_NOT_FOUND, and a service error
            // replaces both with the service's own code and message. Example: a client error plus
            // service code "AccessDenied" reports "AccessDenied" and also clears the cached
            // expiration. With neither exception, onFailure gets a null code and message.
            private void processOnFailureMessage(ClientException clientException, ServiceException serviceException) {
                String errorCode = null;
                String errMsg = null;

                if (clientException != null) {
                    errorCode = ErrorCode.OSS_UPLOAD_CLIENT_ERROR.getValue();
                    errMsg = clientException.getMessage();
                }

                if (clientException != null && clientException.getCause() instanceof FileNotFoundException) {
                    errorCode = ErrorCode.OSS_FILE_NOT_FOUND.getValue();
                    errMsg = clientException.getMessage();
                }

                if (serviceException != null) {

                    errorCode = serviceException.getErrorCode();
                    errMsg = serviceException.getMessage();

                    if (SERVER_SIDE_ERROR_MSG.contains(serviceException.getErrorCode())) {
                        expireLocalAccessCredential();
                    }

                }
                uploadCallback.onFailure(errorCode, errMsg, null);
            }
        });
    }

    /**
     * Removes only the expiration entry; the next getLocalAccessCredential reads the default 0 for
     * it and passes that to isValid, while the keys stay cached until overwritten.
     */
    public synchronized void expireLocalAccessCredential() {
        iCache.clearCache("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_CREDENTIAL_EXPIRATION);
    }

    /**
     * Wraps the values the caller supplied without checking them, and logs the expiration and
     * access key id.
     */
    private OSSAccessCredential getAccessCredential(long expiration, String ossAccessKeyId, String ossAccessKeySecret, String ossSecurityToken) {
        ApLog.i(TAG, "getLocalAccessCredential", "expiration:" + expiration + ",ak:" + ossAccessKeyId);
        OSSAccessCredential credential = new OSSAccessCredential();
        credential.expiration = expiration;
        credential.ossAccessKeyId = ossAccessKeyId;
        credential.ossAccessKeySecret = ossAccessKeySecret;
        credential.ossSecurityToken = ossSecurityToken;

        return credential;
    }

    public OSSAccessCredential getLocalAccessCredential() {
        // Missing entries read as expiration 0 and empty strings; the credential is returned only
        // if isValid accepts it at the runtime's current time, and null otherwise, which sends
        // getAccessCredential to a refresh.
        final long expiration = iCache.get("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_CREDENTIAL_EXPIRATION, 0L);
        ApLog.i(TAG, "getLocalAccessCredential", "expiration = " + expiration);
        OSSAccessCredential credential = new OSSAccessCredential();
        credential.expiration = expiration;
        credential.ossAccessKeyId = iCache.get("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_ACCESS_KEY_ID, "");
        credential.ossAccessKeySecret = iCache.get("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_ACCESS_KEY_SECRET, "");
        credential.ossSecurityToken = iCache.get("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_SECURITY_TOKEN, "");
        final long currentTimeMillis = MilavanRuntime.getInstance().currentTimeMillis();
        return credential.isValid(currentTimeMillis) ? credential : null;
    }

    /**
     * Null is ignored; all four values go into the namespace that getLocalAccessCredential reads.
     */
    public void saveLocalAccessCredential(OSSAccessCredential credential) {
        if (credential != null) {
            iCache.save("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_CREDENTIAL_EXPIRATION, credential.expiration);
            iCache.save("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_ACCESS_KEY_ID, credential.ossAccessKeyId);
            iCache.save("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_ACCESS_KEY_SECRET, credential.ossAccessKeySecret);
            iCache.save("ALIYUN_OSS_NAME_SPACE", SP_ALIYUN_OSS_SECURITY_TOKEN, credential.ossSecurityToken);
        }
    }

    private void addOSSAccessCallBack(ICallback<OSSAccessCredential> callback) {
        synchronized (callbackList) {
            callbackList.add(callback);
        }
    }

    /**
     * Runs under the lock: it clears the refresh flag, then gives every waiting callback the same
     * outcome, success if a credential arrived and failure with the provider's code and message
     * otherwise. Each callback is removed, so the list is empty for the next refresh.
     */
    private void callBackOSSAccess(final OSSAccessCredential credential, final String errCode, final String errMsg) {
        synchronized (callbackList) {
            isRefreshOssToken = false;
            new StringBuilder().append("callBackOSSAccess : size : ").append(callbackList.size());
            Iterator<ICallback<OSSAccessCredential>> iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                final ICallback<OSSAccessCredential> callback = iterator.next();
                if (credential != null) {
                    callback.onSuccess(credential);
                } else {
                    callback.onFailure(errCode, errMsg, null);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Merges concurrent refreshes: every caller's callback is queued, but only the caller that
     * finds the flag false starts ossProvider.refreshAK; later callers return and are answered
     * when that refresh ends. The lock taken again inside addOSSAccessCallBack is reentrant, so it
     * does not block. Without a provider, the callback is neither queued nor called.
     */
    private void refreshAccessCredential(ICallback<OSSAccessCredential> callback) {
        if (ossProvider != null) {
            synchronized (callbackList) {
                addOSSAccessCallBack(callback);
                if (isRefreshOssToken) {
                    return;
                } else {
                    isRefreshOssToken = true;
                }
            }

            ossProvider.refreshAK(new AkUpdateCallBack() {
                @Override
                public void onAkUpdate(OSSAccessCredential ossAccessCredential) {
                    // Saves before notifying, so lookups made from the callbacks find the new
                    // credential in cache. A null credential saves nothing and reaches the waiters
                    // as a failure with a null code and message.
                    saveLocalAccessCredential(ossAccessCredential);
                    callBackOSSAccess(ossAccessCredential, null, null);
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    callBackOSSAccess(null, errCode, errMsg);
                }
            });
        }
    }

    /**
     * Needs a provider set through setOssProvider first, as does getDefaultEndpoint.
     */
    public String getDefaultBucketName() {
        return ossProvider.getDefautBucketName();
    }

    public String getDefaultEndpoint() {
        return ossProvider.getDefautEndPoint();
    }

    private static String convertHttpsToHttp(String endPoint) {
        if (endPoint.startsWith("https")) {
            endPoint = endPoint.replaceFirst("https", "http");
        }
        return endPoint;
    }

    /**
     * Supplies the default endpoint and bucket for uploads that leave them empty, and fetches new
     * keys asynchronously, reporting through AkUpdateCallBack.
     */
    public interface OSSProvider {
        String getDefautBucketName();

        String getDefautEndPoint();

        void refreshAK(AkUpdateCallBack akUpdateCallBack);
    }

    /**
     * Outcome of refreshAK: onAkUpdate saves the credential and answers all waiters with it, while
     * onFailure answers them with the error.
     */
    public interface AkUpdateCallBack {
        void onAkUpdate(OSSAccessCredential ossAccessCredential);

        void onFailure(String errCode, String errMsg);
    }
}
