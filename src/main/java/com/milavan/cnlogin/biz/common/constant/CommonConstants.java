/*
 * Time units in milliseconds as long values, plus the country domain code for China-site users.
 */
package com.milavan.cnlogin.biz.common.constant;

public interface CommonConstants {

    /** 1分钟为60000毫秒 */
    long MINUTE = 60 * 1000;
    /** 1秒为1000毫秒 */
    long MS_SECOND = 1000;

    /** 中国站用户所在一级域名 */
    public final static String COUNTRY_DOMAIN_CN = "CN";


}
