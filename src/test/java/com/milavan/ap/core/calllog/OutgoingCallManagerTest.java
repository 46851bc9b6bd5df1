package com.milavan.ap.core.calllog;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.core.application.RouteTables;
import com.milavan.ap.core.jsbridge.bridge.bean.OutgoingEvent;
import com.milavan.ap.feature.impl.cache.CacheManager;
import com.milavan.ap.runtime.MilavanRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallManagerTest {

    /** The phone's call log: two calls to 5551234 (one before the event) and one to another number. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{"1", "5551234", 2, 30, 500L}, {"2", "5551234", 2, 45, 2000L}, {"3", "5550000", 2, 10, 3000L}};
            for (Object[] row : rows) {
                if (row[1].equals(args[0]) && (Long) row[4] >= Long.parseLong(args[1])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A saved outgoing call gets the log entries of its number since it started, once each. */
    @Test
    public void savedCallGetsItsCallLogOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MilavanRuntime.getInstance().init(MilavanRuntime.InitParam.builder().application(app).build());
        RouteTables.register(app);
        ARouter.init(app);
        CacheManager.getInstance().init(app);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);

        OutgoingEvent event = new OutgoingEvent();
        event.phoneNumber = "5551234";
        event.startTime = 1000L;
        OutgoingCallManager manager = OutgoingCallManager.getInstance(app);
        manager.saveOutgoingEvent(event);
        manager.syncCallLogs();

        List<OutgoingEvent> events = EventPersistence.getInstance().getEvents();
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).callLogs.size());
        assertEquals("2", events.get(0).callLogs.get(0).id);
        assertEquals(45, events.get(0).callLogs.get(0).duration);
    }
}
