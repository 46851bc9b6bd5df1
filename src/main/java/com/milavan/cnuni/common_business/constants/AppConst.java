/*
 * Holds string keys for Weex page loading, OSS folder paths and file suffixes for scanned and
 * voucher images, plus a local image directory.
 */
package com.milavan.cnuni.common_business.constants;

import android.os.Environment;

public class AppConst {
	/**
	 * Built once, when the class is first loaded, by appending the sub-path to the external
	 * storage root, so later changes to that root are not picked up.
	 */
	public final static String imageRootPath =  Environment.getExternalStorageDirectory().getAbsolutePath()+ "/downloads/images";
	public static final String WEEX_TPL_KEY = "_wx_tpl";
	public static String WEEX_LOADING_PARAM = "param";
	public static String WEEX_LOADING_URL = "url";

	public static final String KEY_BUNDLE_URL = "bundle_url";

	/**
	 * 扫描面单OSS-目录（慎改）
	 */
	public final static String CHECKIN_OSS_FOLDER = "checkin/scan/";

	/**
	 * 扫描面单OSS-图片名称（慎改）
	 */
	public final static String CHECKIN_OSS_IMG_NAME = ".jpg";

	/**
	 * 扫描派件OSS-目录（慎改）
	 */
	public final static String SEND_HOME_FOLDER = "perform/";

	/**
	 * 扫描派件OSS-图片名称（慎改）
	 */
	public final static String SEND_HOME_OSS_IMG_NAME = ".jpg";

	/**
	 * 退货凭证模块OSS-目录（谨改）
	 */
	public final static String SHAMROCK_OSS_FOLDER = "shamrock/returns/";

	/**
	 * 退货凭证模块OSS-图片名称（谨改）
	 */
	public final static String SHAMROCK_OSS_IMG_NAME = "_shamrock_voucher.jpg";

	/**
	 * 预览框架OSS-目录
	 */
	public final static String PREVIEW_BUFFER = "preview_frame/scan/";
}
