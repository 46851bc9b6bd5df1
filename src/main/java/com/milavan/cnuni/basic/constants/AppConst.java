/*
 * Shared string constants for upload folders, image file suffixes and bundle keys.
 */
package com.milavan.cnuni.basic.constants;

import android.os.Environment;

public class AppConst {
    /**
     * Computed once when the class loads: the external storage root plus /downloads/images, so a
     * root of /storage/emulated/0 gives /storage/emulated/0/downloads/images.
     */
    public static final String imageRootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/downloads/images";
    //上传oss文件目录
    public static final String CHECKIN_OSS_FOLDER = "checkin/scan/";
    public static final String CHECKIN_OSS_IMG_NAME = ".jpg";
    public static final String SEND_HOME_OSS_IMG_NAME = ".jpg";
    public static final String SHAMROCK_OSS_FOLDER = "shamrock/returns/";
    public static final String SHAMROCK_OSS_IMG_NAME = "_shamrock_voucher.jpg";
    public static final String PREVIEW_BUFFER = "preview_frame/scan/";
    public static final String KEY_BUNDLE_URL = "bundle_url";
    public static final String WEEX_TPL_KEY = "_wx_tpl";
    public static final String SEND_HOME_FOLDER = "perform/";

    /**
     * Unlike the constants above, these two are not final, so any code can reassign them.
     */
    public static String WEEX_LOADING_URL = "url";
    public static String WEEX_LOADING_PARAM = "param";

}
