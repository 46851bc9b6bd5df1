/*
 * Manages app update downloads. It starts and binds UpdateService with an Intent that carries the
 * URL, file name, title and package name, then passes the service's progress on to listeners. One
 * shared instance holds the config, a global download listener and a map of listeners keyed by
 * download URL. Progress from the service is rounded to two decimals, scaled to percent, and sent
 * to the global listener and to the listener for the URL stored in preferences under "download"
 * plus the download id. The binding is released once progress reaches the full fraction or the
 * service disconnects.
 */
package com.milavan.android.updatemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxyBase;
import com.alibaba.android.common.ServiceProxyFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import app.util.DownloadProgressListener;
import app.util.LogProvider;
import app.util.UpdateConfig;
import app.util.UpdateCoreServiceProxy;
import app.util.UpdatePreferences;

public class UpdateManager {

    /**
     * Shared instance, created on the first getInstance call; the progress callback also looks up
     * per-URL listeners through getInstance.
     */
    public static UpdateManager instance;
    /**
     * Per-URL listeners keyed by the exact download URL given to startUpdateWithListener; a later
     * call with the same URL and a non-null listener replaces the earlier entry.
     */
    public Map<String, DownloadListener2> downloadListeners;
    public Map<String, ResultCallback> resultCallbacks;
    public Map<String, InstallCallback> installCallbacks;

    public DownloadListener2 getDownloadListener() {
        return downloadListener;
    }

    public DownloadListener2 downloadListener;
    public ResultCallback resultCallback;
    public InstallCallback installCallback;
    public UpdateConfig defaultConfig;
    public UpdateConfig config;

    /**
     * Falls back to the default config only when the field is null; setConfig ignores null, so the
     * fallback matters only if the field is assigned null directly.
     */
    public UpdateConfig getConfig() {
        if (config == null) {
            config = UpdateConfig.getDefault();
        }
        return config;
    }

    public ServiceProxyBase proxy;
    public Context context;
    public ILogger logger;
    public boolean bound;

