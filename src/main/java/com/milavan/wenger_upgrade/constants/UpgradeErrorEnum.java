/*
 * Lists the kinds of upgrade failure, from store link and APK link problems to a refused install
 * permission. Each kind has a fixed message that getMessage returns.
 */
package com.milavan.wenger_upgrade.constants;

public enum UpgradeErrorEnum {

    ERR_APP_STORE_URL("应用商店链接异常"),
    ERR_VERIFY_APP_STORE_URL("应用商店链接校验异常"),
    ERR_APK_URL("APK链接缺异常"),
    NO_APP_STORE("应用商店不存在"),

    INSTALL_PERMISSION_REFUSED("安装权限被拒绝"),

    EXCEPTION("未知异常");

    private final String message;

    UpgradeErrorEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
