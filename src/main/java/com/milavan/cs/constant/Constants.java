/*
 * Gathers app-wide keys, codes and timings as static fields and in nested holder types, so callers
 * share one spelling for each string key and one value for each timeout or interval. Fields
 * declared in the nested interfaces are implicitly public, static and final, just like those in
 * the nested classes. None of these types has state or behavior; each value is read directly by
 * name.
 */
package com.milavan.cs.constant;

public final class Constants {

    public static final String KEY_DATA = "common_data";

    public static final String KEY_DELIVERY_SCAN_CHECK_TYPE = "DeliveryScanCheckType";

    public static final String KEY_CHECK_SCAN_TYPE = "CheckScanType";

    /**
     * Evaluated in int arithmetic before widening to long: 1000 * 60 * 5 = 300,000, which is five
     * minutes when read as milliseconds; larger factors would need a long literal to avoid int
     * overflow.
     */
    public static final long TIME_REFRESH_ACCESS_CREDENTIAL = 1000 * 60 * 5;

    /**
     * 1000 * 60 = 60,000, one fifth of the value above, so this refresh uses the shorter interval
     * when both are read in the same unit.
     */
    public static final long TIME_REFRESH_SLS_ACCESS_CREDENTIAL = 1000 * 60;

    public static final String TASK_ID = "TASK_ID";

    /**
     * These error codes are strings that include the minus sign, so they must be compared as text
     * rather than parsed as numbers.
     */
    public static final String NO_NETWORK_ERROR_CODE = "-200";

    public static final String DNS_SOLVE_FAILED_CODE = "-405";

    public static final String REQUEST_PARAM_PICKUP_STOP_TASK = "KEY_PICKUP_STOP_TASK";
    public static final String TASK_INFO_LIST = "TASK_INFO_LIST";
    public static final String TASKDO = "TASKDO";
    public static final String COURIER_ID = "COURIER_ID";
    public static final String SCAN_NEXT_PAGE_PARAM = "nextPageParams";
    public static final String CHECK_ALL_LIST = "CHECK_ALL_LIST";
    public static final String CHECK_SCAN_LIST = "CHECK_SCAN_LIST";
    public static final String CHECK_MISSING_LIST = "CHECK_MISSING_LIST";
    /**
     * A plain int of 5000, half of Mtop.DEFAULT_TIMEOUT below; its unit is not fixed here and
     * follows whichever API receives it.
     */
    public static final int SOCKET_TIME_OUT = 5000;

    public static class LogModule {
        public static final String MODULE_DELIVERY = "Delivery";
    }

    public static final class UserTrace {
        public final static String supplyChainId = "supplyChainId";
    }

    public static final class LogReason {
        public final static String ENTRY = "Entry";
        public final static String DATA_TRACE = "DataTrace";
    }


    /**
     * Each key's value is identical to its field name, so stored entries appear under the same
     * name that is used in code.
     */
    public interface SharedPreferencesKey {
        String ROUTE_REQUESTING = "ROUTE_REQUESTING";
        String ROUTE_STARTING_HISTORY = "ROUTE_STARTING_HISTORY";
        String ROUTE_DESTINATION_HISTORY = "ROUTE_DESTINATION_HISTORY";
        String HAS_SESSION_REFRESH = "HAS_SESSION_REFRESH";

        String HOME_CURRENT_FRAGMENT = "HOME_CURRENT_FRAGMENT";

        String MARK_ABNORMAL_ITEM_LIST = "MARK_ABNORMAL_ITEM_LIST";

    }

    public interface RequestCode {
        String REQUEST_PARAM_PARCEL_EXCEPTION_TYPE = "KEY_PARCEL_EXCEPTION_TYPE";
    }

    /**
     * Two fixed int sequence values, 1000 and 1001; they must stay distinct so that a check
     * against one never matches the other.
     */
    public interface StopSeq {
        int STOP_SEQ_FOR_ADDRESS_ABNORMAL = 1000;
        int STOP_SEQ_FOR_TRANSFER = 1001;
    }

