package com.milavan.wireless.sdk.router.util;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Logging of the router under the tag "CNRouter".
 */
public class LogUtil {

    private static final String TAG = "CNRouter";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static String logActivityStackInfo(List<Activity> activities) {
        StringBuilder sb = new StringBuilder("[");
        if (activities != null) {
            for (Activity activity : activities) {
                sb.append(activity == null ? "null" : activity.getClass().getSimpleName()).append(',');
            }
        }
        return sb.append(']').toString();
    }

    public static String logTicketStackInfo(Map<String, ?> tickets) {
        return tickets == null ? "{}" : String.valueOf(tickets.keySet());
    }
}
