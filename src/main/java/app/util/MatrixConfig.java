package app.util;

import com.tencent.mrs.plugin.IDynamicConfig;

/** Which APM monitors are on, and the settings they read (the trace plugin's config). */
public class MatrixConfig {
    public IDynamicConfig dynamicConfig;
    public boolean matrixEnabled;
    public boolean traceEnabled;
    public boolean fpsEnabled;
    public boolean resourceEnabled;
    public boolean leakEnabled;
    public boolean crashEnabled;

    public static class Builder {
        private final MatrixConfig config = new MatrixConfig();

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) {
            config.dynamicConfig = dynamicConfig;
            return this;
        }

        public Builder matrixEnabled(boolean on) {
            config.matrixEnabled = on;
            return this;
        }

        public Builder traceEnabled(boolean on) {
            config.traceEnabled = on;
            return this;
        }

        public Builder fpsEnabled(boolean on) {
            config.fpsEnabled = on;
            return this;
        }

        public Builder resourceEnabled(boolean on) {
            config.resourceEnabled = on;
            return this;
        }

        public Builder leakEnabled(boolean on) {
            config.leakEnabled = on;
            return this;
        }

        public Builder crashEnabled(boolean on) {
            config.crashEnabled = on;
            return this;
        }

        public MatrixConfig build() {
            return config;
        }
    }
}
