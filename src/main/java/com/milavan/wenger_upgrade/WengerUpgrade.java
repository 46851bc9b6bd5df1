package com.milavan.wenger_upgrade;

import com.milavan.wenger_upgrade.upgrader.UpgradeHintProvider;

/** Settings of the upgrade module: the texts its dialogs and hints show. */
public class WengerUpgrade {
    private static UpgradeHintProvider sHintProvider;

    public static UpgradeHintProvider getUpgradeHintProvider() {
        if (sHintProvider == null) {
            sHintProvider = UpgradeHintProvider.getDefault();
        }
        return sHintProvider;
    }

    public static void setUpgradeHintProvider(UpgradeHintProvider provider) {
        sHintProvider = provider;
    }
}
