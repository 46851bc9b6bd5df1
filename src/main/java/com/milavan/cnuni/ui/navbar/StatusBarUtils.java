package com.milavan.cnuni.ui.navbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具方法
 */
public class StatusBarUtils {
    private static final String TAG = "StatusBarUtils";
    /**
     * Shared by every Activity. It is written by setToFullScreen and restored by exitToFullScreen,
     * so it stays 0 if setToFullScreen never ran.
     */
    private static int screenCurrentSystemUiVisibility = 0;

    // 退出全屏
    public static void exitToFullScreen(Activity a) {
        // Failures, including a null Activity, are swallowed and the call becomes a no-op.
        try {
            Window localWindow = a.getWindow();
            if (localWindow == null) {
                return;
            }
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            localWindow.getDecorView().setSystemUiVisibility(
                    screenCurrentSystemUiVisibility);
        } catch (Exception localException) {
        }
    }

    private static void fitsNotchScreen(Window paramWindow) {
        // layoutInDisplayCutoutMode exists only from API 28.
        if (Build.VERSION.SDK_INT < 28)
            return;
        try {
            WindowManager.LayoutParams localLayoutParams = paramWindow
                    .getAttributes();
            // Short-edges mode: lets the window draw into the display cutout area.
            localLayoutParams.layoutInDisplayCutoutMode = 1;
            paramWindow.setAttributes(localLayoutParams);
        } catch (Exception localException) {
        }
    }

    public static int getStatusBarHeight(Resources paramResources) {
        // Reads the platform's own dimen. Returns 0 when the identifier is not found.
        int i = paramResources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (i > 0)
            return paramResources.getDimensionPixelSize(i);
        return 0;
    }

    // 隐藏状态栏
    public static void hidStatusBar(Activity a) {
        try {
            Window localWindow = a.getWindow();
            if (localWindow == null) {
                return;
            }
            fitsNotchScreen(localWindow);
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception localException) {
        }
    }

    // 改变状态栏
    public static void setAndroidNativeLightStatusBar(Activity a, boolean dark) {
        // setSystemUiVisibility replaces the whole flag set, so layout flags from setToFullScreen
        // are dropped. dark=true requests dark status bar icons.
        View decorView = a.getWindow().getDecorView();
        if (dark) {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    // 设置全屏
    public static void setToFullScreen(Activity a) {
        try {
            Window localWindow = a.getWindow();
            if (localWindow == null) {
                return;
            }
            fitsNotchScreen(localWindow);
            // setStatusBarColor only takes effect without FLAG_TRANSLUCENT_STATUS and with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, hence this order.
            localWindow
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            localWindow
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Saved before it is overwritten (unless already full screen), so exitToFullScreen can restore it.
            int fullScreenVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int currentVisibility = localWindow.getDecorView()
                    .getSystemUiVisibility();
            if (currentVisibility != fullScreenVisibility) {
                screenCurrentSystemUiVisibility = currentVisibility;
            }
            localWindow
                    .getDecorView()
                    .setSystemUiVisibility(fullScreenVisibility);
            localWindow.setStatusBarColor(Color.TRANSPARENT);
            return;
        } catch (Exception localException) {
        }
    }

    // 显示状态栏
    public static void showStatusBar(Activity a) {
        try {
            Window localWindow = a.getWindow();
            if (localWindow == null) {
                return;
            }
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception localException) {
        }
    }

    public void addOrSetStatusViewWithColor(Activity paramActivity,
                                            int paramInt) {
        // Instance method, unlike the others. The decor view gets the same colour as the status
        // bar.
        Window localWindow = paramActivity.getWindow();
        localWindow
                .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        localWindow.setStatusBarColor(paramInt);
        localWindow.getDecorView().setBackgroundColor(paramInt);
    }
}
