/*
 * Holds a default timeout of 10000 and the key names used for shared-preferences entries.
 */
package com.milavan.cnuni.service.request.constant;

public class MtopConstant {

    /**
     * Not final, so any code can reassign it and later readers see the new value.
     */
    public static int DEFAULT_TIMEOUT = 1000 * 10;

    /**
     * Interface fields are implicitly public static final.
     */
    public interface SharedPreferencesKey {

        String HAS_SESSION_REFRESH = "HAS_SESSION_REFRESH";
        String ROUTE_STARTING_HISTORY = "ROUTE_STARTING_HISTORY";
        String ROUTE_DESTINATION_HISTORY = "ROUTE_DESTINATION_HISTORY";
        String ROUTE_REQUESTING = "ROUTE_REQUESTING";
        String HOME_CURRENT_FRAGMENT = "HOME_CURRENT_FRAGMENT";
        String MARK_ABNORMAL_ITEM_LIST = "MARK_ABNORMAL_ITEM_LIST";

    }
}
