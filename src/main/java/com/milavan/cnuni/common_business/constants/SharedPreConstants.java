/*
 * Holds two preference key strings as implicitly static final interface fields.
 */
package com.milavan.cnuni.common_business.constants;

public interface SharedPreConstants {
    /**
     *  入参调整 下一步需要软键盘输入
     */
    String KEY_SHOW_KEYBOARD = "KEY_SHOW_KEYBOARD";

    String COMMUNITY_PICK_UP_SHOW_GUID_KEY = "COMMUNITY_PICK_UP_SHOW_GUID";
}
