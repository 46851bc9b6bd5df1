package com.milavan.ap.core.calllog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.jsbridge.bridge.bean.OutgoingEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 外呼记录：保存H5发起的外呼事件，通话记录变化时把该号码在外呼之后的通话记录补进事件
 */
public class OutgoingCallManager {

    private static final String TAG = "OutgoingCallManager";

    private static volatile OutgoingCallManager instance;

    private final Context context;

    private boolean observing;

    private OutgoingCallManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static OutgoingCallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OutgoingCallManager.class) {
                if (instance == null) {
                    instance = new OutgoingCallManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fills the saved events from the call log now, and again whenever the call log changes.
     */
    public synchronized void init() {
        if (!observing && hasPermission()) {
            try {
                context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
                        new ContentObserver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onChange(boolean selfChange) {
                                syncCallLogs();
                            }
                        });
                observing = true;
            } catch (Exception e) {
                ApLog.e(TAG, "init", e);
            }
        }
        syncCallLogs();
    }

    public synchronized void saveOutgoingEvent(OutgoingEvent event) {
        EventPersistence persistence = EventPersistence.getInstance();
        List<OutgoingEvent> events = persistence.getEvents();
        events.add(event);
        persistence.saveEvents(events);
        init();
    }

    /**
     * Adds to each saved event the call log entries of its number since its start, once each.
     */
    public synchronized void syncCallLogs() {
        if (!hasPermission()) {
            return;
        }
        EventPersistence persistence = EventPersistence.getInstance();
        List<OutgoingEvent> events = persistence.getEvents();
        boolean changed = false;
        for (OutgoingEvent event : events) {
            Set<String> known = new HashSet<>();
            for (CallLogItem item : event.callLogs) {
                known.add(item.id);
            }
            for (CallLogItem item : query(event.phoneNumber, event.startTime)) {
                if (known.add(item.id)) {
                    event.callLogs.add(item);
                    changed = true;
                }
            }
        }
        if (changed) {
            persistence.saveEvents(events);
        }
    }

    private List<CallLogItem> query(String number, long since) {
        List<CallLogItem> items = new java.util.ArrayList<>();
        String selection = CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.DATE + ">=?";
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE},
                selection, new String[]{number, String.valueOf(since)}, CallLog.Calls.DATE + " asc")) {
            while (cursor != null && cursor.moveToNext()) {
                CallLogItem item = new CallLogItem();
                item.id = cursor.getString(0);
                item.outgoingNumber = cursor.getString(1);
                item.type = cursor.getInt(2);
                item.duration = cursor.getInt(3);
                item.date = cursor.getLong(4);
                items.add(item);
            }
        } catch (Exception e) {
            ApLog.e(TAG, "query", e);
        }
        return items;
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }
}
