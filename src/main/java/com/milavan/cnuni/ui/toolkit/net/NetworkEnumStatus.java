/*
 * Enumerates connection types. Each constant pairs an integer key with display text, and a stored
 * key can be turned back into that text by a linear scan of the constants.
 */
package com.milavan.cnuni.ui.toolkit.net;

public enum NetworkEnumStatus implements INetWorkEnum {
    NETWORK_NONE(0, "没有网络连接"), // 没有网络连接

    NETWORK_WIFI(1, "WIFI"), // wifi连接

    NETWORK_2G(2, "2G"), // 手机网络数据连接类型

    NETWORK_3G(3, "3G"), // 手机网络数据连接类型

    NETWORK_4G(4, "4G"), // 手机网络数据连接类型

    NETWORK_MOBILE(5, "手机流量");// 手机网络数据连接

    private Integer netKey; // 编码
    private String netWorkValue; // 获取值

    NetworkEnumStatus(Integer key, String value) {
        this.netKey = key;
        this.netWorkValue = value;
    }

    /**
     * 获取相应的网络中文描述
     *
     * @param key
     * @return
     */
    public static String getValue(int key) {
        for (NetworkEnumStatus status : NetworkEnumStatus.values()) {
            // getNetKey returns an Integer, which is unboxed here for a numeric compare, so
            // getValue(1) returns "WIFI".
            if (status.getNetKey() == key) {
                return status.getValue();
            }
        }
        // A key matching no constant, such as 9, yields null.
        return null;
    }

    @Override
    public Integer getNetKey() {
        return netKey;
    }

    @Override
    public String getValue() {
        return netWorkValue;
    }
}
