/*
 * Plain holder for the upgrade decision that QueryOTAFlowStep.convert builds and passes on as
 * JSON. Every field has a getter and a setter, with no checks. Fields the response does not fill
 * keep Java defaults, except downloaderTimeoutSeconds, which starts at 10.
 */
package com.milavan.wenger_upgrade.process;

public class NewUpgradePackageResult {

    private String appStoreUrl; // 应用商店地址
    private String appVersion;  // 应用版本
    private String flowId;  // 升级流水flowId
    private String installStrategy; // 安装策略
    /**
     * Stays 0 when the upgrade is already forced or when no install params came back, because
     * convert only sets it for non-forced results.
     */
    private long forceTime = 0L;  // 强制升级时间点
    /**
     * Used when the response has no install params; otherwise it is replaced by the server value,
     * even when that value is 0.
     */
    private int downloaderTimeoutSeconds = 10;
    /**
     * convert never fills this field; it stays null unless a caller sets it.
     */
    private String localApkPath; // 本地apk包路径
    private String md5; // 包md5
    private String notifiyDes;  // 通知描述
    private String notifyTitle; // 通知标题
    private String packageUrl;  // 上游地址
    /**
     * Filled first with the note that matches the system locale, then with the install-params note
     * if that was null or empty.
     */
    private String releaseNote; // 发布日志
    private String remindRange; // 提醒范围
    /**
     * Set from ConditionalForceUpgradeManager rather than copied straight from the server.
     */
    private boolean force;  // 是否是强制安装
    /**
     * Can be false even when the server said true, if the offered version is not newer than the
     * installed one.
     */
    private boolean needUpgrade;    // 是否需要升级
    /**
     * Read and written by two accessor pairs with different spellings.
     */
    private boolean needSlientDownload; // 是否需要静默下载
    private int remindCount;            // 提醒次数
    private long planId; // 计划id

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getDownloaderTimeoutSeconds() {
        return downloaderTimeoutSeconds;
    }

    public String getFlowId() {
        return flowId;
    }

    public long getForceTime() {
        return forceTime;
    }

    public String getInstallStrategy() {
        return installStrategy;
    }

    public String getLocalApkPath() {
        return localApkPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getNotifiyDes() {
        return notifiyDes;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public long getPlanId() {
        return planId;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public String getRemindRange() {
        return remindRange;
    }

    public boolean isForce() {
        return force;
    }

    /**
     * Returns the same field as isNeedSlientDownload, so both spellings give the one value.
     */
    public boolean isNeedSilentDownload() {
        return needSlientDownload;
    }

    public boolean isNeedSlientDownload() {
        return needSlientDownload;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDownloaderTimeoutSeconds(int downloaderTimeoutSeconds) {
        this.downloaderTimeoutSeconds = downloaderTimeoutSeconds;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setForceTime(long forceTime) {
        this.forceTime = forceTime;
    }

    public void setInstallStrategy(String installStrategy) {
        this.installStrategy = installStrategy;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Writes the same field as setNeedSlientDownload, so whichever is called last wins.
     */
    public void setNeedSilentDownload(boolean needSlientDownload) {
        this.needSlientDownload = needSlientDownload;
    }

    public void setNeedSlientDownload(boolean needSlientDownload) {
        this.needSlientDownload = needSlientDownload;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setNotifiyDes(String notifiyDes) {
        this.notifiyDes = notifiyDes;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public void setRemindRange(String remindRange) {
        this.remindRange = remindRange;
    }
}
