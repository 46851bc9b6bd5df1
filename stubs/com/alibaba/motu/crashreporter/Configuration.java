// Stand-in for the closed Motu crash SDK: its boolean/string settings by key (unset keys give the
// default).
package com.alibaba.motu.crashreporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Configuration {
    private static final Configuration INSTANCE = new Configuration();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public void add(String key, Object value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value.toString();
    }
}
