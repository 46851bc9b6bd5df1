// Stand-in for the UT tracking SDK's page tracker (com.ut.mini.UTPageHitHelper): it knows the page
// that appeared last.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();
    private volatile String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    void setCurrentPageName(String name) {
        currentPageName = name;
    }
}
