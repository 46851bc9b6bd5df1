/*
 * Supplies the log uploader with its log store settings and keeps temporary upload credentials in
 * one cache namespace. getLogStoreConfig sets fixed endpoint, project and store values, and adds
 * the cached credentials only when all three are present. refreshAk allows one request per minute
 * and signs it with the project name, a timestamp and a key from the security store. It then asks
 * the backend for new credentials, caches them and passes them to the callback. resetRequestTime
 * clears the limit.
 */
package com.milavan.lds.biz.base.sls;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.sls.GlobalSlsUploader;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.lds.biz.base.util.LdsMtopUtils;
import com.taobao.orange.util.MD5Util;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

public class LdsSlsProvider implements GlobalSlsUploader.SlsProvider {
    private static final String TAG = "LdsSlsProvider";
    private static final String SLS_ACCESS_KEY_ID = "SLS_ACCESS_KEY_ID";
    private static final String SLS_ACCESS_KEY_SECRET = "SLS_ACCESS_KEY_SECRET";
    private static final String SLS_SECURITY_TOKEN = "SLS_SECURITY_TOKEN";
    private static final String SLS_NAME_SPACE = "SLS_NAME_SPACE";
    public static final String REQUEST_FREQUENTLY = "REQUEST_FREQUENTLY";
    /**
     * Clock time of the last refresh that got past the throttle; zero means there has been none
     * yet, or resetRequestTime cleared it.
     */
    private long REQUEST_TIME = 0;
    /**
     * Signing key read from the security store and shared by all instances; it is fetched again as
     * long as it is still empty.
     */
    private static String MD5_KEY;

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    public LdsSlsProvider() {
        // Fills iCache through the generated injector; getLogStoreConfig and refreshAk both read
        // it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public GlobalSlsUploader.LogStoreConfig getLogStoreConfig() {
        GlobalSlsUploader.LogStoreConfig config = new GlobalSlsUploader.LogStoreConfig();
        config.endPoint = "https://eu-central-1.log.aliyuncs.com";
        config.logStore = "cnglobal_app_log";
        config.project = "cnglobal-lds-epod-es-log";

        String akId = (String) iCache.get(SLS_NAME_SPACE, SLS_ACCESS_KEY_ID, null);
        String akSecret = (String) iCache.get(SLS_NAME_SPACE, SLS_ACCESS_KEY_SECRET, null);
        String secToken = (String) iCache.get(SLS_NAME_SPACE, SLS_SECURITY_TOKEN, null);

        // All three values must be non-empty; otherwise the config goes out with no credentials at
        // all rather than a partial set.
        if (!TextUtils.isEmpty(akId) && !TextUtils.isEmpty(akSecret) && !TextUtils.isEmpty(secToken)) {
            ApLog.v(TAG, "init logStoreConfig with AK from SP");
            config.accessKeyId = (String) iCache.get(SLS_NAME_SPACE, SLS_ACCESS_KEY_ID, null);
            config.accessKeySecret = (String) iCache.get(SLS_NAME_SPACE, SLS_ACCESS_KEY_SECRET, null);
            config.securityToken = (String) iCache.get(SLS_NAME_SPACE, SLS_SECURITY_TOKEN, null);
        } else {
            ApLog.v(TAG, "init logStoreConfig with empty AK");
        }

        return config;
    }

    @Override
    public void refreshAk(final GlobalSlsUploader.AkUpdateCallBack callBack) {
        // Only the throttle check and update are locked; the network call runs outside the lock.
        // Example: a first call at time T stores T, a call at T+59000 is rejected, and one at
        // T+60000 passes and becomes the new mark.
        synchronized (this) {
            final long currentTime = MilavanRuntime.getInstance().currentTimeMillis();

            if (REQUEST_TIME == 0) {
                REQUEST_TIME = currentTime;
            } else if (currentTime - REQUEST_TIME < 60 * 1000L) {
                // A rejected call reports REQUEST_FREQUENTLY and sends no request.
                callBack.onFailure(REQUEST_FREQUENTLY, "request too frequent");
                return;
            } else {
                REQUEST_TIME = currentTime;
            }
        }

        ApLog.v(TAG, "start refreshAk");
        Map<String, String> mtopRequestMap = new HashMap<>();
        mtopRequestMap.put("slsLogProject", "cnglobal-lds-epod-es-log");
        // The signed timestamp comes from the system clock, not the runtime clock that the
        // throttle uses.
        long requestTime = System.currentTimeMillis();
        mtopRequestMap.put("requestTime", String.valueOf(requestTime));
        if (TextUtils.isEmpty(MD5_KEY)) {
            MD5_KEY = SecurityGuardManager.getInstance(MilavanRuntime.getInstance().getApplication()).getStaticDataStoreComp().getExtraData("MD5_KEY");
        }
        // The signature is the MD5 of the project name, timestamp and key, joined in that order;
        // the same timestamp is sent as requestTime.
        String signature = MD5Util.md5("cnglobal-lds-epod-es-log" + requestTime + MD5_KEY);
        mtopRequestMap.put("signature", signature);

        MtopRequestService.callMTOPSerivce("mtop.milavan.export.lts.standard.getRegionSlsDynamicCredential", new MtopRequestService.CommonListener<GetSLSAccessResponse>() {

            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                String errorMessage = LdsMtopUtils.obtainSimpleCombineErrorMessage(mtopListenerOnFailResult);
                ApLog.e(TAG, "Refresh aliyun access credential failure! " + errorMessage);
                if (callBack != null) {
                    callBack.onFailure("REFRESH_AK_FAILED", errorMessage);
                }
            }

            @Override
            public void onSuccess(GetSLSAccessResponse credentialResponse) {
                // A success with no payload caches nothing and calls neither callback method, so
                // the caller hears nothing back.
                SLSAccessCredentialDTO credential = credentialResponse.getBizData();

                if (credential != null) {
                    String accessKeyId = credential.getAccessKeyId();
                    String accessKeySecret = credential.getAccessKeySecret();
                    String securityToken = credential.getSecurityToken();

                    // These values overwrite the previous set, so later getLogStoreConfig calls
                    // pick them up.
                    iCache.save(SLS_NAME_SPACE, SLS_ACCESS_KEY_ID, accessKeyId);
                    iCache.save(SLS_NAME_SPACE, SLS_ACCESS_KEY_SECRET, accessKeySecret);
                    iCache.save(SLS_NAME_SPACE, SLS_SECURITY_TOKEN, securityToken);

                    ApLog.v(TAG, "refreshAk onSuccess");
                    if (callBack != null) {
                        callBack.onAkUpdate(accessKeyId, accessKeySecret, securityToken);
                    }
                }

            }
        }, mtopRequestMap, GetSLSAccessResponse.class);
    }

    @Override
    public void resetRequestTime() {
        // Zeroing the mark lets the next refreshAk call proceed no matter how much time has
        // passed.
        REQUEST_TIME = 0;
    }
}
