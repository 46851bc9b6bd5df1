/*
 * Static helpers that switch an Activity window between normal, full-screen and hidden-status-bar
 * states through window flags and decor-view system UI visibility, and read the status bar height.
 * setToFullScreen stores the decor view's visibility flags in a static field, and exitToFullScreen
 * writes them back, so they are meant to be called in that order. That stored value is shared by
 * every Activity. Most helpers swallow any exception and return early when the Activity has no
 * window.
 */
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
     * Starts at 0, so calling exitToFullScreen before any setToFullScreen clears all system UI
     * visibility flags.
     */
    private static int screenCurrentSystemUiVisibility = 0;

    // 退出全屏
    public static void exitToFullScreen(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            // Only FLAG_FULLSCREEN is cleared; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, added by
            // setToFullScreen, stays set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(
                    screenCurrentSystemUiVisibility);
        } catch (Exception e) {
        }
    }

    private static void fitsNotchScreen(Window window) {
        // layoutInDisplayCutoutMode exists from API 28, so older devices return without changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return;
        try {
            WindowManager.LayoutParams params = window
                    .getAttributes();
            // SHORT_EDGES lets the window draw into the display cutout area along the short edges.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        // The dimension is looked up by name in the android package; resId 0 means it was not
        // found, and the method then returns 0.
        int resId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resId > 0)
            return resources.getDimensionPixelSize(resId);
        return 0;
    }

    // 隐藏状态栏
    public static void hidStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            fitsNotchScreen(window);
            // FLAG_FULLSCREEN hides the status bar; showStatusBar clears only this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
    }

    // 改变状态栏
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // setSystemUiVisibility replaces all flags, so either branch drops others, including the
        // layout flags set by setToFullScreen. LIGHT_STATUS_BAR asks for dark status bar icons.
        if (dark) {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    // 设置全屏
    public static void setToFullScreen(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            fitsNotchScreen(window);
            window
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Saved before it is overwritten (unless already full screen), so exitToFullScreen can restore it.
            int fullScreenVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int currentVisibility = window.getDecorView()
                    .getSystemUiVisibility();
            // For example, on a second call the current value already equals
            // LAYOUT_FULLSCREEN|LAYOUT_STABLE, so the value saved by the first call is kept.
            if (currentVisibility != fullScreenVisibility) {
                screenCurrentSystemUiVisibility = currentVisibility;
            }
            window
                    .getDecorView()
                    .setSystemUiVisibility(fullScreenVisibility);
            // Transparent, so the content laid out under the status bar shows through.
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        } catch (Exception e) {
        }
    }

    // 显示状态栏
    public static void showStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other helpers this is an instance method; it also colors the decor view, so the
     * same color fills the area behind the content.
     */
    public void addOrSetStatusViewWithColor(Activity activity,
                                            int color) {
        Window window = activity.getWindow();
        window
                .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setBackgroundColor(color);
    }
}
