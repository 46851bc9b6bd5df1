/*
 * No-op implementation of all three provider interfaces. CNUniExtProviderFactory installs it as
 * the default for each until a real provider is set.
 */
package com.milavan.cnuni.basic.provider;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CNUniExtEmptyProvider implements IH5VersionProvider, INotificationProvider, IToastProvider {

    @NonNull
    @Override
    public String h5Version() {
        // Both version methods return the empty string to keep the @NonNull contract.
        return "";
    }

    @NonNull
    @Override
    public String defaultVersion() {
        return "";
    }

    @Override
    public void updateH5Version(@NonNull String version) {

    }

    @Nullable
    @Override
    public Class<? extends Activity> notifyDefaultActivity() {
        // No default activity, so callers must handle null.
        return null;
    }

    @Override
    public int notifyIconRes() {
        // 0 is not a valid drawable resource id, so no icon is supplied.
        return 0;
    }

    @Override
    public int notifyChannelImportance() {
        return 0;
    }

    @Override
    public void toast(String msg, String imageUrl, Boolean transTop, int duration, int gravity, int xOffset, int yOffset) {

    }

    @Override
    public boolean customStyle() {
        return false;
    }
}
