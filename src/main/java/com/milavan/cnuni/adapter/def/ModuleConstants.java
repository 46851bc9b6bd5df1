/*
 * Holds two module name strings, ROOT and WEEX.
 */
package com.milavan.cnuni.adapter.def;

public class ModuleConstants {

    /**
     * 根模块名称
     */
    public static final String MODULE_NAME_ROOT = "ROOT";

    /**
     * Weex模块名称
     */
    public static final String MODULE_NAME_WEEX = "WEEX";
}
