// Stand-in for the Aliyun SLS Android producer (not on the registries reached here): one log entry.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();
    private long logTime = System.currentTimeMillis() / 1000;

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public void putContent(String key, boolean value) {
        content.put(key, String.valueOf(value));
    }

    public void putContent(String key, long value) {
        content.put(key, String.valueOf(value));
    }

    public Map<String, String> getContent() {
        return content;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long seconds) {
        logTime = seconds;
    }
}
