package com.milavan.wenger_core.configure;

/** The device monitors' settings. */
public class ConfigureCenter {
    private static final Config CONFIG = new Config();

    public static Config config() {
        return CONFIG;
    }

    public static class Config {
        /** Free space (MB) below which the disk counts as full. */
        public long diskSpaceAlarmThreshold = 500;
    }
}
