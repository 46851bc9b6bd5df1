/*
 * Configures and starts the monitor SDK, gated by an enable switch kept in the cache service.
 * updateConfig copies a remote Orange flag into that cache and initMoneMonitor reads it, so a
 * changed flag takes effect at the next initialisation, not the current one. Before starting, the
 * builder gets an environment mapped from the app env, launch aliases from an optional adapter, a
 * disabled MTOP config, the reporter proxies, and the frame and blank-screen settings. Each
 * outcome is logged to the SLS plan through the track service.
 */
package com.milavan.ap.core.monemonitor;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.mone.monitor.MoneMonitor;
import com.milavan.mone.monitor.base.enums.Env;
import com.milavan.mone.monitor.base.enums.LogLevel;
import com.milavan.mone.monitor.network.entity.MtopMonitorConfig;
import com.milavan.mone.monitor.reporter.config.MonitorReporterConfig;
import com.milavan.mone.monitor.ue.blank.entity.BlankMonitorConfig;
import com.milavan.mone.monitor.ue.frame.entity.FrameMonitorConfig;
import com.milavan.mone.monitor.ue.launch.LaunchMonitorConfig;
import com.milavan.mone.monitor.ue.launch.entity.LaunchPageAlias;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.MoneMonitorBuilder;

public class MoneMonitorInit {
    /**
     * LogProxy and ReportProxyJ use this same action name, so SDK traffic and this class's own
     * logs are grouped together.
     */
    public static final String ACTION = "MONE_MONITOR";
    private static final String TAG = "MoneMonitorInit";
    /**
     * Marked volatile so the double-checked lookup in getInstance never sees a partly built
     * instance.
     */
    private static volatile MoneMonitorInit instance;

    /**
     * Only setLaunchMonitorConfig reads this field, so setAliasAdapter must be called before
     * initMoneMonitor for the aliases to apply.
     */
    private AliasAdapter aliasAdapter;

    /**
     * The same string is used as both the cache namespace and the key of the enable switch.
     */
    private static final String SP_SPACE = "MONE_Monitor";
    private static final String SP_KEY_ENABLE = "MONE_Monitor";

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    /**
     * Private, so instances come only from getInstance. Injection fills iTrack and iCache, which
     * the other methods call directly.
     */
    private MoneMonitorInit() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Builds the three-field payload for this class's own SLS logs; level.name() gives the
     * constant name, for example "ERROR".
     */
    private Map<String, String> generateSlsLog(String tag, LogLevel level, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("level", level.name());
        map.put("msg", msg);
        return map;
    }

