package com.milavan.wenger_upgrade.upgrader;

import android.app.Activity;
import android.content.Context;

import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;

/** Decides whether an upgrade dialog may be shown now. */
public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only while the host screen allows dialogs; a forced upgrade is shown whenever a screen is
     * there to show it on.
     */
    public boolean whetherToShowDialog(Context context, boolean isShowDialog, NewUpgradePackageResult result) {
        if (isShowDialog) {
            return true;
        }
        return result != null && result.isForce() && context instanceof Activity && !((Activity) context).isFinishing();
    }
}
