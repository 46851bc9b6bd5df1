// Stand-in for the network SDK (not served by any registry): keeps the configuration the app gives it;
// it opens no sessions (the gateway stand-in answers locally).
package anet.channel;

import anet.channel.entity.ENV;

public final class Config {
    private final String appkey;
    private final ENV env;
    private final String tag;

    private Config(Builder b) {
        this.appkey = b.appkey;
        this.env = b.env;
        this.tag = b.tag;
    }

    public String getAppkey() { return appkey; }
    public ENV getEnv() { return env; }
    public String getTag() { return tag; }

    public static final class Builder {
        private String appkey;
        private ENV env = ENV.ONLINE;
        private String tag;

        public Builder setAppkey(String appkey) { this.appkey = appkey; return this; }
        public Builder setEnv(ENV env) { if (env != null) this.env = env; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Config build() { return new Config(this); }
    }
}
