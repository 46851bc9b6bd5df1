/*
 * Gives fixed answers for an update: always install and force it, never clean-install it and never
 * treat it as a rollback.
 */
package com.milavan.wenger_upgrade.upgrader.strategy;

public class ConditionalForceUpdateStrategy implements UpdateStrategy {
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
