/*
 * Maps app store package names and web hosts to store constants. Both lookups scan values() in
 * declaration order, return the first exact match, and fall back to NONE.
 */
package com.milavan.wenger_upgrade.constants;

/**
 * 应用商店信息枚举
 */
public enum AppStoreTypeEnum {

    SELF("self", ""),
    GOOGLE_PLAY("com.android.vending", "play.google.com"),
    XIAOMI("com.xiaomi.market", "app.mi.com"),
    VIVO("com.bbk.appstore", "appstore.vivo.com.cn"),
    HUAWEI("com.huawei.appmarket", "appgallery.huawei.com"),
    NONE("none", "");

    private final String host;
    private final String packageName;

    /**
     * Takes the package name first, then the host, which is the reverse of the field order.
     */
    AppStoreTypeEnum(String packageName, String host) {
        this.packageName = packageName;
        this.host = host;
    }

    /**
     * SELF comes before NONE and both have an empty host, so fromHost("") returns SELF. A null or
     * unknown host returns NONE.
     */
    public static AppStoreTypeEnum fromHost(String host) {
        AppStoreTypeEnum[] values = values();
        for (AppStoreTypeEnum value : values) {
            if (value.getHost().equals(host)) {
                return value;
            }
        }
        return NONE;
    }

    public static AppStoreTypeEnum fromPackageName(String packageName) {
        AppStoreTypeEnum[] values = values();
        for (AppStoreTypeEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                return value;
            }
        }
        return NONE;
    }

    public String getHost() {
        return host;
    }

    public String getPackageName() {
        return packageName;
    }
}
