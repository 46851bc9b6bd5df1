// Stand-in for the Orange remote-config SDK's config store (com.taobao.orange.ConfigCenter): the
// index and configs are those of local settings (see OrangeConfig).
package com.taobao.orange;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public JSONObject getIndexAndConfigs() {
        JSONObject result = new JSONObject();
        try {
            JSONObject configs = new JSONObject();
            SharedPreferences prefs = OrangeConfig.getInstance().prefs();
            if (prefs != null) {
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    configs.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            OConfig config = OrangeConfig.getInstance().getOConfig();
            JSONObject index = new JSONObject();
            if (config != null) {
                index.put("appKey", config.appKey);
                index.put("appVersion", config.appVersion);
            }
            result.put("index", index);
            result.put("configs", configs);
        } catch (Exception ignored) {
        }
        return result;
    }
}
