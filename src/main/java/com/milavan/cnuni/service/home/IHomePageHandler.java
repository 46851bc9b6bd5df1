/*
 * Callbacks to show a home menu, return home, and report the URL of a loaded home page.
 */
package com.milavan.cnuni.service.home;

public interface IHomePageHandler {
    void showHomeMenu();

    void goHome();

    void onHomePageLoaded(String url);
}
