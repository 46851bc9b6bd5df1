/*
 * Sends structured log records to log stores through one producer client per topic, kept in a
 * shared concurrent map. Callers run init, which builds the shared device and environment
 * properties, and initProducer (or initDefaultProducers) for each topic; sendLog drops records
 * until both have happened. Each sendLog turns its input into a Log by adding common properties
 * and user ids to the caller's fields, then queues it on that topic's client. updateAccess swaps
 * credentials on every registered config, and the per-client callback reports credential failures
 * to the caller and status changes on the event bus.
 */
package com.milavan.cs.log.uploader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.common_business.constants.Stage;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.init.MilavanInitializer;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.request.IMtopDataProvider;
import com.milavan.cnuni.service.request.MtopDataProviderFactory;
import com.milavan.cnuni.service.url.BasePageUrlService;
import com.milavan.cs.aliyun.AliyunDataStatusService;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.event.model.SlsStatusChangeEvent;
import com.milavan.cs.log.LogUtils;
import com.milavan.cs.log.model.LogDomain;
import com.milavan.cs.model.ExtraInfo;
import com.milavan.cs.task.enums.GlobalLogTopicEnum;
import com.milavan.cs.utils.JsonUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NoArgsConstructor;
import tb.DeviceInfoHelper;
import tb.EventBusHelper;

public class GlobalLogUploader {

    private static final String TAG = "GlobalLogUploader";
    /**
     * Set once by init and read without locking by both sendLog variants and isInited, hence
     * volatile.
     */
    private volatile boolean inited = false;
    /**
     * One config/client pair per topic; entries are only added, by initProducer, so the first
     * registration of a topic stays and later ones are ignored.
     */
    private final Map<GlobalLogTopicEnum, Pair<LogProducerConfig, LogProducerClient>> clientMap = new ConcurrentHashMap<>();
    private static final GlobalLogUploader instance = new GlobalLogUploader();
    /**
     * Null means not yet built; the map-based generateLog builds it on demand, and
     * initCommonProperties replaces it with a fresh map on each call.
     */
    private Map<String, String> commonProperties = null;
    /**
     * JSON form of commonProperties, sent as one DeviceInfo field by the LogDomain path and
     * rebuilt there whenever it is empty.
     */
    private String deviceInfo = null;

    /**
     * Registers the MTOP and OTHERS topics with one shared store config and callback; a topic
     * already registered is skipped.
     */
    public void initDefaultProducers(Context context, LogStoreConfig logStoreConfig, GlobalLogUploaderCallback callback) {
        initProducer(GlobalLogTopicEnum.MTOP, context, logStoreConfig, callback);
        initProducer(GlobalLogTopicEnum.OTHERS, context, logStoreConfig, callback);
    }

    /**
     * Order matters: common properties go in first, then H5_V, PERSONAL_ID and CP_USER_ID, then
     * the caller's entries, so a caller key with a built-in name is put after the built-in value.
     */
    private Log generateLog(Map<String, String> log) {
        // 上传sls的时候，加入复用的接口参数
        Log log_ = new Log();
        // Builds the shared properties if init was never run; this does not set inited, so sendLog
        // still drops records until init is called.
        if (commonProperties == null) {
            initCommonProperties();
        }
        if (null != commonProperties && !commonProperties.isEmpty()) {
            for (Map.Entry<String, String> entry : commonProperties.entrySet()) {
                log_.putContent(entry.getKey(), entry.getValue());
            }
        }
        // H5_V is added only when the runtime has a page URL service.
        BasePageUrlService pageUrlService = MilavanRuntime.getInstance().getPageUrlService();
        if (pageUrlService != null) {
            String h5Version = pageUrlService.getVersionUsed();
            log_.putContent("H5_V", h5Version);
        }
        log_.putContent("PERSONAL_ID", CNUniLoginService.getCnUserId());
        log_.putContent("CP_USER_ID", CNUniLoginService.getEmployeeId());

        if (log != null && !log.isEmpty()) {
            for (Map.Entry<String, String> entry : log.entrySet()) {
                log_.putContent(entry.getKey(), entry.getValue());
            }
        }

        return log_;
    }

    /**
     * Called from the producer callback when a send comes back unauthorized or with invalid
     * parameters; updateAccess is the method here that replaces credentials.
     */
    public interface GlobalLogUploaderCallback {

        /**
         * AK失效回调
         */
        void onAkInvalid();
    }

    public static GlobalLogUploader getInstance() {
        return instance;
    }

