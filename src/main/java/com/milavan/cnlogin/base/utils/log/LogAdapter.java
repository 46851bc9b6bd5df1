/*
 * Forwards log calls to the LogService registered in ServiceFactory. When no service is
 * registered, only a local copy of the tag is prefixed, and nothing is emitted.
 */
package com.milavan.cnlogin.base.utils.log;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.LogService;

public class LogAdapter {

    private static final String TAG_SERVICE_NULL = "NOS_";


    /**
     * Debug messages are sent at the service's info level, because the call is to i.
     */
    public static void d(String tag, String msg) {
        if (ServiceFactory.getService(LogService.class) != null) {
            ServiceFactory.getService(LogService.class).i(tag, msg);
        } else {
            tag = TAG_SERVICE_NULL + tag;
        }
    }

    public static void i(String tag, String msg) {
        if (ServiceFactory.getService(LogService.class) != null) {
            ServiceFactory.getService(LogService.class).i(tag, msg);
        } else {
            tag = TAG_SERVICE_NULL + tag;
        }
    }

    public static void w(String tag, String msg) {
        if (ServiceFactory.getService(LogService.class) != null) {
            ServiceFactory.getService(LogService.class).w(tag, msg);
        } else {
            tag = TAG_SERVICE_NULL + tag;
        }
    }

    public static void e(String tag, String msg) {
        // Delegates with a null throwable, so both error overloads reach the service the same way.
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (ServiceFactory.getService(LogService.class) != null) {
            ServiceFactory.getService(LogService.class).e(tag, msg, throwable);
        } else {
            tag = TAG_SERVICE_NULL + tag;
        }
    }
}
