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
    }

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
