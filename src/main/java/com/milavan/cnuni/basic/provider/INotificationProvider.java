/*
 * Supplies notification settings: the default activity to open, which may be null, a drawable icon
 * resource and a channel importance value.
 */
package com.milavan.cnuni.basic.provider;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public interface INotificationProvider {


    @Nullable
    Class<? extends Activity> notifyDefaultActivity();

    @DrawableRes
    int notifyIconRes();

    int notifyChannelImportance();

}
