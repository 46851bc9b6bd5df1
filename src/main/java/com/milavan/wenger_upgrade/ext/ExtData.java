/*
 * Plain holder for what is known about one installed extension: its app id, version, optional
 * version rules and ExtType. ExtOTAUtils.install fills it and stores it as JSON under the app id,
 * and obtainExtData parses it back.
 */
package com.milavan.wenger_upgrade.ext;

import androidx.annotation.NonNull;

/**
 * 记录当前插件的版本名称，版本号
 */
public class ExtData {

    /**
     * ota 获取包，需要应用id，
     */
    private String appId;

    /**
     * 版本名
     */
    private String appVersion;

    /**
     * 附加内容，如：版本规则，或版本范围
     */
    private String appVersionRules;

    /**
     * {@link ExtType}扩展类型/升级类型
     */
    private ExtType type;

    /**
     * ExtOTAUtils.install always passes ExtType.APP_VERSION and uses the bean's extension content
     * as the rules text.
     */
    public ExtData(String appId, String appVersion, String appVersionRules, ExtType type) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.appVersionRules = appVersionRules;
        this.type = type;
    }

    /**
     * The empty constructor and the setters give fastjson a way to rebuild an instance from the
     * stored JSON.
     */
    public ExtData() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionRules() {
        return appVersionRules;
    }

    public ExtType getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionRules(String appVersionRules) {
        this.appVersionRules = appVersionRules;
    }

    public void setType(ExtType type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints type before appVersionRules, which differs from the constructor's argument order.
        return "ExtData{" +
                "appId='" + appId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", type=" + type +
                ", appVersionRules='" + appVersionRules + '\'' +
                '}';
    }
}
