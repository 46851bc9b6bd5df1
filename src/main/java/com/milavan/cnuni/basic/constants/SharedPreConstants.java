/*
 * Preference key names, implicitly public static final as interface fields.
 */
package com.milavan.cnuni.basic.constants;

public interface SharedPreConstants {

    /**
     * 接取件页面指引key
     */
    String COMMUNITY_PICK_UP_SHOW_GUID_KEY = "COMMUNITY_PICK_UP_SHOW_GUID";

    String KEY_SHOW_KEYBOARD = "KEY_SHOW_KEYBOARD";


}
