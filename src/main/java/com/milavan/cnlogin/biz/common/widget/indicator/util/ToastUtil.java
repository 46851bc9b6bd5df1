/*
 * Static entry points for toasts that resolve resource ids to strings and default to short
 * duration. Empty messages are logged and dropped. Non-empty ones are handed to Coordinator.post,
 * whose task calls the configured toast helper.
 */
package com.milavan.cnlogin.biz.common.widget.indicator.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;

public class ToastUtil {

    private static final String TAG = "ToastUtil";

    public static void toast(@StringRes int messageResId) {
        toast(messageResId, false);
    }

    public static void toast(@StringRes int messageResId, boolean durationLong) {
        toast(ResourceUtil.getString(messageResId), durationLong);
    }

    public static void toast(@Nullable String message) {
        toast(message, false);
    }

    public static void toast(@Nullable String message, boolean durationLong) {
        // A null or empty message stops here, which keeps the helper's @NonNull message
        // requirement met.
        if (TextUtils.isEmpty(message)) {
            LogAdapter.d(TAG, "toast fail with empty msg");
            return;
        }
        Coordinator.post(() -> CnUserLogin.getInstance().mAppreanceExtentions.getToastHelper().toast(message, durationLong));
    }
}
