/*
 * Holds the details of an available app update as public fields. These are the plan id, the
 * version, the package URL, whether the update is forced and a local APK path, all set by one
 * constructor.
 */
package com.milavan.cnuni.service.eventbus.event;

public class AppUpdateEvent {
    public long planId;
    public String appVersion;
    public String packageUrl;
    public boolean forceUpdate;
    public String localApkPath;

    public AppUpdateEvent(long planId, String appVersion, String packageUrl, boolean forceUpdate, String localApkPath) {
        this.planId = planId;
        this.appVersion = appVersion;
        this.packageUrl = packageUrl;
        this.forceUpdate = forceUpdate;
        this.localApkPath = localApkPath;
    }
}
