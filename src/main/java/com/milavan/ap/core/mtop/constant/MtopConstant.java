/*
 * Holds string keys for user-id params and MTOP request headers, plus a default timeout shared by
 * the MTOP layer.
 */
package com.milavan.ap.core.mtop.constant;

public class MtopConstant {

    /**
     * Not final, so any code can reassign it at run time.
     */
    public static int             DEFAULT_TIMEOUT          = 10;

    /**
     * 固定常量
     */

    public static final String    FWD_KEY = "fwdExecuteUserId";

    public static final String    CP_KEY = "cpExecuteUserId";

    /**
     * Mtop Header
     */

    public static final String    PERSONAL_KEY             = "personalUserId";

    public static final String    PERSONAL_SESSION_KEY     = "personalSession";

    public static final String    HEADER_DEVICE_BOOT_TIME  = "x-device-boot-t";

    public static final String    HEADER_CUR_TIME          = "x-cur-t";

    public static final String    HEADER_CUR_SYS_TIME      = "x-cur-sys-t";

    public static final String    HEADER_COUNTRY           = "x-country";

    public static final String    HEADER_LOCALE_CODE       = "localeCode";

    public static final String    HEADER_COURIER_APP       = "courierApp";

    // 版本号
    public static final String    HEADER_APP_VER_NAME      = "x-app-ver-name";

    /**
     * The name key above, this code key and the flavor key below are filled once per provider by
     * AbstractMtopDataProvider.initExtHeaders.
     */
    public static final String    HEADER_APP_VER_CODE      = "x-app-ver-code";

    public static final String    HEADER_APP_VER_FLAVOR    = "x-app-ver-flavor";

}
