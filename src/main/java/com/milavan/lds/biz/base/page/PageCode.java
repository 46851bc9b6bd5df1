/*
 * String codes that identify business pages. Several codes share a constant name with PageKey but
 * hold a different value: AUTHENTICATION is "qualification" here and "authentication-page" there.
 * The two sets therefore cannot be swapped for one another.
 */
package com.milavan.lds.biz.base.page;

public abstract class PageCode {

    public static final String FINANCE_CENTER = "bill";
    public static final String AUTHENTICATION = "qualification";
    public static final String DRAFTS = "drafts";
    public static final String EXP_RECEIVE = "scan-pickup-check";
    public static final String PROXY_GOT_PARCEL = "proxy-got-parcel-page";
    public static final String PROXY_MARK_FAIL = "markFail";
    public static final String EXCEPTION_SCAN_REGISTRATION_PAGE = "qcRegister";
    public static final String EXCEPTION_SCAN_AUTO_PROCESS_PAGE = "qcAuto";
}
