package com.milavan.wenger_upgrade.upgrader.strategy;

/** Update type 4: forced, after clearing the app's data. */
public class ForceAndCleanUpdateStrategy implements UpdateStrategy {
    @Override
    public boolean needInstall() {
        return true;
    }

    @Override
    public boolean forceInstall() {
        return true;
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
