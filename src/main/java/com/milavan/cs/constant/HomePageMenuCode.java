/*
 * Pairs each home-page menu entry with a menu code, equal to its constant name, and a page URL or
 * route; both getters return these values as given.
 */
package com.milavan.cs.constant;

public enum HomePageMenuCode {
    DeliveryTaskList("DeliveryTaskList", "https://static.example/app_local//lds_epod_app/0.0.1/index.html#/task-list-page"),
    /**
     * Pickup and Transfer carry an empty URL rather than null, so callers receive an empty string
     * for them.
     */
    Pickup("Pickup", ""),
    Transfer("Transfer", ""),
    History("History", "cnuni://app.example/deliver_scan_check"),
    Me("Me", "cnuni://app.example/station_home_page"),
    /**
     * Debug reuses the same route as Me.
     */
    Debug("Debug","cnuni://app.example/station_home_page"),
    ;

    String menuCode;
    String pageUrl;

    HomePageMenuCode(String menuCode, String pageUrl) {
        this.menuCode = menuCode;
        this.pageUrl = pageUrl;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
