/*
 * Serializable bean for the latest-version notice read from Orange: version, download URL, how
 * many times to notify, and descriptions keyed by language. isValidate decides whether a parsed
 * instance is usable. AppVersionUtils.getAppVersionDescription reads the description map by the
 * current language code.
 */
package com.milavan.cs.version;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

/**
 * App版本信息，从Orange拿到的版本（对象）
 */
public class AppVersionInfoFromOrange implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 7680793602359838861L;

    /**
     * 最新版本号
     */
    private String appVersion;
    /**
     * 最新版本APP下载地址
     */
    private String appUrl;
    /**
     * 版本通知次数
     */
    private Integer appNotifyCount;
    /**
     * 版本描述
     */
    Map<String, String> appVersionDescription;

    public Integer getAppNotifyCount() {
        return appNotifyCount;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Map<String, String> getAppVersionDescription() {
        return appVersionDescription;
    }

    /**
     * Every field must be set: a non-empty version and URL, a notify count of zero or more, and at
     * least one description entry. For example, a count of 0 passes, while null or -1 fails.
     */
    public boolean isValidate() {
        return !StringUtils.isEmpty(appVersion) &&
                !StringUtils.isEmpty(appUrl) &&
                (appNotifyCount != null && appNotifyCount >= 0) &&
                (appVersionDescription != null && appVersionDescription.size() != 0);
    }

    public void setAppNotifyCount(Integer appNotifyCount) {
        this.appNotifyCount = appNotifyCount;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionDescription(Map<String, String> appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    @Override
    public String toString() {
        return "AppVersionInfoFromOrange{" +
                "appVersion='" + appVersion + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", appNotifyCount=" + appNotifyCount +
                ", appVersionDescription=" + appVersionDescription +
                '}';
    }
}
