package com.milavan.cnlogin.ext.utils;

/**
 * Log tags of the ext module's gateway helpers.
 */
public enum LogTag {
    CNMEMBER_MTOP("CnMember_Mtop");

    private final String tag;

    LogTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
