/*
 * Holds mtop API names as strings: one for SMS type support by country, one returning country
 * codes.
 */
package com.milavan.cnlogin.biz.common.constant;

public class CommonApiConstants {

    public static final String CHANNEL_SMS_CONFIG = "mtop.milavan.cnlogin.sms.type.support.country";

    /**
     * 菜鸟会员接口，传递国家，获取国家code
     */
    public static final String COUNTRY_CODE = "mtop.milavan.cnmember.country.get";
}
