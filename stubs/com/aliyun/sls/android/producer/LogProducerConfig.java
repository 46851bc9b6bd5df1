// Stand-in for the Aliyun SLS Android producer: where a client sends (endpoint, project, logstore),
// its topic and tags, and its credentials.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logStore;
    /** Where the stand-in keeps the logs when no log server is set: the app's files folder. */
    final java.io.File directory;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    volatile String accessKeyId;
    volatile String accessKeySecret;
    volatile String securityToken;
    int dropDelayLog = 1;
    int dropUnauthorizedLog;

    public LogProducerConfig(Context context, String endpoint, String project, String logStore) throws LogProducerException {
        if (endpoint == null || project == null || logStore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logStore = logStore;
        this.directory = context != null ? context.getFilesDir() : new java.io.File(System.getProperty("java.io.tmpdir"));
    }

    /** Further sending settings; the stand-in keeps them, and its sender uses the two timeouts. */
    int connectTimeoutSec = 10;
    int sendTimeoutSec = 10;
    final Map<String, Object> settings = new LinkedHashMap<>();

    public LogProducerConfig(Context context, String endpoint, String project, String logStore,
                             String accessKeyId, String accessKeySecret, String securityToken) throws LogProducerException {
        this(context, endpoint, project, logStore);
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void setConnectTimeoutSec(int seconds) {
        connectTimeoutSec = seconds;
    }

    public void setSendTimeoutSec(int seconds) {
        sendTimeoutSec = seconds;
    }

    public void setPacketLogBytes(int v) { settings.put("packetLogBytes", v); }
    public void setPacketLogCount(int v) { settings.put("packetLogCount", v); }
    public void setPacketTimeout(int v) { settings.put("packetTimeout", v); }
    public void setMaxBufferLimit(int v) { settings.put("maxBufferLimit", v); }
    public void setSendThreadCount(int v) { settings.put("sendThreadCount", v); }
    public void setDestroyFlusherWaitSec(int v) { settings.put("destroyFlusherWaitSec", v); }
    public void setDestroySenderWaitSec(int v) { settings.put("destroySenderWaitSec", v); }
    public void setCompressType(int v) { settings.put("compressType", v); }
    public void setNtpTimeOffset(int v) { settings.put("ntpTimeOffset", v); }
    public void setMaxLogDelayTime(int v) { settings.put("maxLogDelayTime", v); }
    public void setCallbackFromSenderThread(boolean v) { settings.put("callbackFromSenderThread", v); }
    public void setPersistent(int v) { settings.put("persistent", v); }
    public void setPersistentFilePath(String v) { settings.put("persistentFilePath", v); }
    public void setPersistentForceFlush(int v) { settings.put("persistentForceFlush", v); }
    public void setPersistentMaxFileCount(int v) { settings.put("persistentMaxFileCount", v); }
    public void setPersistentMaxFileSize(int v) { settings.put("persistentMaxFileSize", v); }
    public void setPersistentMaxLogCount(int v) { settings.put("persistentMaxLogCount", v); }

    public void setTopic(String topic) {
        this.topic = topic == null ? "" : topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setDropDelayLog(int drop) {
        dropDelayLog = drop;
    }

    public void setDropUnauthorizedLog(int drop) {
        dropUnauthorizedLog = drop;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
