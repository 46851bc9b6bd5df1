/*
 * Process-wide wrapper around an Aliyun SLS LogProducerClient that batches and persists map-shaped
 * logs. An SlsProvider must be set first: it supplies the LogStoreConfig used to build the client,
 * resets request time, and refreshes access keys. init injects iUser and then builds the client
 * once unless forced. sendLog turns a map into one Log and queues it. When a send fails as
 * unauthorized or with invalid parameters, the callback asks the provider for new keys and applies
 * them through updateAccess.
 */
package com.milavan.ap.core.sls;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnuni.adapter.log.CLog;

import java.io.File;
import java.util.Map;

import lombok.NoArgsConstructor;

public class GlobalSlsUploader {

    /**
     * Becomes true after any init call, even when initClient built nothing because no config was
     * available. A later non-forced init then returns early, so initClient must be called to build
     * the client after a provider appears.
     */
    private volatile boolean inited = false;

    private static final String TAG = "GlobalSlsUploader";

    private LogProducerConfig config;

    private LogProducerClient client;

    private static final GlobalSlsUploader instance = new GlobalSlsUploader();

    private SlsProvider slsProvider;

    @Autowired(name = "/ap_feature_common/user")
    public IUser iUser;

    public static GlobalSlsUploader getInstance() {
        return instance;
    }

    public SlsProvider getSlsProvider() {
        return slsProvider;
    }

    public synchronized void init(Context context) {
        init(context, false);
    }

    public synchronized void initClient(final Context context) {
        initClient(context, false);
    }

    public synchronized void resetSlsRequestTime() {
        if (null != slsProvider) {
            slsProvider.resetRequestTime();
        }
    }


