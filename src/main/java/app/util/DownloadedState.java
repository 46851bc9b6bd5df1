/*
 * Update state reached after a download. Applying the update installs the downloaded package; if
 * installation fails, it removes the download record, the file and the update cache, then returns
 * the controller to its default state.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.android.updatemanager.UpdateUtils;

import java.io.File;

public class DownloadedState extends AbstractDownloadState {
    @Override
    public boolean applyUpdate(String str, String str2, String str3, boolean z) {
        // Passes false for the extra install flag.
        return applyUpdateWithFlags(str, str2, str3, z, false);
    }

    @Override
    public boolean applyUpdateWithFlags(String str, String str2, String str3, boolean z, boolean z2) {
        boolean installed = UpdateUtils.install(controller.getContext(), str, str2, str3, z, z2);
        if (!installed) {
            clearDownloadedFile(str);
            refreshState();
        }
        return installed;
    }

    public final boolean deleteFile(String path) {
        UpdateLog.logd("DownloadedState", "delete  file path: " + path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The path is parsed as a URI, so both file URIs and plain absolute paths resolve to a
        // filesystem path.
        File file = new File(Uri.parse(path).getPath());
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }

    public void refreshState() {
        UpdateController controller = this.controller;
        controller.setState(controller.getDefaultState());
    }

    public final void resetCache() {
        UpdateLog.logd("DownloadedState", "update->DownloadedState: resetCache");
        UpdateUtils.clearCache(controller.getContext());
    }

    public final void clearDownloadedFile(String path) {
        // The stored URL identifies the download record. An empty or missing preference skips only
        // that removal; the file and the cache are still cleared.
        String savedUrl = preferences.getString("update_preference_url", "");
        if (!TextUtils.isEmpty(savedUrl)) {
            UpdateUtils.removeDownload(controller.getContext(), savedUrl);
        }
        deleteFile(path);
        resetCache();
    }

    @Override // java.lang.Object
    public String toString() {
        return "DownloadedState";
    }
}