    public UpdateManager() {
        defaultConfig = UpdateConfig.getDefault();
        config = defaultConfig;
        downloadListeners = new HashMap<String, DownloadListener2>();
        resultCallbacks = new HashMap<String, ResultCallback>();
        installCallbacks = new HashMap<String, InstallCallback>();
        logger = LogProvider.getInstance().getLogger();
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();

            // Loads the AsyncTask class early; any failure is ignored.
            try {
                Class.forName("android.os.AsyncTask");
            } catch (Throwable e) {
            }
        }
        return instance;
    }

    public void init(Context context) {
        UpdateUtils.init(context);
    }

    public boolean hasDownloadListeners() {
        return downloadListeners != null && downloadListeners.size() > 0;
    }

    /**
     * Returns null when no listener was registered for that URL.
     */
    public DownloadListener2 getDownloadListenerFor(String downloadUrl) {
        return downloadListeners.get(downloadUrl);
    }

    public void removeDownloadListener(String key) {
        downloadListeners.remove(key);
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public InstallCallback getInstallCallback() {
        return installCallback;
    }


    public static String resolveValue(String str) {
        return UpdateUtils.resolveValue(str);
    }

    public boolean setDownloadDir(Context context, String dir) {
        logger.logd("UpdateManager", "download directory: " + dir);
        return UpdateUtils.setDownloadDir(context, dir);
    }

    public void setDownloadListener(final DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface ResultCallback {
        void onResult(boolean status, int code, String message);
    }

    public interface InstallCallback {
        void onResult(boolean status, int code, String message);
    }

    public interface DownloadListener2 {

        void onStartDownload(long downloadId);

        void onDownloadComplete(String url, int status, String failMessage, long time);

        void onDownloadProcess(long downloadId, float progress);
    }

    /**
     * A null proxy argument creates the default UpdateCoreServiceProxy. Either proxy is registered
     * with ServiceProxyFactory under "proxy_update_core", and this manager is returned for
     * chaining.
     */
    public UpdateManager initProxy(Context context, ServiceProxyBase proxy) {
        if (proxy == null) {
            this.proxy = new UpdateCoreServiceProxy(context);
        } else {
            this.proxy = proxy;
        }
        ServiceProxyFactory.registerProxy("proxy_update_core", this.proxy);
        return this;
    }


    /**
     * A null argument leaves the current config unchanged.
     */
    public void setConfig(UpdateConfig config) {
        if (config != null) {
            this.config = config;
        }

    }


    /**
     * Same as startUpdateWithListener but without a per-URL listener.
     */
    public void startUpdate(final Context context, final UpdateActionType actionType,
                             final String downloadUrl, final String md5, final String packageName,
                             final String title) {
        startUpdateWithListener(context, actionType, downloadUrl, md5, packageName, title, null);
    }


    public void startUpdateWithListener(final Context context, final UpdateActionType actionType,
                             final String downloadUrl, final String md5,
                             final String packageName,
                             final String title, final DownloadListener2 downloadListener2) {
        // Returns silently when the context or action is missing or the URL is null or empty;
        // nothing is started or bound.
        if (context == null || actionType == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // The proxy is created here if neither initProxy nor an earlier call set it.
        if (proxy == null) {
            initProxy(context, null);
        }

        // Kept because the connection callbacks use it to read preferences and to unbind.
        this.context = context;
        final Intent intent = new Intent(context,UpdateService.class);
        intent.setAction(actionType.toString());
        intent.putExtra("extra_update_download_url", downloadUrl);
        // The md5 argument is passed to the service as the download file name.
        intent.putExtra("extra_update_download_file_name", md5);
        intent.putExtra("extra_update_download_title_name", title);
        intent.putExtra("extra_package_name", packageName);

        logger.logd("UpdateManager", "update->startService");

        // Restricts the Intent to this app's own package.
        intent.setPackage(context.getPackageName());
        context.startService(intent);

        // A null listener leaves any listener already stored for this URL in place.
        if (downloadListener2 != null) {
            downloadListeners.put(downloadUrl, downloadListener2);
        }

        // Records whether the bind succeeded; both unbind paths check this flag before unbinding.
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }



    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return an UpdateService.DownloadBinder, that is, to
            // run in this process.
            UpdateService.DownloadBinder binder = (UpdateService.DownloadBinder) service;
            UpdateService updateService = binder.getService();
            updateService.setProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(long downloadId, float progress) {
                    new StringBuilder().append("下载进度：").append(progress * 100.0F).append("%");

                    if (downloadListener != null) {
                        // Example: a progress of 0.4567 rounds to 0.46 and is reported as about
                        // 46.
                        progress = roundTwoDecimals(progress);
                        downloadListener.onDownloadProcess(downloadId, progress * 100);
                    }

                    SharedPreferences preferences = UpdatePreferences.getInstance(context).getPreferences();
                    // Maps the download id back to its URL; the empty default skips the per-URL
                    // listener.
                    String url = preferences.getString("download" + downloadId, "");

                    if (!TextUtils.isEmpty(url)) {
                        DownloadListener2 downloadListener2 = UpdateManager.getInstance().getDownloadListenerFor(url);
                        if (downloadListener2 != null) {
                            progress = roundTwoDecimals(progress);
                            downloadListener2.onDownloadProcess(downloadId, progress * 100);
                        }
                    }

                    // Unbinds once the fraction reaches 1. The bound flag keeps
                    // unbindService from being called twice.
                    if (Double.compare((double) progress, 1) >= 0) {
                        // The check uses progress after any rounding above, so a raw 0.996 becomes
                        // 1.0 and unbinds when a listener is set.
                        if (bound) {
                            context.unbindService(serviceConnection);
                            bound = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the flag so a later progress callback does not unbind a second time.
            if (bound) {
                context.unbindService(serviceConnection);
                bound = false;
            }
        }
    };

    /**
     * BigDecimal(float) uses the exact binary value before rounding HALF_UP, so 0.125f, which is
     * exact, becomes 0.13. The result is the nearest float to that two-decimal value.
     */
    public final float roundTwoDecimals(float f) {
        BigDecimal bigDecimal = new BigDecimal(f);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);//四舍五入
        return bigDecimal.floatValue();
    }

    /**
     * Saves the silent-update flag synchronously with commit. It then registers the
     * AndroidOInstaller receivers whether the flag is on or off, and returns this manager for
     * chaining.
     */
    public UpdateManager setSilentUpdate(Context context, boolean isOn) {
        SharedPreferences uiPreferences = UpdatePreferences.getInstance(context).getPreferences();
        SharedPreferences.Editor uiEditor = uiPreferences.edit();
        uiEditor.putBoolean("update_preference_switch_silent_on", isOn);
        uiEditor.commit();

        AndroidOInstaller.getInstance().registerReceivers(context);

        return this;
    }

}
