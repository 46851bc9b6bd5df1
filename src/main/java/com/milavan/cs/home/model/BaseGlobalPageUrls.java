/*
 * Maps page keys to page URLs by asking the runtime's page URL service, which resolves them with
 * the application context. Each getter just forwards one PageKey constant to getPageUrlByVersion.
 * No result is cached, so every call queries the service again.
 */
package com.milavan.cs.home.model;

import android.content.Context;

import com.milavan.cnuni.service.MilavanRuntime;

public abstract class BaseGlobalPageUrls {
    private static final String TAG = "BaseGlobalPageUrls";

    /**
     * Uses the application context, so no Activity is held.
     */
    private Context getContext() {
        return MilavanRuntime.getInstance().getApplication().getApplicationContext();
    }

    public String getAuthenticationPageUrl() {
        return getPageUrlByVersion(PageKey.PAGE_AUTHENTICATION_INFO_PAGE);
    }

    public String getHelperListPage() {
        return getPageUrlByVersion(PageKey.PAGE_HELPER_LIST_PAGE);
    }

    public String getHistoryListPageUrl() {
        return getPageUrlByVersion(PageKey.PAGE_HISTORY_LIST_PAGE);
    }

    public String getInviteNewHelperPage() {
        return getPageUrlByVersion(PageKey.PAGE_INVITE_NEW_HELPER_PAGE);
    }

    public String getLockerLoginPage() {
        return getPageUrlByVersion(PageKey.PAGE_LOCKER_LOGIN_PAGE);
    }

    public String getMyInfoPageUrl() {
        return getPageUrlByVersion(PageKey.PAGE_MY_INFO_PAGE);
    }

    public String getPageUrlByVersion(String pageKey) {
        return MilavanRuntime.getInstance().getPageUrlService()
                .getPageUrlByVersion(getContext(), pageKey);
    }

    public String getTaskListPageUrl() {
        return getPageUrlByVersion(PageKey.PAGE_TASK_LIST);
    }

    /**
     * Resolves the batch scan key, not PAGE_TRANSFER.
     */
    public String getTransferPageUrl() {
        return getPageUrlByVersion(PageKey.PAGE_BATCH_SCAN_PAGE);
    }

    /**
     * These keys double as HomeFragmentInfo.key values set by BaseHomeService.
     * PAGE_HOME_CONTAINER, PAGE_TRANSFER, PAGE_ME, PAGE_EXP and PAGE_PICKUP have no getter in this
     * class.
     */
    public static class PageKey {
        public static final String PAGE_HOME_CONTAINER = "home-page-container";
        public static final String PAGE_TRANSFER = "transfer";
        public static final String PAGE_ME = "page-me";
        public static final String PAGE_EXP = "menu-exp";
        public static final String PAGE_PICKUP = "pick-up";

        public static final String PAGE_AUTHENTICATION_INFO_PAGE = "authentication-info-page";
        public static final String PAGE_BATCH_SCAN_PAGE = "batch-scan-page";
        public static final String PAGE_HISTORY_LIST_PAGE = "history-page";
        public static final String PAGE_TASK_LIST = "task-list-page";
        public static final String PAGE_INVITE_NEW_HELPER_PAGE = "invite-new-helper-page";
        public static final String PAGE_LOCKER_LOGIN_PAGE = "locker-qr-code-login-page";
        public static final String PAGE_HELPER_LIST_PAGE = "helper-list-page";
        /**
         * Names a menu function rather than a page. createAppUpgradeFragmentInfo uses it as its
         * key, and it has no getter here.
         */
        public static final String FUNCTION_APP_UPGRADE = "app-upgrade-function";
        public static final String PAGE_MY_INFO_PAGE = "my-info-page";
    }
}
