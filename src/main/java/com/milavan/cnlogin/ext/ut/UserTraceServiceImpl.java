/*
 * Forwards tracking calls to the UT analytics tracker and mirrors each custom event into an
 * app-monitor point. sendUT is the main path: it times paired "_commit" and "_success" events
 * through durationMap and adds a device hash bucket. It then sends the hit and passes the same
 * properties to addMonitorTrack, which splits the event name into action and status dimensions.
 * Page and account methods delegate straight to the tracker, a few of them guarding against
 * methods missing from the linked library.
 */
package com.milavan.cnlogin.ext.ut;

import android.text.TextUtils;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.UserTrackService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.ut.AppMonitorAdapter;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserTraceServiceImpl implements UserTrackService {
    /**
     * Maps an action name to the time in milliseconds of its last "_commit" event; a repeated
     * commit overwrites the start, and a matching success removes the entry.
     */
    private Map<String, Long> durationMap = new ConcurrentHashMap<>();
    public static final String TAG = "UserTraceImpl";

    /**
     * Builds the monitor dimensions from the event fields and commits them as a success point; any
     * error is logged and never reaches sendUT.
     */
    private void addMonitorTrack(String page, String eventName, String arg2, String arg3, String monitor, Map<String, String> param, int eventId) {
        try {
            Map<String, String> dimenMap = new HashMap<>();

            dimenMap.put("eventId", String.valueOf(eventId));

            if (!TextUtils.isEmpty(page)) {
                dimenMap.put("page", page);
            }
            if (!TextUtils.isEmpty(arg2)) {
                dimenMap.put("arg2", arg2);
            }
            if (!TextUtils.isEmpty(arg3)) {
                dimenMap.put("arg3", arg3);
            }
            if (!TextUtils.isEmpty(eventName)) {

                // "login_success" yields action "login" and status "success", while "login_start"
                // has no known suffix and becomes action "login_start" with no status.
                if (!TextUtils.isEmpty(eventName) && (eventName.endsWith("_commit") || eventName.endsWith("_success") || eventName.endsWith("_failure") || eventName.endsWith("_cancel"))) {
                    int index = eventName.lastIndexOf("_");
                    String action = eventName.substring(0, index);
                    String status = eventName.substring(index + 1);
                    dimenMap.put("action", action);
                    dimenMap.put("status", status);
                } else {
                    dimenMap.put("action", eventName);
                }

                dimenMap.put("arg1", eventName);
            }

            if (param != null && !param.isEmpty()) {
                // Added last, so caller properties override the page, arg and action keys set
                // above.
                dimenMap.putAll(param);
            }

            // A "monitor" property of "T" routes the event to the point_rpc point; anything else,
            // including null, goes to point_trace.
            if (TextUtils.equals("T", monitor)) {
                AppMonitorAdapter.commitSuccess("cnloginsdk", "point_rpc", dimenMap);
            } else {
                AppMonitorAdapter.commitSuccess("cnloginsdk", "point_trace", dimenMap);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogAdapter.e(TAG, "addMonitorTrack error", e);
        }
    }

    /**
     * A commit at 1000 ms followed by a success at 1350 ms gives 350; a success without an earlier
     * commit, and every other suffix, gives 0, which sendUT treats as no duration.
     */
    private long getDuration(String eventName) {
        long duration = 0;
        if (!TextUtils.isEmpty(eventName) && (eventName.endsWith("_commit") || eventName.endsWith("_success"))) {
            int index = eventName.lastIndexOf("_");
            String action = eventName.substring(0, index);
            String status = eventName.substring(index + 1);
            if (TextUtils.equals(status, "commit")) {
                durationMap.put(action, System.currentTimeMillis());
            } else if (TextUtils.equals(status, "success")) {
                Long durationStart = durationMap.get(action);
                if (durationStart != null && durationStart > 0) {
                    duration = System.currentTimeMillis() - durationStart;
                    durationMap.remove(action);
                }
            }
        }
        return duration;
    }

    public void addExtra(Map<String, String> map) {
        try {
            String utdid = DataProviderFactory.getDataProvider().getUtdid();
            // Buckets the device id into 0 to 9999 instead of sending it raw; a null id throws
            // NullPointerException, which is caught, and the key is then left out.
            map.put("utdid_hash", String.valueOf(Math.abs(utdid.hashCode()) % 10000));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String getDeviceUtdid() {
        return UTDevice.getUtdid(DataProviderFactory.getDataProvider().getApplicationContext());
    }

    @Override
    public Map<String, String> getPageProperties(Object page) {
        return UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);
    }

    @Override
    public void pageAppear(Object page, String pageName, boolean isUpdate) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName, isUpdate);
        } catch (NoSuchMethodError e) {
            LogAdapter.e(TAG, "pageAppear " + e.getMessage(), e);
        }
    }

    @Override
    public void pageDisAppear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    @Override
    public void sendUT(String page, String eventName, String arg2, String arg3, Map<String, String> propertyMap, int eventId) {
        // Events without a name are dropped before any timing state changes.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            String monitor = "";
            // A non-null caller map is modified in place and gets the duration and utdid_hash
            // entries added to it.
            if (propertyMap != null) {
                monitor = propertyMap.get("monitor");
            } else {
                propertyMap = new HashMap<>();
            }

            long duration = getDuration(eventName);
            if (duration > 0) {
                propertyMap.put("duration", String.valueOf(duration));
            }
            addExtra(propertyMap);


            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, eventName, arg2, arg3, propertyMap);
            builder.setProperties(propertyMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            // The monitor receives the already enriched map, so its dimensions include duration
            // and utdid_hash too.
            addMonitorTrack(page, eventName, arg2, arg3, monitor, propertyMap, eventId);
        } catch (Exception e) {
            e.printStackTrace();
            LogAdapter.e(TAG, "setExposureEvent error", e);
        }
    }

    @Override
    public void skipPage(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }

    @Override
    public void updatePageProperties(Object page, Map<String, String> propertyMap) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, propertyMap);
    }

    @Override
    public void updateUserAccount(String usrNick, String userId, String openId, String extra) {
        // On an Exception this retries the three-argument overload without extra; a
        // NoSuchMethodError is an Error, so it skips that retry and is only logged.
        try {
            UTAnalytics.getInstance().updateUserAccount(usrNick, userId, openId, extra);
        } catch (Exception e) {
            LogAdapter.e(TAG, "updateUserAccount error " + e.getMessage(), e);
            try {
                UTAnalytics.getInstance().updateUserAccount(usrNick, userId, openId);
            } catch (Throwable t) {
                LogAdapter.e(TAG, "updateUserAccount second error " + t.getMessage(), t);
            }
        } catch (NoSuchMethodError e) {
            LogAdapter.e(TAG, "updateUserAccount error " + e.getMessage(), e);
        }
    }
}
