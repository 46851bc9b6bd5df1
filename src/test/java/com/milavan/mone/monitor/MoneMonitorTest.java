package com.milavan.mone.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.FrameMetrics;

import com.milavan.mone.monitor.base.MoneMonitorCore;
import com.milavan.mone.monitor.base.enums.Env;
import com.milavan.mone.monitor.base.enums.LogLevel;
import com.milavan.mone.monitor.device.DeviceMonitorConfig;
import com.milavan.mone.monitor.device.DeviceMonitorPlugin;
import com.milavan.mone.monitor.device.memory.MemoryMonitorPlugin;
import com.milavan.mone.monitor.network.entity.MtopMonitorConfig;
import com.milavan.mone.monitor.network.mtop.MtopMonitorPlugin;
import com.milavan.mone.monitor.reporter.ReporterManager;
import com.milavan.mone.monitor.reporter.ReporterModule;
import com.milavan.mone.monitor.reporter.config.MonitorReporterConfig;
import com.milavan.mone.monitor.reporter.impl.ILogServiceOpen;
import com.milavan.mone.monitor.ue.frame.FrameMonitorPlugin;
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.FrameMetricsBuilder;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.Logger;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/** The monitor's reporter as the app's monitor setup wires it: plugins and log lines reach the app's proxies. */
@RunWith(RobolectricTestRunner.class)
public class MoneMonitorTest {
    private final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    private final BlockingQueue<Map<String, String>> logs = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MoneMonitorCore.Companion.getInstance().init(app, Env.PRE);
        ReporterModule.Companion.getInstance().registerServices();
        MonitorReporterConfig config = new MonitorReporterConfig();
        config.setReportProxy(reports::add);
        config.setLogProxy(new ILogServiceOpen() {
            @Override
            public void log(String tag, LogLevel logLevel, String message, Map<String, String> params) {
                if (logLevel == LogLevel.WARN) logs.add(params);
            }
        });
        ReporterManager.Companion.getInstance().setConfigAndInitDevice(config);
    }

    @Test
    public void lowMemoryIsReportedThroughTheReportProxy() throws Exception {
        new MemoryMonitorPlugin().start();
        app.onLowMemory();
        Map<String, String> report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        assertEquals("4", report.get("type"));
        assertEquals("memoryMetricsMonitor", report.get("eventSubType"));
        assertEquals("PRE", report.get("appEnv"));
        assertEquals("MONE_MONITOR", report.get("eventType"));
        assertTrue(report.get("value"), report.get("value").contains("totalMemory"));
    }

    @Test
    public void aFailingReportProxyFallsBackToUserTrack() throws Exception {
        ReporterManager.Companion.getInstance().getConfig().setReportProxy(data -> {
            throw new IllegalStateException("proxy down");
        });
        new MemoryMonitorPlugin().start();
        app.onLowMemory();
        boolean sent = false;
        for (int i = 0; i < 100 && !sent; i++) {
            Thread.sleep(100);
            sent = ShadowLog.getLogsForTag("UT").stream().anyMatch(l -> l.msg.contains("memoryMetricsMonitor"));
        }
        assertTrue(sent);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void warningsGoToTheLogProxyAsLogReports() throws Exception {
        Logger.w("Probe", "disk almost full");
        Map<String, String> log = logs.poll(10, TimeUnit.SECONDS);
        assertNotNull(log);
        assertEquals("12", log.get("type"));
        assertTrue(log.get("value"), log.get("value").contains("disk almost full") && log.get("value").contains("WARN"));
    }

    @Test
    public void devicePluginReportsDeviceInfoAndBatteryDrain() throws Exception {
        BatteryManager bm = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_000_000);
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 75);
        DeviceMonitorPlugin plugin = new DeviceMonitorPlugin(new DeviceMonitorConfig(true));
        plugin.start();
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(300);
        sendBatteryLevel(80);
        Thread.sleep(1100);
        sendBatteryLevel(79);
        Map<String, Map<String, String>> byType = new HashMap<>();
        long end = System.currentTimeMillis() + 10_000;
        while (byType.size() < 2 && System.currentTimeMillis() < end) {
            Map<String, String> r = reports.poll(500, TimeUnit.MILLISECONDS);
            if (r != null) byType.put(r.get("type"), r);
        }
        plugin.stop();
        assertTrue(byType.toString(), byType.get("11").get("value").contains("\"batteryCapacity\":4000.0,\"batteryUsed\":0.0099"));
        assertTrue(byType.toString(), byType.get("2").get("value").contains("totalDisk"));
    }

    @Test
    public void gatewayCallsAreReportedButNotTheFilteredApis() throws Exception {
        MtopMonitorConfig config = new MtopMonitorConfig(Collections.singletonList("INNER"));
        config.setFilterList(Collections.singletonList("mtop.monitor.sls.token.query"));
        MtopMonitorPlugin plugin = new MtopMonitorPlugin(config);
        plugin.onRegister();
        plugin.start();
        // the plugin attaches itself in the background; the app's start (MtopLog) may have given INNER its filter chain already
        for (int i = 0; i < 100 && !attachedToInner(plugin); i++) Thread.sleep(50);
        Mtop mtop = Mtop.instance("INNER", app);
        mtop.build(request("mtop.monitor.sls.token.query"), null).syncRequest();
        mtop.build(request("mtop.station.parcel.query"), null).syncRequest();
        Map<String, String> report = reports.poll(10, TimeUnit.SECONDS);
        plugin.stop();
        assertNotNull(report);
        assertEquals("6", report.get("type"));
        assertTrue(report.get("value"), report.get("value").contains("\"apiName\":\"mtop.station.parcel.query\"")
                && report.get("value").contains("\"isSuccess\":false"));
    }

    @Test
    public void framePluginCountsSlowFramesOfAPageAsStutter() throws Exception {
        FrameMonitorPlugin plugin = new FrameMonitorPlugin(new FrameMonitorConfig(true));
        plugin.onRegister();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onPageEnter(page);
        plugin.onFrameMetricsAvailable(page.getWindow(), frame(50_000_000L), 0);
        plugin.onFrameMetricsAvailable(page.getWindow(), frame(10_000_000L), 0);
        plugin.onPageLeave(page);
        Map<String, String> report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        assertEquals("7", report.get("type"));
        assertTrue(report.get("value"), report.get("value").contains("\"frameCount\":2")
                && report.get("value").contains("\"stutterFrameCount\":1") && report.get("value").contains("\"slideFrameCount\":0"));
    }

    private static FrameMetrics frame(long drawNanos) throws Exception {
        return new FrameMetricsBuilder().setMetric(FrameMetrics.DRAW_DURATION, drawNanos).build();
    }

    /** Whether the plugin is in INNER's after-filter chain (the chain keeps its filters to itself). */
    private static boolean attachedToInner(Object plugin) throws Exception {
        Object chain = MtopSetting.getMtopConfigByID("INNER").filterManager;
        if (!(chain instanceof app.util.DefaultFilterManager)) return false;
        java.lang.reflect.Field filters = app.util.DefaultFilterManager.class.getDeclaredField("afterFilters");
        filters.setAccessible(true);
        return ((java.util.List<?>) filters.get(chain)).contains(plugin);
    }

    private static MtopRequest request(String api) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setData("{}");
        return request;
    }

    private void sendBatteryLevel(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