    public interface ScanBizScene {
        String TRANSFER_SCAN = "TRANSFER_SCAN";
        String COLLECTION_SCAN = "COLLECTION_SCAN";
    }

    public interface Mtop {
        /**
         * 10 * 1000 evaluates to 10,000 at compile time.
         */
        int DEFAULT_TIMEOUT = 10 * 1000;
    }


    /**
     * Each value is a shared prefix, then an underscore, then two letters that are also names of
     * CountryEnum constants; for example, SPAIN ends in ES.
     */
    public static class SupplyChain {
        public static final String SINGAPORE = "MILAVAN_SG";

        public static final String SPAIN = "MILAVAN_ES";

        public static final String MEXICO = "MILAVAN_MX";

        public static final String RUSSIAN = "MILAVAN_RU";

        public static final String BRAZIL = "MILAVAN_BR";

        public static final String USA = "MILAVAN_US";

        public static final String FRANCE = "MILAVAN_FR";
    }

    public interface CommonFeatureType {
        String TMP_CHECK_SCAN_PARCEL_INFO = "TMP_CHECK_SCAN_PARCEL_INFO";
        String TMP_CHECK_TRANSFER_PARCEL_INFO = "TMP_CHECK_TRANSFER_PARCEL_INFO";
        String TMP_PICKUP_CONFIRM_PARCEL_INFO = "TMP_PICKUP_CONFIRM_PARCEL_INFO";
        String TMP_COLLECT_SCAN_PARCEL_INFO = "TMP_COLLECT_SCAN_PARCEL_INFO";
        String TMP_SCAN_PICKUP_PARCEL_INFO = "TMP_SCAN_PICKUP_PARCEL_INFO";
        String TMP_SCAN_TASK_GROUP_INFO = "TMP_SCAN_TASK_GROUP_INFO";
        String TMP_SCAN_PARCEL_INFO = "TMP_SCAN_PARCEL_INFO";
        String MTOP = "MTOP";
    }


    /**
     * Event names mix camelCase and upper-case spellings, so TRANSFER_COMPLETE
     * ("transferComplete") and TRANSFER_COMPLETED ("TRANSFER_COMPLETED") are distinct strings and
     * must not be swapped.
     */
    public interface MessageEventType {

        String REFRESH_TASK_LIST = "refreshTaskList";

        String WEEX_PAGE_ID = "weexPageId";

        String PICKUP_COMPLETE = "pickupComplete";

        String TRANSFER_COMPLETE = "transferComplete";

        String TRANSFER_COMPLETED = "TRANSFER_COMPLETED";

        String CHECK_COMPLETE = "checkComplete";

        String WEB_VIEW_VISIBILITY_CHANGE = "webViewVisibilityChange";

        String TASK_LIST_REFRESH = "TASK_LIST_REFRESH";

        String TASK_UPLOAD_FINISHED = "TASK_UPLOAD_FINISHED";

        String TASK_LIST_UPDATE_SUCCESS = "TASK_LIST_UPDATE_SUCCESS";

        String DELIVER_REFRESH = "DELIVER_REFRESH";

        String COURIER_TOP_TIP = "courierTopTip";

        String COURIER_QUERY_TOP_TIP = "courierQueryTopTip";
    }


    public static class Language {
        public final static String CHINESE = "zh";   //中文
        public final static String ENGLISH = "en";   //英文
        public final static String PORTUGUESE = "pt";   //葡萄牙语 巴西
        public final static String RUSSIAN = "ru";       //俄语
        public final static String FRENCH = "fr";   //法语
        public final static String SPANISH = "es";    //西班牙语
    }


    public interface OrangeNamespace {
        String BRIGHTNESS_ADJUST = "brightness_adjust";
    }
}
