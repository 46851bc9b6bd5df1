/*
 * Holds one process-wide context that the other utilities read. It stays null until setContext is
 * called, and getApplication returns it only when that context is the Application itself.
 */
package com.milavan.wireless.hybridx.framework.util;

import android.app.Application;
import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        ContextUtil.sContext = context;
    }

    public static Application getApplication() {
        if(sContext instanceof Application){
            return (Application) sContext;
        }
        return null;
    }

}
