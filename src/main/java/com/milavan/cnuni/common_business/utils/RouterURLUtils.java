/*
 * Holds routing URLs that open the station home page, where the tab query parameter selects the
 * tab. It also holds the bare tab values used as tags.
 */
package com.milavan.cnuni.common_business.utils;

/**
 * 站点Router 路由链接工具类
 */

public class RouterURLUtils {

    public static final String PERSONAL_FRAGMENT_NAME = "http://milavan.com/station_home_page?tab=personal"; // 个人中心

    public static final String STATION_HOME_URL = "http://milavan.com/station_home_page"; // 站点首页

    public static final String STATION_HOME_FRAGMENT_V2_NAME = "http://milavan.com/station_home_page?tab=home"; // 首页

    public static final String STATION_WX_FRAGMENT_NAME = "http://milavan.com/station_home_page?tab=package_management"; // 微信揽件

    public static final String STATION_MESSAGE_LIST_FRAGMENT_NAME = "http://milavan.com/station_home_page?tab=message_list"; // 消息列表

    /**
     * Each TAB_ value equals the tab= parameter of its matching URL in this class, so the two must
     * change together.
     */
    public static final String TAB_PERSONAL = "personal"; // 个人中心Tag

    public static final String TAB_PACKAGE_MANAGEMENT = "package_management"; // 微信揽件Tag

    public static final String ST_H5_WV_WEB_VIEW_BUSINESS_FRAGMENT_UC_NAME = "http://milavan.com/station_home_page?tab=business"; // 增值业务

    public static final String TAB_BUSINESS = "business"; // 增值业务Tag

    public static final String TAB_MESSAGE_LIST = "message_list"; // 消息列表Tag
}
