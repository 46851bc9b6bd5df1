/*
 * Third-party platforms, each with a string key in the public name field, which is separate from
 * Enum.name().
 */
package com.milavan.cnlogin.base.service.sns;

public enum SNSPlatform {
    PLATFORM_ALIPAY("alipay"),
    PLATFORM_ALIPAY_AUTH("alipay_auth"),
    PLATFORM_TAOBAO("taobao");

    public final String name;

    SNSPlatform(String name) {
        this.name = name;
    }
}
