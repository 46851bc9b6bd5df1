/*
 * Fully qualified class names of the optional modules. LoginInitBase keeps its own private copies
 * of the same four names instead of reading these.
 */
package com.milavan.cnlogin.base.init;

public class InitConstant {
    public static final String MODULE_INIT_BIND = "com.milavan.cnlogin.bind.BindInitExt";
    public static final String MODULE_INIT_BIZ = "com.milavan.cnlogin.biz.common.BizInitExt";
    public static final String MODULE_INIT_BIZ_COMMON = "com.milavan.cnlogin.session.LoginInitBizCommon";
    public static final String MODULE_INIT_EXT = "com.milavan.cnlogin.ext.LoginInitExt";
}
