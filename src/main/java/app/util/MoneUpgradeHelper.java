package app.util;

import android.app.Application;

import com.milavan.wenger_upgrade.UpgraderManager;
import com.milavan.wenger_upgrade.upgrader.ICustomUpgradeProxy;
import com.milavan.wenger_upgrade.view.UpgraderDialog;

/** The app's set-up of the Mone SDK with its upgrade customisations. */
public class MoneUpgradeHelper {
    /** The layout of the upgrade dialog (it must hold the ids of wenger_ota_update_dialog). */
    public static void setUpgradeDialogLayout(int layoutId) {
        UpgraderDialog.setLayout(layoutId);
    }

    public static void setCustomUpgradeProxy(ICustomUpgradeProxy proxy) {
        UpgraderManager.getInstance().setCustomUpgradeProxy(proxy);
    }

    public static void init(Application application, MoneConfig config) {
        MoneSdk.init(application, config);
    }
}
