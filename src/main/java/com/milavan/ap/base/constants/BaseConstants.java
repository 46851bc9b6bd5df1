/*
 * Shared constants: the text "null", plus storage key names for an OSS name space setting and the
 * image service name space.
 */
package com.milavan.ap.base.constants;

/**
 * 基础常量
 */
public class BaseConstants {

    /**
     * 字符串形式的 null
     */
    public static final String NULL = "null";


    /**
     * 存储相关常量
     */
    public static class Storage {

        public static final String SP_ALIYUN_OSS_NAME_SPACE = "ALIYUN_OSS_NAME_SPACE";

        public static final String NAME_SPACE_AP_IMG = "ap_img_service";

    }

}
