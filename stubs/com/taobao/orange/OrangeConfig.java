// Stand-in for the Orange remote-config SDK (com.taobao.orange.OrangeConfig). There is no config
// server: each namespace is read from local settings, the SharedPreferences file "orange_config",
// whose entry <namespace> holds a JSON object of key/value pairs (or any text for getCustomConfig).
package com.taobao.orange;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrangeConfig {
    public static final String PREFS = "orange_config";
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private volatile SharedPreferences prefs;
    private volatile OConfig config;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        this.config = config;
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public OConfig getOConfig() {
        return config;
    }

    /** The namespace's configs, empty when local settings hold none or the app did not init. */
    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> configs = new HashMap<>();
        String raw = getCustomConfig(namespace, null);
        if (raw == null) {
            return configs;
        }
        try {
            JSONObject json = new JSONObject(raw);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                configs.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return configs;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String value = getConfigs(namespace).get(key);
        return value == null ? defaultValue : value;
    }

    public String getCustomConfig(String namespace, String defaultValue) {
        SharedPreferences p = prefs;
        if (p == null || namespace == null) {
            return defaultValue;
        }
        return p.getString(namespace, defaultValue);
    }

    /** Hands the listener each namespace that local settings hold. */
    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            if (getCustomConfig(namespace, null) != null) {
                listener.onConfigUpdate(namespace, getConfigs(namespace));
            }
        }
    }

    SharedPreferences prefs() {
        return prefs;
    }
}
