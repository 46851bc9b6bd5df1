package com.milavan.cnuni.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * The station helpers under the basic name: each call goes to
 * {@link com.milavan.cnuni.common_business.utils.StationUtils}.
 */
public class StationUtils {
    private static StationUtils instance;
    private final com.milavan.cnuni.common_business.utils.StationUtils delegate;

    private StationUtils(Context context) {
        delegate = com.milavan.cnuni.common_business.utils.StationUtils.getInstance(context);
    }

    public static synchronized StationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new StationUtils(context);
        }
        return instance;
    }

    public static String getPackageName(Context context) {
        return com.milavan.cnuni.common_business.utils.StationUtils.getPackageName(context);
    }

    public boolean checkPhoneNumber(@NonNull String phoneNumber) {
        return delegate.checkPhoneNumber(phoneNumber);
    }

    public void clearStorage() {
        delegate.clearStorage();
    }

    public String createJsonString(Object object) {
        return delegate.createJsonString(object);
    }

    public void forbidSoftKeyBoard(@NonNull EditText editText, @NonNull Activity activity) {
        delegate.forbidSoftKeyBoard(editText, activity);
    }

    public String getUserId() {
        return delegate.getUserId();
    }

    public int getVersionCode() {
        return delegate.getVersionCode();
    }

    public void hideSoftKeyBoard(@NonNull Activity activity) {
        delegate.hideSoftKeyBoard(activity);
    }
}