    /**
     * Logs are dropped silently before a client exists or when the map is null or empty.
     */
    public void sendLog(Map<String, String> map) {
        if (client == null) {
            return;
        }
        if (map == null || map.isEmpty()) {
            return;
        }
        Log log = new Log();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            log.putContent(entry.getKey(), entry.getValue());
        }
        // The log is queued for batched sending according to the packet limits set in initClient.
        client.addLog(log);
    }

    public void setSlsProvider(SlsProvider slsProvider) {
        this.slsProvider = slsProvider;
    }

    /**
     * Changes only the live config; it has no effect before initClient has created one. A
     * non-empty token switches to token credentials, and otherwise only the key id and secret are
     * replaced.
     */
    public void updateAccess(String key, String secret, String token) {
        if (config == null) {
            return;
        }
        if (token != null && !"".equals(token)) {
            config.resetSecurityToken(key, secret, token);
        } else {
            config.setAccessKeyId(key);
            config.setAccessKeySecret(secret);
        }
    }

    public synchronized void init(final Context context, boolean force) {

        // force bypasses the once-only guard and is passed on so the client is rebuilt.
        if (inited && !force) {
            CLog.i(TAG, "已经初始化完成，不要再重复调用");
            return;
        }

        //路由注入
        ARouter.getInstance().inject(this);

        //client初始化
        initClient(context, force);

        inited = true;
    }

    public synchronized void initClient(final Context context, boolean force) {
        try {
            // Building stops early, with only a log line, when there is no provider or the
            // provider returns no config.
            LogStoreConfig logStoreConfig = null;
            if (slsProvider != null) {
                logStoreConfig = slsProvider.getLogStoreConfig();
            }

            if (logStoreConfig == null) {
                CLog.i(TAG, "未提供 LogStoreConfig ");
                return;
            }

            // An existing client is kept unless force is set.
            if (client != null && !force) {
                CLog.i(TAG,"client 已经初始化过");
                return;
            }

            // The topic is reused as the config topic, as the "topic" tag, and in the persistence
            // file name, giving filesDir + "/log_data_trace.dat".
            String topic = "trace";
            config = new LogProducerConfig(context, logStoreConfig.endPoint, logStoreConfig.project,
                    logStoreConfig.logStore, logStoreConfig.accessKeyId,
                    logStoreConfig.accessKeySecret, logStoreConfig.securityToken);
            // 添加 tag 信息
            config.setTopic(topic);
            config.addTag("topic", topic);
            // 每个缓存包的大小
            config.setPacketLogBytes(1048576);
            // 每个缓存包含日志数量
            config.setPacketLogCount(1024);
            // 每个缓存包的超时时间
            config.setPacketTimeout(3000);
            // 单个 Producer Client 能使用的内存的最大值
            config.setMaxBufferLimit(64 * 1024 * 1024);
            // 可以开启多少个线程来处理 LogGroup
            config.setSendThreadCount(1);
            // 网络连接超时时间，单位是秒
            config.setConnectTimeoutSec(10);
            // 发送超时，单位是秒
            config.setSendTimeoutSec(10);
            // flusher destroy 的等待时间，单位是秒
            config.setDestroyFlusherWaitSec(2);
            // producer destroy 的等待时间，单位是秒
            config.setDestroySenderWaitSec(2);
            // 日志压缩方式
            config.setCompressType(1);
            // 时间偏移补偿，用于修正本地时间
            config.setNtpTimeOffset(3);
            // 最大的日志保存时长
            config.setMaxLogDelayTime(604800);
            // 是否丢弃超过最大时长的日志
            config.setDropDelayLog(0);
            // 是否丢弃授权失败的日志
            config.setDropUnauthorizedLog(0);
            // 是否在发送线程中回调
            config.setCallbackFromSenderThread(false);
            // 是否开启持久化
            config.setPersistent(1);
            // 持久化文件路径
            config.setPersistentFilePath(context.getFilesDir() +
                    String.format("%slog_data_%s.dat", File.separator, topic));
            // 是否每条日志都强制刷到磁盘
            config.setPersistentForceFlush(0);
            // 最多存储多少个持久化文件
            config.setPersistentMaxFileCount(10);
            // 每个持久化文件的大小
            config.setPersistentMaxFileSize(10 * 1024 * 1024);
            // 每个持久化文件的最大缓存日志数量
            config.setPersistentMaxLogCount(64 * 1024);

            // Only the two listed result codes trigger a key refresh; other results are only
            // logged, and a failed refresh is ignored.
            LogProducerCallback callback = new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int rawSize, int atrributeSize) {
                    LogProducerResult result = LogProducerResult.fromInt(resultCode);
                    CLog.d(TAG,"LogProducerCallback", "result = " + result);
                    if (result == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED || result == LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID) {
                        if (slsProvider != null) {
                            slsProvider.refreshAk(new AkUpdateCallBack() {
                                @Override
                                public void onAkUpdate(String ak, String as, String token) {
                                    updateAccess(ak, as, token);
                                }

                                @Override
                                public void onFailure(String code, String reason) {
                                }
                            });
                        }
                    }
                }
            };

            // The field is cleared before the old producer is destroyed, so sendLog stops handing
            // logs to it. A new client then replaces it with the new config.
            if (client != null) {
                LogProducerClient oldClient = client;
                client = null;
                oldClient.destroyLogProducer();
            }
            client = new LogProducerClient(config, callback);
        } catch (Exception ex) {
        }
    }


    /**
     * Carries refreshed credentials from the provider back into updateAccess; a null or empty
     * token means plain key id and secret.
     */
    public static interface AkUpdateCallBack {
        void onAkUpdate(@NonNull String ak, @NonNull String as, @Nullable String token);

        void onFailure(@NonNull String code, @Nullable String reason);

    }

    /**
     * Supplies configuration and credential refreshes; set it with setSlsProvider before init or
     * initClient.
     */
    public interface SlsProvider {

        LogStoreConfig getLogStoreConfig();

        default Map<String, String> bizProperties() {
            return null;
        }

        /**
         * Called by resetSlsRequestTime whenever a provider is set.
         */
        void resetRequestTime();

        void refreshAk(AkUpdateCallBack callBack);
    }

    /**
     * Connection settings for one log store. The three-argument constructor leaves the credential
     * fields null, so they must be assigned before initClient reads them.
     */
    @NoArgsConstructor
    public static class LogStoreConfig {

        public String endPoint;

        public String project;

        public String logStore;

        public String accessKeyId;

        public String accessKeySecret;

        public String securityToken;

        public LogStoreConfig(String endPoint, String project, String logStore) {
            this.endPoint = endPoint;
            this.project = project;
            this.logStore = logStore;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints only the endpoint, log store and project, without credentials.
            return endPoint + " , " + logStore + " , " + project;
        }
    }


}
