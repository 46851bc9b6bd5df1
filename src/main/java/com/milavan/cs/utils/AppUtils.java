/*
 * Static helpers for the app: copying to the clipboard with optional vibration, sequential ids,
 * reading the app name and version, activity validity and top-of-task checks, Google Play services
 * availability, and launching the image picker. Several helpers catch failures and return a
 * fallback value instead of throwing. The clipboard and Play services helpers use the application
 * instance, so they need no caller context.
 */
package com.milavan.cs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.bridge.model.Result;
import com.milavan.cs.constant.ErrorCodeEnum;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class AppUtils {

    private static final String TAG = "AppUtils";

    public final static AtomicBoolean isLogining = new AtomicBoolean(false);
    /**
     * Counter behind genUniqueId. It starts at 0, so the first id is "1".
     */
    public final static AtomicLong UNIQUE_ID = new AtomicLong(0);

    /**
     * 复制到剪贴板
     *
     * @param vibrate 是否震动
     */
    public static void copiedToClipboard(CharSequence text, boolean vibrate) {
        try {
            // Null or empty text does nothing, including no vibration.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Uses the application context, so the copy works without an activity.
            Context context = CNUniApp.getInstance();
            // 复制到剪贴板
            ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
            // 震动
            if (vibrate) {
                Vibrator vb = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                // A short 50 ms pulse. Any failure here or in the clipboard step, such as a
                // missing service, is logged and swallowed.
                vb.vibrate(50);
            }
        } catch (Exception e) {
            CLog.e(TAG, "copiedToClipboard 异常", e);
        }
    }

    public static String genUniqueId() {
        // The atomic increment gives each thread a distinct value. Ids are unique only within one
        // process run, because the counter restarts at 0 on every start ("1", "2", ...).
        return String.valueOf(UNIQUE_ID.incrementAndGet());
    }

    /**
     * 获取应用名
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Resolves the application's label resource id to text. Returns an empty string when
            // package info cannot be found.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用版本名称
     */
    public static String getAppVersion(Context context) {
        // "0.0.0" is returned when there is no package manager or the lookup throws.
        String version = "0.0.0";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static Activity getValidActivity(Activity activity) {
        // Null, finishing or destroyed activities collapse to null, so callers need a single null
        // check before using the result.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public static Activity getValidActivity(Fragment fragment) {
        // A fragment that is not attached returns null from getActivity, which then yields null
        // here.
        Activity activity = fragment.getActivity();
        return getValidActivity(activity);
    }

    public static boolean isActivityTop(Class<?> clazz, Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return false;
        }
        // Asks only for the most recent task, then compares the class name of its top activity
        // with the full name of clazz. Any missing piece along the way gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if(CollectionUtils.isEmpty(list)) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = list.get(0);
        if(runningTaskInfo == null) {
            return false;
        }
        ComponentName componentName = runningTaskInfo.topActivity;
        if(componentName == null) {
            return false;
        }
        return StringUtils.equals(componentName.getClassName(), clazz.getName());
    }

    public static boolean isGoogleApiAvailability() {
        CNUniApp application = CNUniApp.getInstance();
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(application);
        // True only for SUCCESS. Every other status, such as missing or outdated Play services,
        // gives false. isGooglePlayServicesAvailable below performs the same check.
        return ConnectionResult.SUCCESS == result;
    }

    public static boolean isGooglePlayServicesAvailable() {
        CNUniApp application = CNUniApp.getInstance();
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(application);
        return ConnectionResult.SUCCESS == result;
    }

    public static Result<Void> openAlbum(Activity activity, int requestCode) {
        try {
            // Picks from external image media with an image MIME type. The choice returns to the
            // activity's onActivityResult with requestCode.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, requestCode);
            return Result.<Void>builder().success(true).build();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }
        return Result.<Void>builder().success(false).errorCode(ErrorCodeEnum.FAILED_TO_OPEN_ALBUM_APP.getValue()).build();
    }
}
