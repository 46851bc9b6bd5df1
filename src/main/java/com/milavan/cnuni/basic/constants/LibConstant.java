/*
 * Package-level constants plus getPackageName, which returns the context's runtime package name or
 * falls back to PACKAGE_NAME when the context is null.
 */
package com.milavan.cnuni.basic.constants;

import android.content.Context;

public class LibConstant {

    private static final String TAG = LibConstant.class.getSimpleName();

    //包名
    public static final String PACKAGE_NAME = "com.milavan.station";

    //本地持久化存储偏好设置key
    public static final String SHAREPREFERENCE_NAME = "stationdata";

    /**
     * A second preferences file name, distinct from SHAREPREFERENCE_NAME, so its entries are kept
     * apart.
     */
    public static final String SHAREPREFERENCE_NAME_SEND_HOME = "stationdata_send_home";

    // titlebar颜色定制key
    public static final String TitleBarStyle = "titlebarStyle";
    public static final String URL = "url";

    //通信模块接受新消息标志位
    public static final int COMMUNICATE_NEW_STATE_MESSAGE_UPDATE_LIST = 99880;

    //接取件消息推送Action
    public static final String PICK_UP_NEW_ACCS_MESSAGE_ACTION = PACKAGE_NAME + ".pickup.NEW_MESSAGE_ACTION";
    /**
     * This builds com.milavan.station.pickup.NEW_MESSAGE_REFRESH from PACKAGE_NAME, not from the
     * runtime package.
     */
    public static final String PICK_UP_NEW_ACCS_MESSAGE_REFRESH = PACKAGE_NAME + ".pickup.NEW_MESSAGE_REFRESH";
    //接取件消息获取的KEY
    public static final String PICK_UP_NEW_ACCS_MESSAGE_KEY = "PICKUP_NEW_MESSAGE_KEY";
    //驿站订阅推送有新消息关键字
    public static final String STATION_AGOO_CONTENT = "content";

    /**
     * With a null context the result is com.milavan.station; with a context it is whatever
     * Context.getPackageName returns, which need not equal PACKAGE_NAME.
     */
    public static String getPackageName(Context context){
        String packageName = PACKAGE_NAME;
        if(context != null){
            packageName = context.getPackageName();
        }
        new StringBuilder().append("PackageName:").append(packageName);
        return packageName;
    }

}
