/*
 * Adds the route for the LDS login page to the navigation URLs.
 */
package com.milavan.cs.utils.nav;

import com.milavan.cnuni.basic.navigation.NavUrls;

public class LdsNavPages extends NavUrls {

    /**
     * LDS登录页
     */
    public static final String NAV_URLS_LDS_LOGIN = "cnuni://milavan.com/lds_login_page";
}
