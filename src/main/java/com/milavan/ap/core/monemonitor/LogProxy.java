/*
 * Forwards the monitor SDK's non-debug log calls to HunterTrack's sls channel under the
 * MONE_MONITOR action, sending the extra info as a single JSON string.
 */
package com.milavan.ap.core.monemonitor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.impl.track.HunterTrack;
import com.milavan.mone.monitor.base.enums.LogLevel;
import com.milavan.mone.monitor.reporter.impl.ILogServiceOpen;

import java.util.HashMap;
import java.util.Map;

public class LogProxy extends ILogServiceOpen {
    @Override
    public void log(@NonNull String tag, @NonNull LogLevel logLevel, @NonNull String text, @NonNull Map<String, String> extInfo) {
        // Debug entries are dropped before any map is built.
        if (logLevel == LogLevel.DEBUG) {
            return;
        }
        // The tag, level and text are not copied into the map; only extInfo is, under the
        // "mone_args" key.
        Map<String, String> map = new HashMap<>();
        if (extInfo != null) {
            map.put("mone_args", JSON.toJSONString(extInfo));
        }
        HunterTrack.getInstance().sls(MoneMonitorInit.ACTION, map);
    }
}
