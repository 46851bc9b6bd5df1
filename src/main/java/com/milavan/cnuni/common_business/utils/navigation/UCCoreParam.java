/*
 * Serializable holder of the blacklist, SDK limit and switch that
 * RuntimeGlobals.changeWebViewContainer uses to pick the UC route.
 */
package com.milavan.cnuni.common_business.utils.navigation;

import java.io.Serializable;
import java.util.List;

public class UCCoreParam implements Serializable {

    //黑名单
    public List<String> uc_black_urls;

    //UC兼容版本
    public int available_version_code;

    //强制开关
    public boolean use_uc_core;
}
