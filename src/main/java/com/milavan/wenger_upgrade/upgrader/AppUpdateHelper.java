package com.milavan.wenger_upgrade.upgrader;

/** Whether an update of this device is under way. */
public class AppUpdateHelper {
    private static final AppUpdateHelper INSTANCE = new AppUpdateHelper();
    private volatile boolean updating;

    public static AppUpdateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}
