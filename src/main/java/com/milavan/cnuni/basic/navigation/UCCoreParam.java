/*
 * Serializable config for choosing the uccore web container: an on/off switch, the highest allowed
 * SDK level and an exact-match URL blacklist.
 */
package com.milavan.cnuni.basic.navigation;

import java.io.Serializable;
import java.util.List;

public class UCCoreParam implements Serializable {
    //是否使用uc内核
    public boolean use_uc_core;
    //uc内核可用的系统最高版本号
    public int available_version_code;
    //使用uc内核的黑名单
    public List<String> uc_black_urls;
}
