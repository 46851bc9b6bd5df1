/*
 * Wraps the Orange remote-configuration singletons behind static calls. init builds an OConfig
 * from a Config holder and passes it to OrangeConfig. The getters then read string values by group
 * and key, and the int, long and boolean overloads parse that string. registerOrangeListener
 * adapts the library's listener type to ConfigListener.
 */
package com.milavan.cnuni.adaptor.orange;

import android.content.Context;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

import org.json.JSONObject;

public class OrangeAdaptor {

    public static String getConfig(String groupName, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
    }

    /**
     * Any exception from the library is printed and turned into defaultValue, so callers never see
     * it.
     */
    public static String getCustomConfig(String key, String defaultValue) {
        try {
            return OrangeConfig.getInstance().getCustomConfig(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static JSONObject getIndexAndConfigs() {
        return ConfigCenter.getInstance().getIndexAndConfigs();
    }

    /**
     * Config values are read once here, so setters must be called before init. An unset hostList
     * is passed as null and an unset env as 0; the update mode is passed as the ordinal of O_ALL.
     */
    public static void init(Context application, Config config) {
        OConfig oConfig = new OConfig.Builder()
                .setEnv(config.env)
                .setAppKey(config.appKey)
                .setAppVersion(config.appVersion)
                .setProbeHosts(config.hostList)
                .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())
                .build();
        OrangeConfig.getInstance().init(application, oConfig);
    }

    /**
     * The null check runs on each update, so a null listener still registers but silently drops
     * every callback.
     */
    public static void registerOrangeListener(String[] configNames, final ConfigListener listener) {
        OrangeConfig.getInstance().registerListener(configNames, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> kvs) {
                if (listener != null) {
                    listener.onConfigUpdate(namespace, kvs);
                }
            }
        }, true);
    }

    /**
     * The default travels as a string fallback, so a missing key parses back to it (default 5
     * becomes "5", then 5). A stored value such as "abc" throws NumberFormatException and also
     * returns defaultValue.
     */
    public static int getConfig(String groupName, String key, int defaultValue) {
        try {
            return Integer.parseInt(getConfig(groupName, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long getConfig(String groupName, String key, long defaultValue) {
        try {
            return Long.parseLong(getConfig(groupName, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Boolean.parseBoolean does not throw on a string, so any value but "true" in any case gives
     * false. For example, "yes" yields false even when defaultValue is true.
     */
    public static boolean getConfig(String groupName, String key, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(getConfig(groupName, key, String.valueOf(defaultValue)));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Plain holder whose setters return this so calls can be chained before init.
     */
    public static class Config {
        int env;
        String appKey;
        String appVersion;
        String[] hostList;

        public Config setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Config setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Config setEnv(int env) {
            this.env = env;
            return this;
        }

        public Config setHostList(String[] hostList) {
            this.hostList = hostList;
            return this;
        }

    }

    public interface ConfigListener {
        void onConfigUpdate(String namespace, Map<String, String> kvs);
    }

}
