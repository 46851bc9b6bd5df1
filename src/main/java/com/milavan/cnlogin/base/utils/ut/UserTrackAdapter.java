/*
 * Forwards page and event tracking calls to the UserTrackService from ServiceFactory, fetched
 * again on every call, so a service registered later is picked up. Without a service, each call
 * does nothing except log a warning, and only when the debug flag was set at class load.
 */
package com.milavan.cnlogin.base.utils.ut;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.init.Debuggable;
import com.milavan.cnlogin.base.service.UserTrackService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserTrackAdapter {
    private static final String TAG = "UserTrackAdapter";
    /**
     * Read once when the class loads, so later changes to the debug setting are not seen here.
     */
    private static final boolean DEBUG = Debuggable.isDebug();

    /**
     * Without a service this returns a new empty map; with one, the service's result is returned
     * unchanged.
     */
    public static Map<String, String> getPageProperties(Object object) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            return userTrackService.getPageProperties(object);
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
            return new HashMap<>();
        }
    }

    /**
     * Properties are pushed only after the page appears and only for a non-empty map; isSkipPage
     * passes straight to the service.
     */
    public static void pageAppear(Object object, String arg1, boolean isSkipPage, @Nullable Map<String, String> map) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            userTrackService.pageAppear(object, arg1, isSkipPage);
            if (map != null && !map.isEmpty()) {
                userTrackService.updatePageProperties(object, map);
            }
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
        }
    }

    public static void pageDisAppear(Object object) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            userTrackService.pageDisAppear(object);
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
        }
    }

    /**
     * The service takes eventId as its last argument, after the map, while this method takes it
     * second.
     */
    public static void sendUT(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            userTrackService.sendUT(pageName, arg1, arg2, arg3, args, eventId);
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
        }
    }

    public static void skipPage(Object object) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            userTrackService.skipPage(object);
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
        }
    }

    public static void updateUserAccount(String arg1, String arg2, String arg3, String arg4) {
        UserTrackService userTrackService = ServiceFactory.getService(UserTrackService.class);
        if (userTrackService != null) {
            userTrackService.updateUserAccount(arg1, arg2, arg3, arg4);
        } else {
            if (DEBUG) {
                LogAdapter.w(TAG, "UserTrackService is null!");
            }
        }
    }
}
