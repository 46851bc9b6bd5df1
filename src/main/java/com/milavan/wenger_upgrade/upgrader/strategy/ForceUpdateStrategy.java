package com.milavan.wenger_upgrade.upgrader.strategy;

/** Update type 2: the user can't put the install off. */
public class ForceUpdateStrategy implements UpdateStrategy {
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
        return false;
    }

    @Override
    public boolean isRollback() {
        return false;
    }
}