    /**
     * Collects what every record carries: the device info map, APPKEY when a data provider exists,
     * the stage name as APPENV when a stage is set, and the process id as pid, then caches the
     * whole map as JSON in deviceInfo.
     */
    private void initCommonProperties() {
        commonProperties = new HashMap<>();
        Application application = MilavanRuntime.getInstance().getApplication();
        Map<String, String> deviceInfoMap = DeviceInfoHelper.getDeviceInfo(application);
        commonProperties.putAll(deviceInfoMap);
        IMtopDataProvider mtopDataProvider = MtopDataProviderFactory.getDataProvider();
        if (mtopDataProvider != null) {
            commonProperties.put("APPKEY", mtopDataProvider.getAppKey());
        }
        MilavanInitializer initializer = MilavanInitializer.getInstance(application);
        Stage stage = initializer.getStage();
        if (stage != null) {
            commonProperties.put("APPENV", stage.name());
        }
        // A failure reading the pid is logged and skipped, keeping the properties already
        // collected.
        try {
            commonProperties.put("pid", String.valueOf(android.os.Process.myPid()));
        } catch (Exception e) {
            CLog.e(TAG, "initCommonProperties", e);
        }
        deviceInfo = JsonUtil.object2Json(commonProperties);
    }

    /**
     * Synchronized together with the inited check so concurrent callers build the properties once;
     * later calls only log and return.
     */
    public synchronized void init() {
        if (inited) { //防止重复多次初始化
            CLog.i(TAG, "已经初始化完成，不要再重复调用");
            return;
        }
        initCommonProperties();
        inited = true;
    }

    /**
     * Synchronized so the containsKey check and the put cannot interleave for the same topic. Any
     * exception during setup, including a null logStoreConfig, is only logged and leaves the topic
     * unregistered, so sendLog drops that topic's records.
     */
    public synchronized void initProducer(final GlobalLogTopicEnum topic, Context context, LogStoreConfig logStoreConfig, GlobalLogUploaderCallback callback) {
        try {
            if (clientMap.containsKey(topic)) {
                CLog.i(TAG, "initProducer. 已经初始化过：" + topic);
                return;
            }
            LogProducerConfig logProducerConfig = new LogProducerConfig(context, logStoreConfig.endPoint, logStoreConfig.project, logStoreConfig.logStore
                    , logStoreConfig.accessKeyId, logStoreConfig.accessKeySecret, logStoreConfig.securityToken);
            logProducerConfig.setTopic(topic.getValue());//主题
            logProducerConfig.addTag("topic", topic.getValue());//标签
            logProducerConfig.setPacketLogBytes(1024 * 1024); //maximum log size to send at one time:Bytes
            logProducerConfig.setPacketLogCount(1024);//maximum number of logs to send at one time:Count
            logProducerConfig.setPacketTimeout(3000);//timeout:Millisecond
            logProducerConfig.setMaxBufferLimit(64 * 1024 * 1024);//maximum cache size:Bytes
            logProducerConfig.setSendThreadCount(1);//number of threads to send data:Count
            logProducerConfig.setConnectTimeoutSec(10);//timeout for connecting server:Second
            logProducerConfig.setSendTimeoutSec(10);//timeout for sending data:Second
            logProducerConfig.setDestroyFlusherWaitSec(2);//wait time for flush-thread destruction:Second
            logProducerConfig.setDestroySenderWaitSec(2);//wait time for send-thread destruction:Second
            logProducerConfig.setCompressType(1);//compression type
            logProducerConfig.setNtpTimeOffset(3);//ntp time offset:Second
            logProducerConfig.setMaxLogDelayTime(7 * 24 * 3600);//maximum delay of the time stamp in the log:Second
            logProducerConfig.setDropDelayLog(0);//whether to drop the delayed logs (maxLogDelayTime), 0: not drop
            logProducerConfig.setDropUnauthorizedLog(0);//whether to drop the logs in case AccessKeyId or AccessKeySecret is incorrect, 0: not drop
            logProducerConfig.setCallbackFromSenderThread(false);//whether to trigger the callbacks on the send-thread of the internal SDK for send operation result
            //Persistence related
            logProducerConfig.setPersistent(1);//is persistence enabled
            // Each topic gets its own persistence file under the app's files directory, named from
            // the topic's string form, e.g. log_data_OTHERS.dat for a topic that prints as OTHERS.
            logProducerConfig.setPersistentFilePath(context.getFilesDir() + String.format("%slog_data_%s.dat", File.separator, topic));
            logProducerConfig .setPersistentForceFlush(0);//force flush,0:maximum reliability(bad performance);1:maximum performance（poor reliability）
            logProducerConfig .setPersistentMaxFileCount(10);//number of local files
            logProducerConfig .setPersistentMaxFileSize(10 * 1024 * 1024);//max size of a single local file:Bytes
            logProducerConfig .setPersistentMaxLogCount(64 * 1024);//max number of buffered logs for persistence

            LogProducerClient logProducerClient;
            // Without a callback nothing reacts to send results for this topic: onAkInvalid is
            // never called and no status events are posted.
            if (callback == null) {
                logProducerClient = new LogProducerClient(logProducerConfig, null);
            } else {
                LogProducerCallback logProducerCallback = new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String rawBuffer, String errorMessage, int logCount, int logBytes) {
                        LogProducerResult logProducerResult = LogProducerResult.fromInt(resultCode);
                        CLog.d(TAG, "LogProducerCallback", "result=" + logProducerResult);
                        // Only these two result codes take the failure branch; any other code is
                        // recorded as an upload success.
                        if (logProducerResult == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED || logProducerResult == LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID) {
                            //上传AK失效
                            if (AliyunDataStatusService.getInstance().slsUploadFailed()) {
                                // Posted only when slsUploadFailed returns true, while onAkInvalid
                                // below runs on every failure.
                                EventBusHelper.getDefault().post(new SlsStatusChangeEvent());
                            }
                            callback.onAkInvalid();
                        } else {
                            //上传成功
                            if (AliyunDataStatusService.getInstance().slsUploadSuccess()) {
                                // Posted only when slsUploadSuccess returns true.
                                EventBusHelper.getDefault().post(new SlsStatusChangeEvent());
                            }
                        }
                    }
                };
                logProducerClient = new LogProducerClient(logProducerConfig, logProducerCallback);
            }

