/*
 * Page and event tracking contract. Page lifecycle and page properties are keyed by an arbitrary
 * Object owner, alongside device utdid lookup, event sending and account updates.
 */
package com.milavan.cnlogin.base.service;

import java.util.Map;

public interface UserTrackService {
    
    void pageAppear(Object who, String pageName, boolean isPageName);

    void pageDisAppear(Object who);

    void skipPage(Object who);

    void updatePageProperties(Object who, Map<String, String> properties);

    Map<String, String> getPageProperties(Object who);

    String getDeviceUtdid();

    void sendUT(String page, String key, String value, String arg1, Map<String, String> property, int type);

    void updateUserAccount(String accessToken, String nick, String CNUserId, String message);
}
