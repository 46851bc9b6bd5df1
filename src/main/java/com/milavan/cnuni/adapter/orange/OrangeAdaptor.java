/*
 * Static wrapper over OrangeConfig for remote configuration. init builds an OConfig from the
 * Config holder, registerOrangeListener relays namespace updates to a caller's listener, and the
 * typed getConfig overloads read values as strings and convert them. The int, long and boolean
 * readers pass their default as a string to the string reader and fall back to the default when
 * conversion throws.
 */
package com.milavan.cnuni.adapter.orange;

import android.content.Context;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

import org.json.JSONObject;

public class OrangeAdaptor {
    /**
     * Mutable holder for init's arguments; each setter returns this, so calls chain, e.g. new
     * Config().setAppKey(key).setAppVersion(version).
     */
    public static class Config {
        public int env;
        public String appKey;
        public String appVersion;
        public String[] hostList;

        public Config setEnv(int env) {
            this.env = env;
            return this;
        }

        public Config setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Config setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Config setHostList(String[] hostList) {
            this.hostList = hostList;
            return this;
        }
    }

    /**
     * 初始化 orange
     *
     * @param context 上下文
     */
    public static void init(Context context, Config config) {

        // Config fields are read without checks, so a null config throws NullPointerException. The
        // index update mode is passed as the ordinal of O_ALL, not as the enum value.
        OConfig orangeConfig = new OConfig.Builder()
                .setEnv(config.env)
                .setAppKey(config.appKey)
                .setAppVersion(config.appVersion)
                .setProbeHosts(config.hostList)
                .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())
                .build();
        OrangeConfig.getInstance().init(context, orangeConfig);

    }

    public interface ConfigListener {
        void onConfigUpdate(String namespace, Map<String, String> configs);
    }

    /**
     * 注册配置监听器
     *
     * @param namespaces 需要监听的命名空间集合
     * @param listener   orange 监听器
     */
    public static void registerOrangeListener(String[] namespaces, final ConfigListener listener) {
        // 注册监听器，将配置更新转发给 listener
        OrangeConfig.getInstance().registerListener(namespaces, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configs) {
                // The null check lets a null listener be registered without failing when updates
                // arrive; those updates are then ignored.
                if (null != listener) {
                    listener.onConfigUpdate(namespace, configs);
                }
            }
        }, true);
    }

    /**
     * 获取 string 类型的配置
     *
     * @param groupName       组名
     * @param key             key值
     * @param defaultValStart 默认值
     * @return 获取配置值;如果没有获取到，那么返回默认值
     */
    public static String getConfig(String groupName, String key, String defaultValStart) {
        return OrangeConfig.getInstance().getConfig(groupName, key, defaultValStart);
    }

    /**
     * 获取自定义配置
     *
     * @param groupName       组名
     * @param key             key值
     * @return 获取配置值;出错时返回 key
     */
    public static String getCustomConfig(String groupName, String key) {
        // Both the singleton lookup and the read sit inside the try, so an exception from either
        // one leads to the fallback below.
        try {
            return OrangeConfig.getInstance().getCustomConfig(groupName, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * @return 获取索引及所有配置
     */
    public static JSONObject getIndexAndConfigs() {
        // Reads through ConfigCenter rather than OrangeConfig and returns its JSONObject as is.
        return ConfigCenter.getInstance().getIndexAndConfigs();
    }

    /**
     * 获取 int 类型的配置
     *
     * @param groupName       组名
     * @param key             key值
     * @param defaultValStart 默认值
     * @return 获取配置值;如果没有获取到，那么返回默认值
     */
    public static int getConfig(String groupName, String key, int defaultValStart) {
        // The default goes in as its decimal string, so a missing key comes back as that string
        // and parses to the same number. A stored value such as "12a", or one outside int range
        // such as "3000000000", throws NumberFormatException and the default is returned.
        String mValue = OrangeAdaptor.getConfig(groupName, key, String.valueOf(defaultValStart));
        int resultVal = defaultValStart;
        try {
            resultVal = Integer.parseInt(mValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return resultVal;
    }

    /**
     * 获取 long 类型的配置
     *
     * @param groupName       组名
     * @param key             key值
     * @param defaultValStart 默认值
     * @return 获取配置值;如果没有获取到，那么返回默认值
     */
    public static long getConfig(String groupName, String key, long defaultValStart) {
        // Uses the same scheme as the int reader but with Long.parseLong; a null value from the
        // string reader also throws NumberFormatException and yields the default.
        String mValue = OrangeAdaptor.getConfig(groupName, key, String.valueOf(defaultValStart));
        long resultVal = defaultValStart;
        try {
            resultVal = Long.parseLong(mValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return resultVal;
    }

    /**
     * 获取 boolean 类型的配置
     *
     * @param groupName       组名
     * @param key             key值
     * @param defaultValStart 默认值
     * @return 获取配置值;如果没有获取到，那么返回默认值
     */
    public static boolean getConfig(String groupName, String key, boolean defaultValStart) {
        // Boolean.parseBoolean never throws and returns true only for "true" in any letter case,
        // so a stored "yes" or "1" gives false even when the default is true. The catch covers
        // exceptions from the string reader.
        boolean resultVal = defaultValStart;
        try {
            String mValue = OrangeAdaptor.getConfig(groupName, key, String.valueOf(defaultValStart));
            resultVal = Boolean.parseBoolean(mValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVal;
    }


}