            // Stored only after the client is fully built, so sendLog never sees a partly set up
            // topic.
            clientMap.put(topic, new Pair<>(logProducerConfig, logProducerClient));
        } catch (Exception e) {
            CLog.e(TAG, "initProducer", e);
        }
    }

    public boolean isInited() {
        return this.inited;
    }

    /**
     * A null topic falls back to OTHERS, and the record is dropped without logging when that topic
     * has no client or init has not run. Unlike the LogDomain variant, this one does not consult
     * the SLS enable flag.
     */
    public void sendLog(GlobalLogTopicEnum topic, Map<String, String> log) {
        if (topic == null) {
            topic = GlobalLogTopicEnum.OTHERS;
        }
        Pair<LogProducerConfig, LogProducerClient> pair = clientMap.get(topic);
        if (pair == null) {
            return;
        }
        LogProducerClient logProducerClient = pair.second;
        if (logProducerClient == null) {
            return;
        }
        if (!inited) {
            return;
        }
        Log log_ = generateLog(log);
        LogProducerResult result = logProducerClient.addLog(log_);
        // A non-OK result from addLog is logged, not retried.
        if (result != LogProducerResult.LOG_PRODUCER_OK) {
            CLog.e(TAG, "Send log result: " + result);
        }
    }

    /**
     * Changes credentials in place on every registered topic's config. A non-empty stsToken goes
     * to resetSecurityToken together with the key pair; a null or empty one sets only the key id
     * and secret. Topics registered afterwards use the LogStoreConfig passed to initProducer, not
     * these values.
     */
    public void updateAccess(String akId, String akSecret, String stsToken) {
        Collection<Pair<LogProducerConfig, LogProducerClient>> pairs = clientMap.values();
        for (Pair<LogProducerConfig, LogProducerClient> pair : pairs) {
            LogProducerConfig config = pair.first;
            if (stsToken != null && !"".equals(stsToken)) {
                config.resetSecurityToken(akId, akSecret, stsToken);
            } else {
                config.setAccessKeyId(akId);
                config.setAccessKeySecret(akSecret);
            }
        }
    }

    /**
     * 发送LOG接口
     */
    public void sendLog(LogDomain logDomain) {
        // Checked first, so with uploading disabled every call returns here and logs the warning
        // each time.
        AppConfigProviderService globalAppConfigProviderService = AppConfigProviderService.getInstance();
        if (!globalAppConfigProviderService.getSlsConfig().enable) {
            LogUtils.w(TAG, "Sls log uploader not enable!");
            return;
        }
        GlobalLogTopicEnum topic = logDomain.getTopic();
        // Unlike the map variant, a null topic drops the record instead of falling back to OTHERS.
        if (topic == null) {
            return;
        }
        if (!inited) {
            return;
        }
        Pair<LogProducerConfig, LogProducerClient> pair = clientMap.get(topic);
        if (pair == null) {
            // A missing topic is logged here, whereas the map variant returns silently.
            CLog.e(TAG, "sendLog. topic not found:" + topic);
            return;
        }
        LogProducerClient client = pair.second;
        if (client == null) {
            return;
        }
        Log log = generateLog(logDomain);
        LogProducerResult result = client.addLog(log);
        if (result != LogProducerResult.LOG_PRODUCER_OK) {
            CLog.e(TAG, "Send log result: " + result);
        }
    }

    /**
     * DeviceInfo, userId and employeeId are put on every record, and a null domain yields only
     * those three. Tag is always put, even when null; Message and most extra-info fields only when
     * non-null or non-empty.
     */
    private Log generateLog(LogDomain logDomain) {
        // 上传sls的时候，加入复用的接口参数
        Log log = new Log();
        // Rebuilds deviceInfo if init never ran or it is empty; the common properties go in only
        // as this one JSON field, not as separate keys.
        if (TextUtils.isEmpty(deviceInfo)) {
            initCommonProperties();
        }
        log.putContent("DeviceInfo", deviceInfo);
        log.putContent("userId", CNUniLoginService.getCnUserId());
        log.putContent("employeeId", CNUniLoginService.getEmployeeId());
        if (logDomain == null) {
            return log;
        }

        log.putContent("Tag", logDomain.getTag());
        if (!TextUtils.isEmpty(logDomain.getMessage())) {
            log.putContent("Message", logDomain.getMessage());
        }

        ExtraInfo extraInfo = logDomain.getExtraInfo();
        if (extraInfo != null) {
            if (extraInfo.getEventName() != null) {
                log.putContent("EventName", extraInfo.getEventName().name());
            }
            if (extraInfo.getErrorCode() != null) {
                log.putContent("ErrorCode", extraInfo.getErrorCode());
            }
            if (extraInfo.getSuccess() != null) {
                // Success and Rt use the boolean and long putContent overloads rather than
                // strings.
                log.putContent("Success", extraInfo.getSuccess().booleanValue());
            }
            if (extraInfo.getRt() != null) {
                log.putContent("Rt", extraInfo.getRt().longValue());
            }
            if (!TextUtils.isEmpty(extraInfo.getSourceErrorCode())) {
                log.putContent("SourceErrorCode", extraInfo.getSourceErrorCode());
            }
            if (!TextUtils.isEmpty(extraInfo.getSourceErrorMessage())) {
                log.putContent("SourceErrorMessage", extraInfo.getSourceErrorMessage());
            }
            if (!TextUtils.isEmpty(extraInfo.getEventLevel1())) {
                log.putContent("EventLevel1", extraInfo.getEventLevel1());
            }
            if (!TextUtils.isEmpty(extraInfo.getEventLevel2())) {
                log.putContent("EventLevel2", extraInfo.getEventLevel2());
            }
            if (!TextUtils.isEmpty(extraInfo.getEventLevel3())) {
                log.putContent("EventLevel3", extraInfo.getEventLevel3());
            }
            if (!TextUtils.isEmpty(extraInfo.getEventLevel4())) {
                log.putContent("EventLevel4", extraInfo.getEventLevel4());
            }
            if (!TextUtils.isEmpty(extraInfo.getTaskCode())) {
                log.putContent("taskCode", extraInfo.getTaskCode());
            }
            if (!TextUtils.isEmpty(extraInfo.getTrackingNumber())) {
                log.putContent("trackingNumber", extraInfo.getTrackingNumber());
            }
            if (!TextUtils.isEmpty(extraInfo.getMtopApi())) {
                log.putContent("MtopApi", extraInfo.getMtopApi());
            }
            if (!TextUtils.isEmpty(extraInfo.getMtopTraceId())) {
                log.putContent("MtopTraceId", extraInfo.getMtopTraceId());
            }
            if (!TextUtils.isEmpty(extraInfo.getMtopRequest())) {
                log.putContent("MtopRequest", extraInfo.getMtopRequest());
            }
            if (!TextUtils.isEmpty(extraInfo.getMtopResponse())) {
                log.putContent("MtopResponse", extraInfo.getMtopResponse());
            }
            // Put unconditionally, even when the supply chain id is null.
            log.putContent("supplyChainId", extraInfo.getSupplyChainId());

            // bizPoints entries come last, so one sharing a name with a fixed key is put after it.
            if (extraInfo.getBizPoints() != null) {
                for (Map.Entry<String, String> entry : extraInfo.getBizPoints().entrySet()) {
                    log.putContent(entry.getKey(), entry.getValue());
                }
            }
        }
        return log;
    }

    @NoArgsConstructor
    public static class LogStoreConfig {
        public String endPoint;
        public String project;
        public String logStore;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;

        /**
         * The security token is not required: all five other fields set with a null token returns
         * true.
         */
        public boolean checkValid() {
            return endPoint != null && project != null && logStore != null && accessKeyId != null && accessKeySecret != null;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        /**
         * Leaves all credentials null, so checkValid returns false until the key id and secret are
         * set.
         */
        public LogStoreConfig(String endPoint, String project, String logStore) {
            this.endPoint = endPoint;
            this.project = project;
            this.logStore = logStore;
        }

        @NonNull
        @Override
        public LogStoreConfig clone() {
            // Copies through a fastjson serialize-and-parse round trip, so only properties
            // fastjson writes out and reads back are carried into the copy.
            return JSON.parseObject(JSON.toJSONString(this), LogStoreConfig.class);
        }
    }
}
