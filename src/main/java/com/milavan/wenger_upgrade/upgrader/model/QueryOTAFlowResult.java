/*
 * Models the response to an OTA flow query: a retry flag plus an optional OTAFlowBean with the
 * target version, package URL and md5, plan and flow ids, per-language release notes and an
 * InstallParamsBean. Values arrive through setters, and both nested beans follow getter/setter
 * naming. InstallParamsBean keeps forceUpdateCondition as a raw JSON string and parses it on each
 * read, and some of its accessors are aliases that share one field.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryOTAFlowResult implements IMTOPDataObject {
    private OTAFlowBean data;
    private boolean retry;

    public OTAFlowBean getData() {
        return data;
    }

    /**
     * False unless setRetry(true) was called.
     */
    public boolean isRetry() {
        return this.retry;
    }

    public void setData(OTAFlowBean data) {
        this.data = data;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * Groups the flow's identifiers, the target package's version, URL and md5, its release notes
     * and its install parameters.
     */
    public static class OTAFlowBean {
        /**
         * A primitive long, so an absent plan id reads as 0 rather than null.
         */
        private long planId;
        private String flowId;
        private String appVersion;
        private String packageMd5;
        private String packageUrl;
        /**
         * Release note texts keyed by language. The map is stored and returned by reference, not
         * copied.
         */
        private Map<String, String> packageReleaseNoteLanguages;

        /**
         * Null unless set; getInstallParams returns it without supplying a default.
         */
        private InstallParamsBean installParams;

        /**
         * Primitive, so it is false unless set to true.
         */
        private boolean needUpgrade;
        public String getFlowId() {
            return flowId;
        }

        public String getPackageMd5() {
            return packageMd5;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setPackageMd5(String packageMd5) {
            this.packageMd5 = packageMd5;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public InstallParamsBean getInstallParams() {
            return installParams;
        }

        public void setInstallParams(InstallParamsBean installParams) {
            this.installParams = installParams;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public long getPlanId() {
            return planId;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public Map<String, String> getPackageReleaseNoteLanguages() {
            return packageReleaseNoteLanguages;
        }

        public void setPackageReleaseNoteLanguages(Map<String, String> packageReleaseNoteLanguages) {
            this.packageReleaseNoteLanguages = packageReleaseNoteLanguages;
        }


        public String getPackageUrl() {
            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }

        /**
         * Groups install-time options: strategy, notification texts, reminder settings, reboot and
         * restart flags, target package name and app type, download timeout and keep-alive.
         */
        public static class InstallParamsBean {

            /**
             * Holds the conditions as an unparsed JSON array string, which getForceUpdateCondition
             * turns into objects on every call.
             */
            private String forceUpdateCondition;
            private String installStrategy;
            private boolean needSlientDownload;
            private boolean needStartAppAfterUpgrade;
            private boolean needReboot;
            private String notifyTitle;
            private String notifiyDes;
            private String appStoreUrl;
            private String releaseNote;
            private String remindRange;
            private int remindCount;
            private String packageName;
            private String extContent;
            /**
             * Starts at 10; the setter accepts only positive values.
             */
            private int downloaderTimeoutSeconds = 10;
            /**
             * Numeric here, unlike the string appType codes in AppDataInfo.
             */
            private int appType;
            private boolean keepAliveEnabled;

            public String getAppStoreUrl() {
                return appStoreUrl;
            }

            public int getAppType() {
                return appType;
            }

            public int getDownloaderTimeoutSeconds() {
                return downloaderTimeoutSeconds;
            }

            public String getExtContent() {
                return extContent;
            }

            /**
             * Parses the stored string with fastjson into a new list on each call, so changes to
             * the returned list are not kept. Any exception is logged and null is returned, so
             * callers must expect null as well as an empty list.
             */
            public List<ForceUpdateCondition> getForceUpdateCondition() {
                List<ForceUpdateCondition> forceUpdateConditions = null;
                try {
                    // parseArray binds each array element to a ForceUpdateCondition, so a string
                    // holding an array of two objects yields two conditions in the same order.
                    forceUpdateConditions = JSON.parseArray(forceUpdateCondition, ForceUpdateCondition.class);
                } catch (Exception e) {
                    WLog.e("QueryOTAFlowResult", "getForceUpdateCondition parse error: " + e.getMessage());
                }
                return forceUpdateConditions;
            }

            /**
             * Second name for extContent. getExtContent and getH5RuleText return the same value,
             * and setExtContent and setH5RuleText overwrite each other.
             */
            public String getH5RuleText() {
                return extContent;
            }

            public String getInstallStrategy() {
                return installStrategy;
            }

            /**
             * Alias of appStoreUrl. setLink and setAppStoreUrl write the same field, so whichever
             * runs last wins.
             */
            public String getLink() {
                return appStoreUrl;
            }

            public String getNotifiyDes() {
                return notifiyDes;
            }

            public String getNotifyTitle() {
                return notifyTitle;
            }

            public String getPackageName() {
                return packageName;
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

            public boolean isKeepAliveEnabled() {
                return keepAliveEnabled;
            }

            public boolean isNeedReboot() {
                return needReboot;
            }

            public boolean isNeedSlientDownload() {
                return needSlientDownload;
            }

            public boolean isNeedStartAppAfterUpgrade() {
                return needStartAppAfterUpgrade;
            }

            public void setAppStoreUrl(String appStoreUrl) {
                this.appStoreUrl = appStoreUrl;
            }

            public void setAppType(int appType) {
                this.appType = appType;
            }

            public void setDownloaderTimeoutSeconds(int downloaderTimeoutSeconds) {
                // Values of zero or below are ignored and the current value stays. For example,
                // setting 0 leaves 10, while setting 30 stores 30.
                if (downloaderTimeoutSeconds > 0) {
                    this.downloaderTimeoutSeconds = downloaderTimeoutSeconds;
                }
            }

            public void setExtContent(String extContent) {
                this.extContent = extContent;
            }

            public void setForceUpdateCondition(String forceUpdateCondition) {
                this.forceUpdateCondition = forceUpdateCondition;
            }

            public void setH5RuleText(String h5RuleText) {
                extContent = h5RuleText;
            }

            public void setInstallStrategy(String installStrategy) {
                this.installStrategy = installStrategy;
            }

            public void setKeepAliveEnabled(boolean keepAliveEnabled) {
                this.keepAliveEnabled = keepAliveEnabled;
            }

            public void setLink(String link) {
                this.appStoreUrl = link;
            }

            public void setNeedReboot(boolean needReboot) {
                this.needReboot = needReboot;
            }

            public void setNeedSlientDownload(boolean needSlientDownload) {
                this.needSlientDownload = needSlientDownload;
            }

            public void setNeedStartAppAfterUpgrade(boolean needStartAppAfterUpgrade) {
                this.needStartAppAfterUpgrade = needStartAppAfterUpgrade;
            }

            public void setNotifiyDes(String notifiyDes) {
                this.notifiyDes = notifiyDes;
            }

            public void setNotifyTitle(String notifyTitle) {
                this.notifyTitle = notifyTitle;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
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

    }


}
