// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs;

public class AccsClientConfig {
    public static final String DEFAULT_CONFIGTAG = "default";

    private final String tag;
    private final String appKey;
    private final int configEnv;
    private final boolean autoUnit;

    private AccsClientConfig(Builder b) {
        this.tag = b.tag;
        this.appKey = b.appKey;
        this.configEnv = b.configEnv;
        this.autoUnit = b.autoUnit;
    }

    public String getTag() { return tag; }
    public String getAppKey() { return appKey; }
    public int getConfigEnv() { return configEnv; }
    public boolean isAutoUnit() { return autoUnit; }

    public static class Builder {
        private String tag = DEFAULT_CONFIGTAG;
        private String appKey;
        private int configEnv;
        private boolean autoUnit = true;

        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setAppKey(String appKey) { this.appKey = appKey; return this; }
        public Builder setConfigEnv(int env) { this.configEnv = env; return this; }
        public Builder setAutoUnit(boolean autoUnit) { this.autoUnit = autoUnit; return this; }

        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.length() == 0) throw new AccsException("appkey null");
            return new AccsClientConfig(this);
        }
    }
}
