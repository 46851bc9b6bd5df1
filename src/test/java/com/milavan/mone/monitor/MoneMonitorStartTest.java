package com.milavan.mone.monitor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.milavan.mone.monitor.base.enums.Env;
import com.milavan.mone.monitor.reporter.config.MonitorReporterConfig;
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorConfig;
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig;
import com.milavan.mone.monitor.ue.launch.LaunchMonitorConfig;
import com.milavan.mone.monitor.ue.launch.entity.LaunchPageAlias;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.MoneMonitorBuilder;
import app.util.MonitorPlugin;
import com.milavan.mone.monitor.base.plugin.MonitorPluginManager;

/** The monitor as the app's monitor setup (MoneMonitorInit) starts it: a launch from the launcher to the home screen is reported. */
@RunWith(RobolectricTestRunner.class)
public class MoneMonitorStartTest {

    public static class HomeActivity extends Activity {
    }

    /**
     * The monitor is one per process and starts once: the app's start (EsApp -> PlatformApp.initMone ->
     * MoneMonitorInit) or an earlier test in this JVM has already started it with its own set-up (the app's
     * aliases, its blank check off, its report proxies). A new process has none: stop and forget that one,
     * so this test's set-up is the one that starts.
     */
    @Before
    public void forgetTheMonitorAnEarlierStartLeft() throws Exception {
        MonitorPluginManager plugins = MonitorPluginManager.Companion.getInstance();
        for (MonitorPlugin plugin : plugins.getPlugins().values()) {
            plugin.stop();
        }
        plugins.getPlugins().clear();
        java.lang.reflect.Field initialized = MoneMonitor.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(MoneMonitor.Companion.getInstanceLazy(), false);
    }

    @Test
    public void startedMonitorReportsColdStartPageFramesAndBlankRatioOfTheHomeScreen() throws Exception {
        BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
        MoneMonitorBuilder builder = new MoneMonitorBuilder(Env.ONLINE);
        LaunchMonitorConfig launch = new LaunchMonitorConfig();
        launch.addAlias(HomeActivity.class, LaunchPageAlias.HOME);
        builder.setLaunchMonitorConfig(launch);
        MonitorReporterConfig reporter = new MonitorReporterConfig();
        reporter.setReportProxy(reports::add);
        builder.setReporterConfig(reporter);
        builder.setFrameMonitorConfig(new FrameMonitorConfig(true));
        builder.setBlankMonitorConfig(new BlankMonitorConfig(true, 250, null, null));
        MoneMonitor.Companion.getInstanceLazy().init(RuntimeEnvironment.getApplication(), builder).start();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // the app's screens hand their window focus to AppMethodBeat.at (onWindowFocusChanged)
        AppMethodBeat.at(home.get(), true);
        home.pause();

        Map<String, String> byType = new HashMap<>();
        long end = System.currentTimeMillis() + 10_000;
        while (byType.size() < 4 && System.currentTimeMillis() < end) {
            Map<String, String> r = reports.poll(500, TimeUnit.MILLISECONDS);
            if (r != null) byType.put(r.get("type"), r.get("value"));
        }
        String home_ = HomeActivity.class.getName();
        assertTrue(byType.toString(), byType.get("0").contains("\"createdByLaunchActivity\":true")
                && byType.get("0").contains("\"pageAlias\":\"home\"") && byType.get("0").contains(home_));
        assertTrue(byType.toString(), byType.get("10").contains("\"pageName\":\"" + home_ + "\"") && byType.get("10").contains("pageReadyTime"));
        assertTrue(byType.toString(), byType.get("7").contains("\"frameCount\":0"));
        assertTrue(byType.toString(), byType.get("9").contains("whiteRate"));
    }
}
