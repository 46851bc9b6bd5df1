package app.util;

/** How the update module downloads and installs. */
public class UpdateConfig {
    private boolean silentDownload;
    private boolean silentInstall;
    private boolean autoCheck;
    private String packageName;

    public static UpdateConfig getDefault() {
        return new UpdateConfig();
    }

    public boolean isSilentDownload() {
        return silentDownload;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public String getPackageName() {
        return packageName;
    }

    public static class Builder {
        private final UpdateConfig config = new UpdateConfig();

        public Builder setSilentDownload(boolean on) {
            config.silentDownload = on;
            return this;
        }

        public Builder setSilentInstall(boolean on) {
            config.silentInstall = on;
            return this;
        }

        public Builder setAutoCheck(boolean on) {
            config.autoCheck = on;
            return this;
        }

        public Builder setPackageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public UpdateConfig build() {
            return config;
        }
    }
}
