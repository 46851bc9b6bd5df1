/*
 * Process-wide singleton holding two SLS producer clients, one for APM traces and one for general
 * logs, both pointed at the same endpoint, project and log store. initProducer must run first: it
 * picks a provider, asks it for the destination, and builds both clients only when that callback
 * arrives. Until then uploads are dropped. When a client reports an unauthorized or
 * invalid-parameter result, its callback asks the provider for credentials and writes them into
 * that client's config. Uploads flatten a map into log fields.
 */
package com.milavan.wenger_apm.sls;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.milavan.wenger_apm.sls.default_config.DefaultSLSConfigProvider;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

import java.util.Map;

import app.util.AppUtils;

public class SLSUploader {
    private static final String TAG = "SLSUploader";
    public static SLSUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the singleton is created once, when getInstance first touches this class.
     */
    public static final class InstanceHolder {

        public static final SLSUploader instance = new SLSUploader();

        private InstanceHolder() {
        }
    }

    /**
     * Set by initProducer and read later by producer callbacks to fetch new credentials.
     */
    private ISLSConfigProvider slsConfigProvider;

    /**
     * Both clients stay null until the provider's config callback succeeds.
     */
    private LogProducerClient apmClient = null;
    private LogProducerClient logClient = null;

    /**
     * No credentials are set on the config here; they are supplied only when the callback below
     * sees a rejected send.
     */
    private LogProducerClient makeClient(Context context, String topic, String endpoint, String projectName, String logStore) throws LogProducerException {
        final LogProducerConfig config = new LogProducerConfig(context, endpoint, projectName, logStore); // 创建 logProducerConfig
        config.setTopic(topic); // 设置 topic
        config.addTag("productCode", WBasic.getProductCode()); // 增加 Tag
        config.addTag("deviceId", WBasic.getUniqueId());
        config.addTag("appVersion", AppUtils.getAppVersion(context));
        config.addTag("moneSdkVersion", "1.1.0.0");
        // Zero turns off dropping delayed and unauthorized logs, so logs rejected before
        // credentials arrive are not discarded.
        config.setDropDelayLog(0);
        config.setDropUnauthorizedLog(0);
        final LogProducerCallback callback = new LogProducerCallback() {
            @Override
            public void onCall(int resultInt, String errorMessage, String requestId, int code, int count) {
                LogProducerResult result = LogProducerResult.fromInt(resultInt);
                // The callback captures this client's own config, so updating it changes only this
                // client's keys; each rejected send can start another credential fetch.
                if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                    WLog.e(TAG, "SLSUploader LOG_PRODUCER_SEND_UNAUTHORIZED");
                    if (slsConfigProvider != null) {
                        WLog.e(TAG, "SLSUploader getSLSCredentialAsync");
                        slsConfigProvider.getSLSCredentialAsync(new ISLSConfigProvider.ISLSCredentialCallback() {
                            @Override
                            public void onSuccess(String accessKeyId, String accessKeySecret, String securityToken) {
                                WLog.e(TAG, "SLSUploader getSLSCredentialAsync onSuccess, accessKeyId: " + accessKeyId);
                                updateAccessKey(config, accessKeyId, accessKeySecret, securityToken);
                            }
                        });
                    }
                }
            }
        };
        return new LogProducerClient(config, callback);
    }
    /**
     * A null or empty token means plain key id and secret; otherwise all three are set together as
     * a security-token triple.
     */
    private void updateAccessKey(LogProducerConfig config, String accessKeyId, String accessKeySecret, String securityToken) {
        if(securityToken == null || securityToken.isEmpty()){
            config.setAccessKeyId(accessKeyId);
            config.setAccessKeySecret(accessKeySecret);
        }
        else{
            config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
        }
    }

    /**
     * A null provider falls back to DefaultSLSConfigProvider; calling this again replaces the
     * provider and rebuilds both clients.
     */
    public void initProducer(Context context, final ISLSConfigProvider slsConfigProvider) {
        if (slsConfigProvider == null) {
            this.slsConfigProvider = new DefaultSLSConfigProvider();
        } else {
            this.slsConfigProvider = slsConfigProvider;
        }

        this.slsConfigProvider.getSLSConfigAsync(new ISLSConfigProvider.ISLSConfigCallback() {
            @Override
            public void onSuccess(String endpoint, String project, String logStore) {
                try {
                    // The topics keep trace and log streams apart. If the second makeClient
                    // throws, apmClient is already replaced while logClient keeps its earlier
                    // value.
                    apmClient = makeClient(context, "wenger_apm_trace", endpoint, project, logStore);
                    logClient = makeClient(context, "log", endpoint, project, logStore);
                    WLog.i(TAG, "SLSUploader initProducer success, endpoint: " + endpoint + ", projectName: " + project + ", logStore: " + logStore);
                } catch (LogProducerException e) {
                    WLog.e(TAG, "SLSUploader initProducer error: " + e.getMessage());
                }
            }
        });

    }

    /**
     * logData must not be null. String values are kept; other values become JSON text, e.g. 42
     * becomes "42" and a map becomes its JSON object text.
     */
    public void uploadApmTrace(Map<String, Object> logData) {
        WLog.d(TAG, "uploadApmTrace logData: " + JSON.toJSONString(logData));
        if (apmClient == null) {
            WLog.e(TAG, "uploadApmTrace apmClient is null");
            return;
        }
        Log log = new Log(); // 生成日志
        for(String field: logData.keySet()){
            Object value = logData.get(field);
            log.putContent(field, (value instanceof String) ? (String)value : JSON.toJSONString(value));

        }
        apmClient.addLog(log);
    }

    /**
     * Unlike uploadApmTrace, this returns without logging when its client is not ready.
     */
    public void uploadLogData(Map<String, Object> logData) {
        if (logClient == null) {
            return;
        }
        Log log = new Log(); // 生成日志
        for(String field: logData.keySet()){
            Object value = logData.get(field);
            log.putContent(field, (value instanceof String) ? (String)value : JSON.toJSONString(value));

        }
        logClient.addLog(log);
    }

}
