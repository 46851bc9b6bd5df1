/*
 * Wraps the UpdateManager singleton to download update packages silently. init stores the context,
 * registers an UpdateServiceProxy with ServiceProxyFactory, configures silent download, silent
 * install and automatic checks, and switches silent update on. setDownloadDirectory and both
 * startDownload overloads pass the stored context, so init must be called before them.
 */
package com.milavan.wenger_upgrade.upgrader;

import android.content.Context;

import com.alibaba.android.common.ServiceProxyFactory;
import com.milavan.android.updatemanager.UpdateActionType;
import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.wenger_base.log.WLog;

import app.util.UpdateConfig;
import app.util.UpdateServiceProxy;

public class TBCDownloadManager {

    private Context context;

    private static final String TAG = "TBCDownloadManager";

    private static final TBCDownloadManager INSTANCE = new TBCDownloadManager();

    private TBCDownloadManager() {
    }

    public static TBCDownloadManager getInstance() {
        return INSTANCE;
    }

    public String getDownloadDirectory(Context context) {
        // Uses the context passed in rather than the stored one, so it does not depend on init.
        return UpdateUtils.getDownloadDir(context);
    }

    public void init(Context context) {

        this.context = context;

        ServiceProxyFactory.registerProxy(new UpdateServiceProxy(context));

        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.setConfig(
                new UpdateConfig.Builder()
                        .setSilentDownload(true)
                        .setSilentInstall(true)
                        .setAutoCheck(true)
                        .build()
        );
        // A failure to enable silent update is logged rather than thrown; the configuration set
        // above stays applied.
        try {
            updateManager.setSilentUpdate(context, true);
        } catch (Exception e) {
            WLog.e(TAG, "TBCDownloadManager switchSilentOn error: " + e.getMessage());
        }
    }

    public void setDownloadDirectory(String absolutePath) {
        UpdateManager.getInstance().setDownloadDir(context, absolutePath);
    }

    public void startDownload(String url, String md5) {
        // Same silent download action as the listener overload, with null in place of a listener.
        UpdateManager.getInstance().startUpdateWithListener(
                context,
                UpdateActionType.ACTION_DOWNLOAD_SILENT,
                url,
                md5,
                "",
                "",
                null
        );
    }

    public void startDownload(String url, String md5, UpdateManager.DownloadListener2 listener) {
        UpdateManager.getInstance().startUpdateWithListener(
                context,
                UpdateActionType.ACTION_DOWNLOAD_SILENT,
                url,
                md5,
                "",
                "",
                listener
        );
    }
}
