package com.milavan.cnuni.service.request.utils;

import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;

public class RequestOrangeConfigUtil {

    /**
     * 获取Orange配置
     *
     * @param group        group
     * @param key          key
     * @param defaultValue defaultValue
     * @return String
     */
    public static String getConfig(String group, String key, String defaultValue) {
        return OrangeAdaptor.getConfig(group, key, defaultValue);
    }


    /**
     * 获取Orange配置
     *
     * @param group        group
     * @param key          key
     * @param defaultValue defaultValue
     * @return int
     */
    public static int getConfig(String group, String key, int defaultValue) {
        int result = defaultValue;
        String value = OrangeAdaptor.getConfig(group, key, String.valueOf(defaultValue));
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取Orange配置
     *
     * @param group        group
     * @param key          key
     * @param defaultValue defaultValue
     * @return long
     */
    public static long getConfig(String group, String key, long defaultValue) {
        long result = defaultValue;
        String value = OrangeAdaptor.getConfig(group, key, String.valueOf(defaultValue));
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取Orange配置
     *
     * @param group        group
     * @param key          key
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean getConfig(String group, String key, boolean defaultValue) {
        boolean result = defaultValue;
        String value = OrangeAdaptor.getConfig(group, key, String.valueOf(defaultValue));
        try {
            result = Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

}
