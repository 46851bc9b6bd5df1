/*
 * String keys that name app pages and one function entry, kept as constants so callers refer to a
 * page without repeating the literal. Most values end in "-page", but FUNCTION_APP_UPGRADE ends in
 * "-function" and EXCEPTION_REGIST has neither suffix. The class is abstract and holds only static
 * fields, so callers use its constants without creating an instance.
 */
package com.milavan.lds.biz.base.page;

public abstract class PageKey {

    public static final String MY_HOME = "my-home-page";
    public static final String ME = "my-info-page";
    public static final String AUTHENTICATION = "authentication-page";
    /**
     * Shares its name with PageCode.PROXY_GOT_PARCEL, but its value is "scan-receive-page", which
     * is not built from that code.
     */
    public static final String PROXY_GOT_PARCEL = "scan-receive-page";
    public static final String PROXY_MARK_FAIL = "proxy-mark-fail-page";
    public static final String TASK_LIST = "task-list-page";
    public static final String PICKUP = "pickup-page";
    public static final String BATCH_SCAN = "batch-scan-page";
    public static final String TRANSFER = "scan-transfer-page";
    public static final String HISTORY = "history-page";
    public static final String FINANCE_CENTER = "finance-center-page";
    public static final String FEEDBACK = "user-feedback-page";
    public static final String FUNCTION_APP_UPGRADE = "app-upgrade-function";

    public static final String DRAFT_BOX = "draft-box-page";

    public static final String EXP_RECEIVE = "scan-pickup-check-page";

    public static final String AUTHENTICATION_INFO = "authentication-info-page";

    public static final String BATCH_TRANSFER = "batch-transfer-page";

    public static final String EXCEPTION_SCAN_REGISTRATION_PAGE = "scan-registration-page";
    public static final String EXCEPTION_SCAN_AUTO_PROCESS_PAGE = "scan-auto-process-page";

    public static final String EXCEPTION_REGIST = "exception-regist";
    public static final String LOCKER_LOGIN = "locker-qr-code-login-page";

}
