package com.milavan.cnuni.adapter.log;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CLogTest {

    @After
    public void reset() {
        CLog.setLogger(null);
    }

    /** After initTLog every level reaches TLog under "<module>.<tag>"; objects go as JSON. */
    @Test
    public void initTLogRoutesEachLevelToTLog() {
        CLog.initTLog(RuntimeEnvironment.getApplication(), "key", "sec", "com.milavan.cs.global.es", "7.5.3", "utdid");
        CLog.i("Scan", "parcel in");
        CLog.w("Upload", "Net", "slow");
        CLog.e(Collections.singletonMap("code", 7));
        CLog.e("Upload", "failed", new IllegalStateException("boom"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertTrue(logs.stream().anyMatch(l -> l.tag.equals("DEFAULT.Scan") && l.msg.equals("parcel in") && l.type == Log.INFO));
        assertTrue(logs.stream().anyMatch(l -> l.tag.equals("Upload.Net") && l.msg.equals("slow") && l.type == Log.WARN));
        assertTrue(logs.stream().anyMatch(l -> l.tag.equals("DEFAULT.CLog") && l.msg.equals("{\"code\":7}")));
        assertTrue(logs.stream().anyMatch(l -> l.tag.equals("DEFAULT.Upload") && l.msg.startsWith("failed\njava.lang.IllegalStateException: boom")));
    }

    /** A failing adapter never breaks the caller. */
    @Test
    public void aThrowingAdapterIsSwallowed() {
        ICLogAdapter broken = new TLogAdapter() {
            @Override
            public void i(String module, String tag, String msg) {
                throw new IllegalStateException("disk full");
            }
        };
        CLog.setLogger(broken);
        CLog.i("Scan", "still fine");
        assertEquals(0, ShadowLog.getLogsForTag("DEFAULT.Scan").size());
    }
}
