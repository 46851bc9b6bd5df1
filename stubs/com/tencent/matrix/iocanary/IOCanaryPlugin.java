// Stand-in for Tencent Matrix's I/O canary (APM engine, not served here): a plugin with its
// settings; the I/O hooks themselves are not rebuilt.
package com.tencent.matrix.iocanary;

import com.tencent.matrix.iocanary.config.IOConfig;
import com.tencent.matrix.plugin.Plugin;

public class IOCanaryPlugin extends Plugin {
    private final IOConfig config;

    public IOCanaryPlugin(IOConfig config) {
        this.config = config;
    }

    public IOConfig getConfig() {
        return config;
    }

    @Override
    public String getTag() {
        return "io";
    }
}
