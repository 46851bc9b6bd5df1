package com.milavan.wenger_upgrade.upgrader.strategy;

/** How a package of an upgrade plan is installed. */
public interface UpdateStrategy {
    boolean needInstall();

    boolean forceInstall();

    boolean cleanInstall();

    boolean isRollback();
}
