/*
 * Holds shared-preference file names, a default package name and a package name helper, plus
 * message action strings and keys.
 */
package com.milavan.cnuni.common_business.constants;

import android.content.Context;

/**
 * 第三方常量
 *
 */
public class LibConstant {

	public static final String SHAREPREFERENCE_NAME = "stationdata";
	public static final String URL = "url";

	//typedef applied to titlebar
	public static final String TitleBarStyle = "titlebarStyle";

    public static final String SHAREPREFERENCE_NAME_SEND_HOME = "stationdata_send_home";

	public static final String PACKAGE_NAME = "com.milavan.station";
	private static final String TAG = "LibConstant";

	/**
	 * Uses the context's own package name, and falls back to PACKAGE_NAME only when the context is
	 * null.
	 */
	public static String getPackageName(Context context) {
		String packageName = PACKAGE_NAME;
		if (context != null) {
			packageName = context.getPackageName();
		}
		return  packageName;
	}

	//pick_up新消息通知action
	public static final String PICK_UP_NEW_ACCS_MESSAGE_ACTION = PACKAGE_NAME + ".pickup.NEW_MESSAGE_ACTION";
	public static final String PICK_UP_NEW_ACCS_MESSAGE_REFRESH = PACKAGE_NAME + ".pickup.NEW_MESSAGE_REFRESH";
	public static final int COMMUNICATE_NEW_STATE_MESSAGE_UPDATE_LIST = 99880;
	public static final String STATION_AGOO_CONTENT = "content";
	public static final String PICK_UP_NEW_ACCS_MESSAGE_KEY = "PICKUP_NEW_MESSAGE_KEY";

}
