package com.milavan.wenger_upgrade.upgrader.strategy;

/** Update type 3: installs after clearing the app's data. */
public class CleanUpdateStrategy implements UpdateStrategy {
    @Override
    public boolean needInstall() {
        return true;
    }

    @Override
    public boolean forceInstall() {
        return false;
    }

    @Override
    public boolean cleanInstall() {
        return true;
    }

    @Override
    public boolean isRollback() {
        return false;
    }
}
