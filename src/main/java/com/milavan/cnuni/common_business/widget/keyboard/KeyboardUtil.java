/*
 * Static helpers that show and hide the soft keyboard and toggle the text cursor on input fields
 * through the system InputMethodManager. hideSoftKeyboard and setCursorVisibls form a pair: the
 * first hides the cursors and the keyboard for a list of views, and the second shows the cursors
 * again. The EditText variant of hideSoftInput differs from the rest: it stops the keyboard from
 * opening on focus rather than closing it now.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;
import com.milavan.cnuni.common_business.widget.text.StationClearEditText;
import com.milavan.cnuni.ui.utils.SharedPreUtils;

import java.lang.reflect.Method;
import java.util.List;

public class KeyboardUtil {
    public KeyboardUtil() {
    }

    /**
     * 隐藏软键盘(可用于所有的View,包括EditText)
     *
     * @param context
     * @param views
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        if (views == null) {
            return;
        }
        InputMethodManager manager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            if(view instanceof StationClearEditText){
                ((StationClearEditText) view).setCursorVisible(false);
            }else if(view instanceof EditText){
                ((EditText) view).setCursorVisible(false);
            }
            // HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED, as
            // showSoftInput(Activity) does.
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 判断是否隐藏键盘
     * @return
     */
    public static boolean isHideSoftKeyboard() {
        // Returns false unless isBaqiangVersion is true. Otherwise it returns the stored
        // KEY_SHOW_KEYBOARD flag, which is true when nothing was stored.
        if (!StationAndDeviceInfoUtils.getInstance().isBaqiangVersion()) return false;
        SharedPreUtils sharedPreUtils =
            SharedPreUtils.getInstance(StationAndDeviceInfoUtils.getInstance().getApplication());
        boolean showKeyboard =
            sharedPreUtils.getBooleanStorage("KEY_SHOW_KEYBOARD", true);
        return showKeyboard;
    }
    /*设置光标*/
    public static void setCursorVisibls(List<View> views){
        // A null or empty list returns at once.
        if(views == null || views.size() <= 0) return;
        for(View view : views){
            if(view instanceof StationClearEditText){
                ((StationClearEditText) view).setCursorVisible(true);
            }else if( view instanceof EditText){
                ((EditText) view).setCursorVisible(true);
            }
        }
    }
    /**
     * 显示软键盘,传入展示的View
     * @param view
     */
    public static void showSoftKeyboard(View view){
        InputMethodManager manager =
            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    /**
     * 显示软键盘
     * @param activity 当前页面
     */
    public static void showSoftInput(Activity activity){
        if(activity == null || activity.isFinishing()) return;

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This call toggles, so if the keyboard is already up it closes it instead. SHOW_FORCED
        // keeps an opened keyboard up through later HIDE_NOT_ALWAYS requests.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 隐藏软键盘
     * @param context 当前页面
     */
    public static void hideSoftInput(Context context){
        // Contexts that are not an Activity are ignored. When nothing has focus, getCurrentFocus
        // returns null and the resulting exception is caught, so the call has no effect.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 显示软键盘
     * @param editText 软键盘显示到哪个view上
     */
    public static void showSoftInput(EditText editText){
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText,0);
    }

    /**
     * 隐藏软键盘
     * @param editText 软键盘显示到哪个view上
     */
    public static void hideSoftInput(EditText editText){
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            // getMethod finds the public setShowSoftInputOnFocus inherited from TextView. Passing
            // false keeps the keyboard from opening when the field gains focus, but it does not
            // close a keyboard already shown.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            //通过反射关闭获取焦点时弹出软键盘
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            // If the reflective call fails, TYPE_NULL is set instead. This also keeps the keyboard
            // from opening, but it replaces the field's previous input type.
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        }
    }
}
