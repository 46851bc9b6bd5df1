/*
 * Sets up the global log uploader and keeps its access credentials current, choosing the
 * credential source from the current supply chain id. init builds a log store config, fills its
 * keys from secure storage, from the local credential cache or not at all, and then hands it to
 * doInit. When the uploader reports an invalid key, the shared callback fetches fresh credentials
 * and pushes them in with updateAccess. For chains accepted by newWays those credentials come from
 * the backend access endpoint, throttled through REQUEST_TIME; other chains use the cloud
 * credential service.
 */
package com.milavan.cs.service.sls;

import android.app.Application;

import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cs.aliyun.BaseAliyunService;
import com.milavan.cs.aliyun.GlobalAliyunService;
import com.milavan.cs.base.Callback;
import com.milavan.cs.config.model.SlsConfig;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.log.uploader.GlobalLogUploader;
import com.milavan.cs.mtop.client.StandardMtopClient;
import com.milavan.cs.mtop.dto.GetSLSAccessRequest;
import com.milavan.cs.mtop.dto.GetSLSAccessResponse;
import com.milavan.cs.mtop.dto.SLSAccessCredentialDTO;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.cs.task.enums.GlobalLogTopicEnum;

public class GlobalLogUploadService {
    private static final String TAG = "GlobalLogUploadService";

    /**
     * Time in milliseconds of the last accepted backend credential request; 0 means none yet. It
     * is only touched inside the synchronized refreshSLSAccessCredential.
     */
    private static long REQUEST_TIME = 0L;

    private static GlobalLogUploader.GlobalLogUploaderCallback buildGlobalLogUploaderCallback() {
        return new GlobalLogUploader.GlobalLogUploaderCallback() {
            // Synchronized on this callback object, so overlapping invalid-key reports run one at
            // a time.
            @Override
            public synchronized void onAkInvalid() {
                // CNUniLoginService.isLogin():App登录之后才允许update
                if (!CNUniLoginService.isLogin()) {
                    // With no login no refresh is tried, and the uploader keeps its current keys.
                    LogUtils.w(TAG, "Aliyun credential refresh failure: User no login!");
                    return;
                }

                //新流程，走后台getSlsAccess接口
                if (newWays()) {
                    refreshSLSAccessCredential();
                    return;
                }

                // The new keys reach the uploader only in onSuccess; a failure is only logged, and
                // the old keys stay.
                GlobalAliyunService.getInstance().refreshAccessCredential(true, new Callback<BaseAliyunService.AliyunAccessCredentialDO>() {
                    @Override
                    public void onFailure(String code, String message, Object target) {
                        LogUtils.e(TAG, "Aliyun credential refresh failure in log uploader callback! code=" + code + ", message=" + message);
                    }

                    @Override
                    public void onSuccess(BaseAliyunService.AliyunAccessCredentialDO aliyunAccessCredentialDO) {
                        LogUtils.i(TAG, "Aliyun credential refresh success in log uploader callback.");
                        GlobalLogUploader.getInstance().updateAccess(
                            aliyunAccessCredentialDO.getSlsAccessKeyId(),
                            aliyunAccessCredentialDO.getSlsAccessKeySecret(),
                            aliyunAccessCredentialDO.getSlsSecurityToken());
                    }
                });
            }
        };
    }

    /**
     * Calls init on the uploader before any producer is created, and gives every producer the same
     * callback, so any of them can trigger a refresh.
     */
    private static void doInit(Application aApplication, GlobalLogUploader.LogStoreConfig aConfig) {
        GlobalLogUploader.GlobalLogUploaderCallback callback = buildGlobalLogUploaderCallback();

        GlobalLogUploader.getInstance().init();
        GlobalLogUploader.getInstance().initDefaultProducers(aApplication, aConfig, callback);

        String backUpLogstore = aConfig.logStore;
        // The TRACE producer gets its own config object from clone, with the log store name of the
        // passed config.
        GlobalLogUploader.LogStoreConfig traceConfig = aConfig.clone();
        traceConfig.logStore = backUpLogstore;
        GlobalLogUploader.getInstance().initProducer(GlobalLogTopicEnum.TRACE, aApplication, traceConfig, callback);
    }

