// Stand-in for Tencent Matrix (APM engine, not served here): settings of the I/O canary.
package com.tencent.matrix.iocanary.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class IOConfig {
    private final IDynamicConfig dynamicConfig;

    private IOConfig(IDynamicConfig dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    public IDynamicConfig getDynamicConfig() {
        return dynamicConfig;
    }

    public static class Builder {
        private IDynamicConfig dynamicConfig;

        public Builder dynamicConfig(IDynamicConfig config) {
            dynamicConfig = config;
            return this;
        }

        public IOConfig build() {
            return new IOConfig(dynamicConfig);
        }
    }
}
