/*
 * Gathers app-level helpers around one instance that keeps the application context. They cover
 * phone-number length checks, clearing shared-preference storage, JSON serialization,
 * soft-keyboard control, the logged-in user id and the app version code. getInstance must be
 * called with a context before clearStorage, because it also fills the static preference helper.
 * The keyboard helpers act on the given Activity's window, not on the stored context.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.ui.utils.SharedPreUtils;
import com.taobao.login4android.session.SessionManager;

import java.lang.reflect.Method;

public class StationUtils {
    public static final String PACKAGE = "com.milavan.station";
    private static final String TAG = "StationUtils";
    private static StationUtils instance = null;
    private final Context mContext;
    private static SharedPreUtils mSharedPreUtils;

    private StationUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Keeps the first instance, so later calls ignore their context. Only the application context
     * is held, so passing an Activity does not retain that Activity.
     */
    public static StationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (StationUtils.class) {
                instance = new StationUtils(context);
                mSharedPreUtils = SharedPreUtils.getInstance(context);
            }
        }
        return instance;
    }

    /**
     * Falls back to the PACKAGE constant when the context is null.
     */
    public static String getPackageName(Context context) {
        String packageName = null;
        if (null != context) {// context may be null
            packageName = context.getPackageName();
        } else {
            packageName = PACKAGE;
        }
        return packageName;
    }

    /**
     * Accepts by length alone, without checking that the characters are digits: the normal or
     * privacy length from PhoneUtils, or 15 characters.
     */
    public boolean checkPhoneNumber(@NonNull String phoneNumber) {
        //区分隐私号、手机号、菜鸟虚拟号，做分支
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (phoneNumber.length() == PhoneUtils.NORMAL_PHONE_LENGTH ||
                phoneNumber.length() == PhoneUtils.PRIVACY_PHONE_LENGTH ||
                phoneNumber.length() == 15) {
            return true;
        }
        return false;
    }

    /**
     * 清除数据
     */
    public void clearStorage() {
        mSharedPreUtils.clearStorage();
    }


    /**
     * 构造JSON串
     */
    @NonNull
    public String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }


    /**
     * 禁止EditText弹出软件盘
     */
    public void forbidSoftKeyBoard(@NonNull EditText editText, @NonNull Activity activity) {
        // Hides the keyboard for the whole window first, then tries two reflective method names
        // for the per-view switch. Each lookup fails on its own without stopping the other; the
        // first failure is dropped silently and the second is only logged.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the id from the session manager on every call, so the result follows the current login
     * state.
     */
    public String getUserId() {
        return SessionManager.getInstance(mContext).getUserId();
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftKeyBoard(@NonNull Activity activity) {
        // peekDecorView gives null when the window has no decor yet, and the token is null before
        // the view is attached; in either case nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
