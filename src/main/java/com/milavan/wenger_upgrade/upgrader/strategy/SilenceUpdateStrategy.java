package com.milavan.wenger_upgrade.upgrader.strategy;

/** Update type 1: installs quietly, keeping the app's data. */
public class SilenceUpdateStrategy implements UpdateStrategy {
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
        return false;
    }

    @Override
    public boolean isRollback() {
        return false;
    }
}
