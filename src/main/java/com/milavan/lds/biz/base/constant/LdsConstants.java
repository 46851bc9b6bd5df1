/*
 * Groups string constants into nested holders: cache namespaces used as storage keys, two-letter
 * language codes, and per-country supply chain identifiers. Members of an interface are implicitly
 * public, static and final, so the nested interface and classes are used directly and never
 * instantiated.
 */
package com.milavan.lds.biz.base.constant;

public interface LdsConstants {

    /** 缓存的namespace */
    interface StorageNameSpace {
        /** 配置项 */
        String ENV = "LDS-MILAVAN_ES-ENV";
        /** 快递员信息 */
        String COURIER_INFO = "LDS-MILAVAN_ES-COURIER_INFO";
    }

    /**
     * Lower-case two-letter language codes; RUSSIAN here is a language code and is unrelated to
     * SupplyChain.RUSSIAN.
     */
    class Language {
        public static final String SPANISH = "es";
        public static final String ENGLISH = "en";
        public static final String PORTUGUESE = "pt";
        public static final String RUSSIAN = "ru";
        public static final String FRENCH = "fr";
        public static final String CHINESE = "zh";
    }

    /**
     * Each value is MILAVAN_ plus a two-letter country code.
     */
    class SupplyChain {
        public static final String BRAZIL = "MILAVAN_BR";//巴西的supplychainId
        public static final String RUSSIAN = "MILAVAN_RU";//俄罗斯的 supplychainId
        public static final String SPAIN = "MILAVAN_ES";//西班牙的 supplychainCode
        public static final String FRANCE = "MILAVAN_FR";//法国的supplychainId
        public static final String MEXICO = "MILAVAN_MX";//墨西哥的supplychainId
        public static final String SINGAPORE = "MILAVAN_SG";//新加坡的supplychainId
        public static final String USA = "MILAVAN_US";//美国的supplychainId
    }
}
