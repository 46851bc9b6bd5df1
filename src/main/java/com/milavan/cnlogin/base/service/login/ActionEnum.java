package com.milavan.cnlogin.base.service.login;

public enum ActionEnum {
    NONE,
    TOAST,
    ALERT,
    H5,
    NATIVE;

    /**
     * Name match ignores case; null or unrecognised input falls back to TOAST, never NONE.
     */
    public static ActionEnum getEnumOrDefaultAction(String obj) {
        if (obj == null) {
            return TOAST;
        }
        for (ActionEnum actionEnum : values()) {
            if (actionEnum.name().equalsIgnoreCase(obj)) {
                return actionEnum;
            }
        }
        return TOAST;
    }
}
