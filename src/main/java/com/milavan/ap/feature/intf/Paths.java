/*
 * Defines string route paths grouped by nested interface, each built from its interface's
 * FEATURE_GROUP prefix plus one slash-led segment. Interface fields are implicitly public static
 * final, and these concatenations of constants are compile-time constants. Callers therefore
 * inline the values and must be recompiled when a path changes.
 */
package com.milavan.ap.feature.intf;

public class Paths {

    /** 网页加载 */
    public interface PageUrl {
        String FEATURE_GROUP = "/ap_feature_page";
        /**
         * Resolves to "/ap_feature_page/page_url"; every path below is joined the same way, a
         * group prefix followed by its own segment.
         */
        String FEATURE_PAGE_URL = FEATURE_GROUP + "/page_url";
    }

    /** 打印相关 */
    public interface Printer {
        String FEATURE_GROUP = "/ap_feature_printer";
        String FEATURE_PRINTER = FEATURE_GROUP + "/printer";
    }

    /**
     * Like the groups around it, Ai holds one path under its own prefix, here "/ap_feature_ai/ai".
     */
    public interface Ai {
        String FEATURE_GROUP = "/ap_feature_ai";
        String FEATURE_AI = FEATURE_GROUP + "/ai";
    }

    /** 图片选择、相机，生成图片水印 */
    public interface Image {
        String FEATURE_GROUP = "/ap_feature_img";
        String FEATURE_IMG = FEATURE_GROUP + "/img";
    }

    /** 离线离线处理 */
    public interface Offline {
        String FEATURE_GROUP = "/ap_feature_offline";
        String FEATURE_OFFLINE = FEATURE_GROUP + "/offline";
    }

    /** 定位相关 */
    public interface Location {
        String FEATURE_GROUP = "/ap_feature_loc";
        String FEATURE_LOCATION = FEATURE_GROUP + "/location";
    }

    /** 基本功能，比如权限控制、埋点、通讯等 */
    public interface Common {
        /**
         * Common is the only interface here that holds more than one path, and all of its paths
         * share this single group prefix.
         */
        String FEATURE_GROUP = "/ap_feature_common";
        /** 权限管理 */
        String FEATURE_PERMISSION = FEATURE_GROUP + "/permission";
        /** 基本通讯 */
        String FEATURE_PHONE = FEATURE_GROUP + "/phone";
        /** 埋点 */
        String FEATURE_TRACK = FEATURE_GROUP + "/track";
        /** 音视频 */
        String FEATURE_AUDIO = FEATURE_GROUP + "/audio";
        /** UI显示相关 */
        String FEATURE_UI = FEATURE_GROUP + "/ui";
        /** 蓝牙驱动相关 */
        String FEATURE_BLE = FEATURE_GROUP + "/ble";
        /** 电子秤驱动管理 */
        String FEATURE_BLE_SCALE = FEATURE_GROUP + "/ble_scale";
        /** 内存 */
        String FEATURE_MEMORY = FEATURE_GROUP + "/memory";
        /** 用户 */
        String FEATURE_USER = FEATURE_GROUP + "/user";
        /** 事件总线 */
        String FEATURE_EVENT = FEATURE_GROUP + "/event";
        /** 时间服务 */
        String FEATURE_TIME_SERVICE = FEATURE_GROUP + "/time_service";
        /** cache */
        String FEATURE_CACHE = FEATURE_GROUP + "/cache";
        /**
         * These four paths follow the same pattern as those above, for example
         * "/ap_feature_common/file".
         */
        String FEATURE_FILE = FEATURE_GROUP + "/file";
        String FEATURE_OSS = FEATURE_GROUP + "/oss";
        String FEATURE_LANGUAGE = FEATURE_GROUP + "/language";
        String FEATURE_NAV = FEATURE_GROUP + "/nav";

    }


}
