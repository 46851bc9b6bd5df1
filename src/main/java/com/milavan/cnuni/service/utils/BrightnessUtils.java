/*
 * Reads the system brightness setting and overrides the brightness of a single Activity window,
 * stepping it toward a target without changing the system value. Window values use a 0 to 100
 * scale and system values use 0 to 255, so adjustWindowBrightness converts the system reading
 * before comparing. A negative window value means the window follows the system setting.
 * setScreenBrightness is the only method that writes the system setting.
 */
package com.milavan.cnuni.service.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.cnuni.adaptor.log.CLog;

public class BrightnessUtils {

    private static final String TAG = "BrightnessUtils";

    /**
     * 调整当前页面亮度，不会影响其他页面和用户系统设置
     * @param activity 当前Activity
     * @param step 调整的步长幅度，设为负数表示调暗，正数表示调亮
     * @param target 目标亮度
     */
    public static void adjustWindowBrightness(Activity activity, int target, int step) {
        try {
            // A zero step, a non-positive target or an Activity that is gone is only logged as a
            // warning, and nothing is thrown.
            if (step == 0 || target <= 0 || activity == null || activity.isDestroyed() || activity.isFinishing()) {
                CLog.w(TAG, "adjustWindowBrightness: invalid params");
                return;
            }
            Window window = activity.getWindow();
            // Integer division scales 0-255 to 0-100, so 204 gives 80 and a failed read of -1
            // gives 0.
            int screenBrightness = getScreenBrightness(activity.getContentResolver()) * 100 / 255;
            int windowBrightness = getWindowBrightness(window);
            int newBrightness;
            // The step starts from the system level, not the current window level, and the target
            // caps it: system 80, step -10 and target 50 give max(50, 70) = 70.
            if (step < 0) {
                //向下调暗
                newBrightness = Math.max(target, screenBrightness + step);
            } else {
                newBrightness = Math.min(target, screenBrightness + step);
            }
            // The window changes only when the step moves past the system level toward the target;
            // step +10, target 50 and system 80 give min(50, 90) = 50, which is not above 80, so
            // the else branch runs.
            if (step < 0 && newBrightness < screenBrightness) {
                setWindowBrightness(window, newBrightness);
                CLog.i(TAG, "adjustWindowBrightness: adjust brightness from: " + screenBrightness + " to: " + newBrightness);
            } else if (step > 0 && newBrightness > screenBrightness){
                setWindowBrightness(window, newBrightness);
                CLog.i(TAG, "adjustWindowBrightness: adjust brightness from: " + screenBrightness + " to: " + newBrightness);
            } else {
                // An existing window override is cleared so the page follows the system setting
                // again; without an override nothing changes.
                if (windowBrightness >= 0) {
                    //恢复到系统设置
                    setWindowBrightness(window, -1);
                    CLog.w(TAG, "adjustWindowBrightness: brightness follow system: " + screenBrightness + ", threshold: " + target + ", stepLength: " + step);
                } else {
                    CLog.w(TAG, "adjustWindowBrightness: brightness not changed: " + screenBrightness + ", threshold: " + target + ", stepLength: " + step);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "adjustWindowBrightness: error", e);
        }
    }

    /**
     * 获取系统亮度，范围在0-255之间，如果没取到返回-1
     */
    public static int getScreenBrightness(ContentResolver resolver) {
        int screenBrightness = -1;
        try {
            screenBrightness = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            CLog.e(TAG, "getScreenBrightness error", e);
        }
        return screenBrightness;
    }

    /**
     * Returns true only when the mode equals automatic, and false when the setting is missing.
     */
    private boolean isAutoScreenBrightness(ContentResolver resolver) {
        boolean isAutoScreenBrightness = false;
        try {
            int screenBrightnessMode =
                android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == screenBrightnessMode) {
                isAutoScreenBrightness = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            CLog.e(TAG, "getScreenBrightnessMode error", e);
        }
        return isAutoScreenBrightness;
    }

    /**
     * 设置系统亮度，范围在0-255之间
     * @param resolver resolver
     * @param value 亮度设置
     */
    public static void setScreenBrightness(ContentResolver resolver, int value) {
        // Clamps the value to 0-255 before writing the system-wide setting.
        if (value < 0) {
            value = 0;
        } else if (value > 255) {
            value = 255;
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
    }

    /**
     * 获取 window 亮度，返回 0~100，如果 window 亮度是系统亮度则返回负数
     */
    public static int getWindowBrightness(Window window) {
        // The follow-system value of -1.0 maps to -100, so any negative result means no override.
        float screenBrightness = window.getAttributes().screenBrightness;
        return (int)(screenBrightness * 100);
    }

    /**
     * 设置 Window 亮度
     * @param value 0~100，负数表示跟随系统亮度
     */
    public static void setWindowBrightness(Window window, int value) {
        float brightness = (float) value / 100;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Values above 100 are capped at full brightness and any negative value becomes -1, the
        // follow-system marker, so 150 gives 1.0 and -5 gives -1.
        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0) {
            brightness = -1;
        }
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

}
