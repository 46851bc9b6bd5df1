package com.milavan.wenger_upgrade.upgrader.model;

/** A published app package. */
public class AppPackageInfo {
    public String appId;
    public String appVersion;
    public String packageUrl;
    public String md5;
    public String releaseNote;
}