    /**
     * Asks the backend for the log credentials of one project and adapts the reply to the shared
     * Callback. A failure carries the best error code and message with a null target; a success
     * passes the response's biz data, which may be null.
     */
    private static void getSLSAccessCredential(final String aProjectId, final Callback<SLSAccessCredentialDTO> aCallback) {
        GetSLSAccessRequest request = new GetSLSAccessRequest();
        request.setSlsLogProject(aProjectId);

        StandardMtopClient.getSLSAccess(request, new MtopRequestService.CommonListener<GetSLSAccessResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult result) {
                aCallback.onFailure(LdsMtopUtils.obtainBestErrorCode(result), LdsMtopUtils.obtainBestErrorMessage(result), null);
            }

            @Override
            public void onSuccess(GetSLSAccessResponse result) {
                SLSAccessCredentialDTO dto = result.getBizData();
                aCallback.onSuccess(dto);
            }
        });
    }

    public static void init() {
        CNUniApp application = CNUniApp.getInstance();

        SlsConfig conf = AppConfigProviderService.getInstance().getSlsConfig();
        GlobalLogUploader.LogStoreConfig logStoreConfig = new GlobalLogUploader.LogStoreConfig(conf.endPoint, conf.project, conf.logStore);

        //FR 供应链使用安全存储中的密钥
        if ("MILAVAN_FR".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())){
            // The FR chain uses fixed keys read from secure extra data, with no security token,
            // and stops here.
            logStoreConfig.setAccessKeyId(AppUtils.getSecurityExtraData(application, "SLS_KEY"));
            logStoreConfig.setAccessKeySecret(AppUtils.getSecurityExtraData(application, "SLS_SECRET"));
            logStoreConfig.setSecurityToken(null);
            doInit(application, logStoreConfig);
            return;
        }

        //新流程，走后台getSlsAccess接口
        if (newWays()) {
            // These chains start with no keys; the first invalid-key report from the uploader
            // triggers refreshSLSAccessCredential.
            doInit(application, logStoreConfig);
            return;
        }

        // 老流程，使用本地缓存的密钥和key，将信息交给sls上报
        BaseAliyunService.AliyunAccessCredentialDO credential = GlobalAliyunService.getInstance().getLocalAccessCredential();
        // With no cached credential the uploader is still initialized, without keys, and relies on
        // the invalid-key callback.
        if (credential != null) {
            logStoreConfig.setAccessKeyId(credential.getSlsAccessKeyId());
            logStoreConfig.setAccessKeySecret(credential.getSlsAccessKeySecret());
            logStoreConfig.setSecurityToken(credential.getSlsSecurityToken());
        }

        doInit(application, logStoreConfig);
    }

    /**
     * True only for the US, MX and ES supply chain ids, compared ignoring case.
     */
    private static boolean newWays(){
        return "MILAVAN_US".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())
                || "MILAVAN_MX".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())
                || "MILAVAN_ES".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId());
    }

    public static synchronized void refreshSLSAccessCredential() {

        // Allows at most one backend request per 60 seconds: the first call proceeds and stamps
        // the time, and a later call proceeds only if at least 60000 ms have passed. For example,
        // calls at 0 s, 30 s and 61 s send requests only at 0 s and 61 s. The stamp is taken
        // before the request is sent, so a failed request also blocks retries for the full minute.
        long threshold = 60 * 1000L;
        long now = System.currentTimeMillis();
        if (REQUEST_TIME == 0L) {
            REQUEST_TIME = now;
        } else {
            long offset = now - REQUEST_TIME;
            if (offset < threshold) {
                return;
            } else {
                REQUEST_TIME = now;
            }
        }

        SlsConfig slsConfig = AppConfigProviderService.getInstance().getSlsConfig();

        getSLSAccessCredential(slsConfig.project, new Callback<SLSAccessCredentialDTO>() {
            @Override
            public void onFailure(String code, String message, Object target) {
                StringBuilder sb = new StringBuilder();
                sb.append("refreshSLSAccessCredential : ");
                sb.append(code);
                sb.append(" , ");
                sb.append(message);
                LogUtils.e(TAG, sb.toString());
            }

            @Override
            public void onSuccess(SLSAccessCredentialDTO parser) {
                // If the biz data is null, the uploader's keys stay unchanged.
                if (parser != null) {
                    //注入密钥ak
                    GlobalLogUploader.getInstance().updateAccess(
                            parser.getAccessKeyId(),
                            parser.getAccessKeySecret(),
                            parser.getSecurityToken());
                }
            }
        });
    }
}
