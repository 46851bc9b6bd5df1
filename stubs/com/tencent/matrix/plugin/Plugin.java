// Stand-in for Tencent Matrix (APM engine, not served here): a monitoring plugin. The engine's
// detectors are not rebuilt; a plugin keeps its state and hands issues to its listener.
package com.tencent.matrix.plugin;

import android.app.Application;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private Application application;
    private PluginListener listener;
    private boolean started;

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
    }

    public Application getApplication() {
        return application;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isPluginStarted() {
        return started;
    }

    public abstract String getTag();

    public void onDetectIssue(Issue issue) {
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
