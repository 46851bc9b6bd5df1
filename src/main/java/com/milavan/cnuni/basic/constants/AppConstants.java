/*
 * Keys and values shared across the app: header names, session keys, page arguments, app
 * identifiers, device registration statuses, system property names and permission rationale texts.
 * Apart from SHAMROCK_REQUEST_CODE every field is non-final, so any code can reassign it at
 * runtime.
 */
package com.milavan.cnuni.basic.constants;

import android.os.Environment;

public class AppConstants {

	/**
	 * Built once when the class loads from the external storage root plus /lds_app/images, a
	 * different subfolder from AppConst.imageRootPath.
	 */
	public static String imageRootPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/lds_app/images";

	/**
	 * 100 + 88 is a compile-time constant, 188.
	 */
	public static final int SHAMROCK_REQUEST_CODE = 100 + 88;
	public static String STATION_MOBILE_OSS_BIZ_CODE = "station_send_oss";
	public static String ACCS_SERVICE_ID_MTL = "mtl";
	public static String ACCS_SERVICE_ID_ORANGE = "orange";
    public static String MTOP_HEADER_EMPLOYEEID_KEY = "employeeId";
    public static String MTOP_HEADER_DEVICETOKEN_KEY = "deviceToken";
    public static String MTOP_HEADER_LOGIN_CHANNEL = "loginChannel";
    public static String MTOP_HEADER_WIFI = "wifi";
	public static String MILAVAN_SID = "milaVanSessionId";
	public static String MILAVAN_ACCOUNTID = "milaVanAccountId";
	public static String MILAVAN_EMPLOYEEID = "milaVanEmployeeId";
	public static String MILAVAN_LOGIN_TYPE = "loginType";
	public static String MILAVAN_COMMON_SOURCE = "sourceFrom";
	public static String MILAVAN_REQUEST_ID = "requestId";

	public static String SHAMROCK_MAIL_ARG = "mailNo";
	public static String SHAMROCK_STORDERCODE_ARG = "stOrdercode";
	public static String SHAMROCK_NEED_RESULT = "needResult";
	public static String SHAMROCK_PAGE_TYPE = "type";

	public static String STATION_PISTOL_KEY = "STATION_PISTOL";
	public static String LDS_APP_KEY = "LDS_APP";
	public static String APP_ID_PHONE = "StationPhone";
	public static String APP_ID_PDA = "StationPda";
	public static String MQTT_PUSH_ACTION = "com.milavan.station.MQTT_PUSH_ACTION";

	public static String REGIEST_DEVICE_SUCCESS_STATUS = "REGIEST_SUCCESS";
	public static String REGIEST_DEVICE_FAILED_STATUS = "REGIEST_FAILED";

    /**
     * System property names rather than values; keys beginning with ro. are read-only build
     * properties set by the platform.
     */
    public static String IDS_PROP_KEY = "persist.sys.idsd";
    public static String RO_PRODUCT_DEVICE_KEY = "ro.product.device";
    public static String RO_PRODUCT_NAME_KEY = "ro.build.product";
    public static String RO_BUILD_DISPLAY_ID_KEY = "ro.build.display.id";

    public static String STATION_ID = "stationId";

    public static String X_CN_STORE_ROUTER_ID = "x-cn-store-router-id";

    /**
     * User-facing rationale texts in Chinese: camera for waybill scanning and photos, storage for
     * reading and writing images and files.
     */
    public static String PERMISSION_EXPLAIN_CAMERA = "请授权使用相机权限，用于面单扫描以及拍照等功能";
    public static String PERMISSION_EXPLAIN_WRITE_EXTERNAL_STORAGE = "需要使用\"读写设备上的照片及文件\"权限，用于读取/写入图片、文件等功能";

}
