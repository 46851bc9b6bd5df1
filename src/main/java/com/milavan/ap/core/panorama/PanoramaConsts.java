/*
 * Names of the tracking events for app launch, main page open and any page open, plus the property
 * keys they carry. Also holds the cache namespace and key under which PanoramaHit.appLaunchHit
 * keeps its stored launch count.
 */
package com.milavan.ap.core.panorama;

public class PanoramaConsts {

    // OW_APP_LAUNCH: APP启动成功
    public final static String APP_LAUNCH = "OW_APP_LAUNCH";

    // OW_APP_MAIN_PAGE: 主页面页面打开
    public final static String HOME_LAUNCH = "OW_APP_MAIN_PAGE";

    //OW_APP_PAGE_OPEN:页面打开(任意页面打开，包括首页)
    public final static String APP_PAGE_OPEN = "OW_APP_PAGE_OPEN";

    //命名空间
    public final static String PANORAMA_NAME_SPACE = "panorama_name_space";
    //key
    public final static String KEY_COLD_START_COUNT = "cold_start_count";


    //ut打点共通属性
    public final static String CACHE = "cache";

    public final static String PAGE_NAME = "pageName";

    public final static String IS_HOT = "isHot";

    public final static String COUNT = "count";

}
