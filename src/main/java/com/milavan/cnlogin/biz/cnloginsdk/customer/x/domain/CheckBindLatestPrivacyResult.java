/*
 * Result handed to the privacy service's checkBindLatestPrivacy callback: a boxed flag plus a
 * nested record of the latest agreement's language, URL and version.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

public class CheckBindLatestPrivacyResult {

    /**
     * Boxed Boolean, so it stays null when never set; unboxing it directly can throw.
     */
    private Boolean bindLatest;
    private LatestPrivacy latestPrivacy;

    /**
     * The nested fields are private and have no accessors here, so only code inside this class can
     * read them.
     */
    public static class LatestPrivacy {
        private String lang;
        private String url;
        private String version;

        public LatestPrivacy() {
            super();
        }
    }

    public Boolean getBindLatest() {
        return bindLatest;
    }

    public LatestPrivacy getLatestPrivacy() {
        return latestPrivacy;
    }

    public void setBindLatest(Boolean bindLatest) {
        this.bindLatest = bindLatest;
    }

    public void setLatestPrivacy(LatestPrivacy latestPrivacy) {
        this.latestPrivacy = latestPrivacy;
    }
}
