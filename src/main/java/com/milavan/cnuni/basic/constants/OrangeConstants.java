/*
 * Config key names; as interface fields they are implicitly public, static and final, so callers
 * read them through the interface name or by implementing it.
 */
package com.milavan.cnuni.basic.constants;

public interface OrangeConstants {

    String KEY_D = "d";

    String COMMON_GROUP = "common";

    //白名单开关
    String KEY_FILE_WHITE_LIST_SWITCH_ON = "file_white_list_switch_on";

    String URL_HELP_DEFAULT = "url_help_default";

    String KEY_WAYBILL_NUMBER_PATTERN = "wayBillNumber_pattern_encode";

    String CNPD_SAMPLE_RATES_API = "cnpdSampleRatesApi";

    String DIAGNOSTIC_CONFIG = "diagnosticConfig";

    String IS_EXPIRED_BY_HOUR = "isExpiredByHour";

    String ENABLE_MONITOR = "enableMonitor";

    String NETWORK_CONFIG = "networkConfig";
    String NOTIFICATION_CONFIG = "notificationConfig";

    String DEVICE_SCAN_FILTER_KEY = "printer_filter";
    String RetrievePhoneNumberTextPhone = "RetrievePhoneNumberTextPhone";
    String RetrievePhoneNumberUrl = "RetrievePhoneNumberUrl";
    /**
     * Same value as NETWORK_CONFIG, so both constants name one key.
     */
    String NETWORKCONFIG = "networkConfig";

}
