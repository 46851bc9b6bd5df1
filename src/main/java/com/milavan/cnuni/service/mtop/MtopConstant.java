/*
 * Holds string keys for mtop request headers covering time, device boot time, country, app version
 * and flavor, the utdid value, locale and courier app. It also holds keys that carry user ids and
 * the personal session, and a table of ISO country codes. It has no behavior.
 */
package com.milavan.cnuni.service.mtop;

public class MtopConstant {
    /**
     * header key
     */
    public static final String HEADER_CUR_TIME = "x-cur-t";
    public static final String HEADER_CUR_TIME_CALIBRATION_FLAG = "x-cur-t-calibration-flag";
    public static final String HEADER_CUR_SYS_TIME = "x-cur-sys-t";
    public static final String HEADER_DEVICE_BOOT_TIME = "x-device-boot-t";
    public static final String HEADER_COUNTRY = "x-country";
    public static final String HEADER_APP_VER_NAME = "x-app-ver-name";
    public static final String HEADER_APP_VER_CODE  = "x-app-ver-code";
    public static final String HEADER_APP_VER_FLAVOR  = "x-app-ver-flavor";
    public static final String HEADER_UTDID_RUNTIME = "x-utdid-runtime";
    public static final String HEADER_LOCALE_CODE = "localeCode";
    public static final String HEADER_COURIER_APP = "courierApp";

    /**cn transfer head key*/
    public static final String PERSONAL_KEY = "personalUserId";
    public static final String CP_KEY = "cpExecuteUserId";
    public static final String FWD_KEY = "fwdExecuteUserId";
    public static final String PERSONAL_SESSION_KEY = "personalSession";

    /**
     * Two-letter ISO 3166-1 country codes; the fields are public static but not final, so any code
     * can reassign them.
     */
    public static class CountryISOCode{
        public static String SG = "SG";         // 新加坡
        public static String MX = "MX";         // 墨西哥
        public static String ES = "ES";         // 西班牙
        public static String US = "US";         // 美国
        public static String DE = "DE";         // 德国
        public static String PT = "PT";         // 葡萄牙
        public static String BR = "BR";         // 巴西
        public static String FR = "FR";         // 法国
        public static String RU = "RU";         // 俄罗斯
    }
}
