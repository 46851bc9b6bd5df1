/*
 * Names the group and keys of remotely configured switches and settings. As interface fields, they
 * are all implicitly public, static and final. NETWORK_CONFIG and NETWORKCONFIG hold the same
 * string "networkConfig", so both name one key.
 */
package com.milavan.cnuni.common_business.constants;

/**
 * 橙色后台、线上开关、开关名
 */
public interface OrangeConstants {
    /**
     * 通用组
     */
    String COMMON_GROUP = "common";
    /**
     * 打印机过滤
     */
    String DEVICE_SCAN_FILTER_KEY = "printer_filter";
    /**
     * 获取帮助文档的URL
     */
    String URL_HELP_DEFAULT = "url_help_default";
    /**
     * 诊断配置
     */
    String DIAGNOSTIC_CONFIG = "diagnosticConfig";
    /**
     * 网络监控
     */
    String NETWORK_CONFIG = "networkConfig";
    /**
     * 网络诊断过期类型
     */
    String IS_EXPIRED_BY_HOUR = "isExpiredByHour";

    String KEY_D = "d";

    /**
     * 网络监控
     */
    String NETWORKCONFIG = "networkConfig";
    /**
     * 是否开启监控
     */
    String ENABLE_MONITOR = "enableMonitor";
    /**
     * 通知配置
     */
    String NOTIFICATION_CONFIG = "notificationConfig";

    String CNPD_SAMPLE_RATES_API = "cnpdSampleRatesApi";
    /**
     * 文件白名单开关
     */
    String KEY_FILE_WHITE_LIST_SWITCH_ON = "file_white_list_switch_on";
    /**
     * 运单号规则的key
     */
    String KEY_WAYBILL_NUMBER_PATTERN = "wayBillNumber_pattern_encode";
    /**
     * These two key strings match their constant names exactly, including the leading capital
     * letters.
     */
    String RetrievePhoneNumberUrl = "RetrievePhoneNumberUrl";
    String RetrievePhoneNumberTextPhone = "RetrievePhoneNumberTextPhone";
}
