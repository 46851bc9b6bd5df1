/*
 * Turns on the crash reporter with debug mode, system, radio and events log dumps, and ANR capture
 * limited to the main thread with dumps of all threads. Deduplication is turned off. Before
 * enabling, it overrides the report upload host from an app string resource when that resource
 * exists and is non-empty. Any failure inside enable is logged rather than rethrown.
 */
package com.milavan.ap.core.init.task;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.runtime.MilavanRuntime;

import app.util.BaseTask;

public class CrashReportTask extends BaseTask {

    private static final String TAG = "CrashReportTask";

    public CrashReportTask(String name) {
        super(name, false);
    }
    
    private void initCrashReport() {
        ReporterConfigure config = new ReporterConfigure();
        config.setEnableDebug(true);
        config.setEnableDumpSysLog(true);
        config.setEnableDumpRadioLog(true);
        config.setEnableDumpEventsLog(true);
        config.setEnableCatchANRException(true);//开启主线程卡顿日志记录
        config.setEnableANRMainThreadOnly(true);//ANR捕获主线程
        config.setEnableDumpAllThread(true);//开启卡顿dump所有线程
        config.enableDeduplication = false;
        // This must run before enable so that the host override is already in the config handed to
        // the reporter.
        setAdashxServerHost(config);
        // For an app key "k" this gives "k@android". The plain app key is passed as the secret.
        String appKey = MilavanRuntime.getInstance().getAppKey() + "@android";
        String appSecret = MilavanRuntime.getInstance().getAppKey();
        try {
            MotuCrashReporter.getInstance().enable(MilavanRuntime.getInstance().getApplication(), appKey, appSecret, MilavanRuntime.getInstance().getAppVersion(),
                    MilavanRuntime.getInstance().getTtid(), MilavanRuntime.getInstance().getUtdid(), config);
        } catch (Exception e) {
            ApLog.e(TAG, "initCrashReport", e);
        }
    }

    @Override
    public void run() {
        initCrashReport();
    }

    /**
     * The resource is looked up by name at run time. getIdentifier returns 0 when there is no such
     * string, and the host then stays at the config default. An empty string also leaves the
     * default in place, and every exception here is swallowed.
     */
    public void setAdashxServerHost(ReporterConfigure config) {
        int resId = 0;

        try {
            Context context = MilavanRuntime.getInstance().getApplication();
            Resources rs = context.getResources();

            resId = rs.getIdentifier("utanalytics_https_host", "string", context.getPackageName());
            String apmHost = null;

            if (resId != 0) {
                apmHost = rs.getString(resId);
            }

            if (!TextUtils.isEmpty(apmHost)) {
                config.adashxServerHost = apmHost;
            }

            new StringBuilder().append("resId:").append(resId).append(" adashxServerHost : ").append(apmHost);
        } catch (Exception e) {
        }
    }
}