    public static MoneMonitorInit getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (MoneMonitorInit.class) {
                if (instance == null) {
                    instance = new MoneMonitorInit();
                }
            }
        }
        return instance;
    }

    private Env getMoneMonitorEnv() {
        // TEST maps to DAILY, PRE maps to PRE, and ONLINE or any other value maps to ONLINE.
        AppEnvEnum env = MilavanRuntime.getInstance().getAppEnv();
        switch (env) {
            case PRE:
                return Env.PRE;
            case TEST:
                return Env.DAILY;
            case ONLINE:
            default:
                return Env.ONLINE;
        }
    }

    private void setLaunchMonitorConfig(MoneMonitorBuilder builder) {
        // Without an adapter the launch config is still set, just with no aliases.
        LaunchMonitorConfig config = new LaunchMonitorConfig();
        if (aliasAdapter != null) {
            config.addAlias(aliasAdapter.getAliasHome(), LaunchPageAlias.HOME);
            config.addAlias(aliasAdapter.getAliasLogin(), LaunchPageAlias.LOGIN);
            config.addAlias(aliasAdapter.getAliasWelcome(), LaunchPageAlias.WELCOME);
        }
        builder.setLaunchMonitorConfig(config);
    }

    private void setMtopMonitorConfig(MoneMonitorBuilder builder) {
        // Builds an MTOP config limited to two app codes, with two API names excluded from
        // monitoring.
        List<String> appCodeList = new ArrayList<>();
        appCodeList.add("milavan");
        appCodeList.add("MILAVAN_US");
        MtopMonitorConfig mtopMonitorConfig = new MtopMonitorConfig(appCodeList);

        List<String> mtopList = new ArrayList<>();
        // 不监控的mtop请求
        mtopList.add("mtop.milavan.terminal.iot.maintenance.monitor.sls.token.query");
        mtopList.add("mtop.milavan.terminal.iot.maintenance.device.updateapp");
        mtopMonitorConfig.setFilterList(mtopList);

        builder.setMtopMonitorConfig(mtopMonitorConfig);
    }

    private void setReportConfig(MoneMonitorBuilder builder) {
        // Connects the three proxies: LogProxy for SDK logs, ReportProxyJ for reports, and
        // ExtInfoProxy for per-report identifiers.
        MonitorReporterConfig reportConfig = new MonitorReporterConfig();
        reportConfig.setLogProxy(new LogProxy());
        reportConfig.setReportProxy(new ReportProxyJ());
        reportConfig.setExtInfoProxy(new ExtInfoProxy());
        builder.setReporterConfig(reportConfig);
    }

    public void initMoneMonitor(Application application) {
        // Defaults to enabled. If the cache read throws, the error is logged and start-up
        // continues as if the switch were on.
        boolean enableMoneMonitor = true;
        try {
            enableMoneMonitor = iCache.get(SP_SPACE, SP_KEY_ENABLE, true);
        } catch (Exception e) {
            iTrack.log(ACTION, generateSlsLog(TAG, LogLevel.ERROR, "initMoneMonitor error with get sdk enable switch\n" + Log.getStackTraceString(e)), FlexPlan.SLS);
        }

        if (!enableMoneMonitor) {
            iTrack.log(ACTION, generateSlsLog(TAG, LogLevel.WARN, "mone monitor do not init because of disable"), FlexPlan.SLS);
            return;
        }

        MoneMonitorBuilder builder = new MoneMonitorBuilder(getMoneMonitorEnv());
        setLaunchMonitorConfig(builder);
        // MTOP监控默认关闭
        MtopMonitorConfig defaultMtopConfig = new MtopMonitorConfig(new ArrayList<>());
        defaultMtopConfig.setEnable(false);
        builder.setMtopMonitorConfig(defaultMtopConfig);
        setReportConfig(builder);
        builder.setFrameMonitorConfig(new FrameMonitorConfig(true));

        BlankMonitorConfig blankMonitorConfig = new BlankMonitorConfig(false, 250, null, null);
        builder.setBlankMonitorConfig(blankMonitorConfig);

        // Creates the SDK instance lazily, initialises it with every config set above, then starts
        // it. The success log below is written only if neither call throws.
        MoneMonitor.Companion.getInstanceLazy().init(application, builder).start();
        iTrack.log(ACTION, generateSlsLog(TAG, LogLevel.INFO, "mone monitor start success"), FlexPlan.SLS);
    }

    public void setAliasAdapter(AliasAdapter aliasAdapter) {
        this.aliasAdapter = aliasAdapter;
    }

    public void updateConfig() {
        try {
            // Boolean.parseBoolean is true only for "true" ignoring case. A missing config falls
            // back to "true", but a value such as "1" or "yes" disables monitoring.
            boolean enableMoneMonitor = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("monemonitor_upgrade", "isEnableMoneMonitor", "true"));
            // Only the cached value changes here; the running monitor is neither stopped nor
            // started, and the saved value is read by the next initMoneMonitor.
            iCache.save(SP_SPACE, SP_KEY_ENABLE, enableMoneMonitor);
            iTrack.log(ACTION, generateSlsLog(TAG, LogLevel.WARN, "mone monitor update config:" + enableMoneMonitor), FlexPlan.SLS);
        } catch (Exception e) {
            iTrack.log(ACTION, generateSlsLog(TAG, LogLevel.ERROR, "updateConfig error\n" + Log.getStackTraceString(e)), FlexPlan.SLS);
        }
    }

    /**
     * Supplies the activity classes that launch monitoring labels as the home, login and welcome
     * pages.
     */
    public interface AliasAdapter {
        Class<? extends Activity> getAliasHome();

        Class<? extends Activity> getAliasLogin();

        Class<? extends Activity> getAliasWelcome();
    }
}
