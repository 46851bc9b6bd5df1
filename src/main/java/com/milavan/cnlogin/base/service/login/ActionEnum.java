/*
 * Lists the possible reactions and maps a name onto one of them.
 */
package com.milavan.cnlogin.base.service.login;

public enum ActionEnum {
    NONE,
    TOAST,
    ALERT,
    H5,
    NATIVE;

    /**
     * Matching ignores case, so "h5" gives H5; a null or unknown name falls back to TOAST, not
     * NONE.
     */
    public static ActionEnum getEnumOrDefaultAction(String actionName) {
        if (actionName == null) {
            return TOAST;
        }
        for (ActionEnum actionEnum : values()) {
            if (actionEnum.name().equalsIgnoreCase(actionName)) {
                return actionEnum;
            }
        }
        return TOAST;
    }
}
