/*
 * Collects shared keys and values: a request code, an image directory, header and session key
 * names, page argument names, push and registration status strings, Android system property names
 * and permission explanation texts shown to users. Most fields are not final, so any code can
 * reassign them at run time.
 */
package com.milavan.cnuni.common_business.constants;

import android.os.Environment;

/**
 * 常量
 */
public class AppConstants {

    public static final int SHAMROCK_REQUEST_CODE = 188;

    /**
     * Computed once at class load from the external storage root. It differs from the path in
     * AppConst, which ends in /downloads/images.
     */
    public static String imageRootPath =  Environment.getExternalStorageDirectory().getAbsolutePath()+ "/lds_app/images";

    public static String STATION_MOBILE_OSS_BIZ_CODE = "station_send_oss";

    public static String ACCS_SERVICE_ID_MTL = "mtl";
    public static String ACCS_SERVICE_ID_ORANGE= "orange";

    public static String MTOP_HEADER_EMPLOYEEID_KEY = "employeeId";
    public static String MTOP_HEADER_DEVICETOKEN_KEY = "deviceToken";
    public static String MTOP_HEADER_LOGIN_CHANNEL = "loginChannel";
    public static String MTOP_HEADER_WIFI = "wifi";

    public static String MILAVAN_SID ="milaVanSessionId";
    public static String MILAVAN_ACCOUNTID ="milaVanAccountId";
    public static String MILAVAN_EMPLOYEEID ="milaVanEmployeeId";
    public static String MILAVAN_LOGIN_TYPE = "loginType";
    public static String MILAVAN_COMMON_SOURCE = "sourceFrom";
    public static String MILAVAN_REQUEST_ID = "requestId";
    public static String SHAMROCK_MAIL_ARG = "mailNo";
    public static String SHAMROCK_STORDERCODE_ARG = "stOrdercode";
    public static String SHAMROCK_NEED_RESULT = "needResult";
    public static String SHAMROCK_PAGE_TYPE = "type";
    public static String STATION_PISTOL_KEY = "STATION_PISTOL";
    public static String LDS_APP_KEY = "LDS_APP";

    public static String MQTT_PUSH_ACTION = "com.milavan.station.MQTT_PUSH_ACTION";
    public static String REGIEST_DEVICE_SUCCESS_STATUS = "REGIEST_SUCCESS";
    public static String REGIEST_DEVICE_FAILED_STATUS = "REGIEST_FAILED";

    /**
     * These four are Android system property names, used exactly as written. The ones prefixed
     * with ro. are read-only build properties.
     */
    public static String IDS_PROP_KEY = "persist.sys.idsd";
    public static String RO_PRODUCT_DEVICE_KEY = "ro.product.device";
    public static String RO_PRODUCT_NAME_KEY = "ro.build.product";
    public static String RO_BUILD_DISPLAY_ID_KEY = "ro.build.display.id";

    public static String STATION_ID = "stationId";
    public static String X_CN_STORE_ROUTER_ID = "x-cn-store-router-id";

    /**
     * User-facing Chinese texts that explain why camera and storage permissions are requested.
     * Editing them changes what users see.
     */
    public static String PERMISSION_EXPLAIN_CAMERA = "请授权使用相机权限，用于面单扫描以及拍照等功能";
    public static String PERMISSION_EXPLAIN_WRITE_EXTERNAL_STORAGE = "需要使用\"读写设备上的照片及文件\"权限，用于读取/写入图片、文件等功能";

}
