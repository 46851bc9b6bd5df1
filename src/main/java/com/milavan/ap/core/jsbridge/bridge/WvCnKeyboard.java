/*
 * Lets the web page show or hide the soft keyboard through the Activity that hosts the plugin.
 * Both actions go through a helper that first checks for a live Activity and then calls
 * InputMethodManager on the view that has focus. Hiding runs on the calling thread, while showing
 * is handed to ThreadUtils.runOnUiThread and reports success from inside that task.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.thread.ThreadUtils;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.adapter.log.CLog;

public class WvCnKeyboard extends BaseWVApiPlugin {

    public static final String MODULE = "CnKeyboard";
    private static final String TAG = "WvCnKeyboard";

    private static final String METHOD_SHOW_KEYBOARD = "showKeyboard";
    private static final String METHOD_HIDE_KEYBOARD = "hideKeyboard";

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * @api {JSBridge} CnKeyboardHideKeyboard - 收起软键盘
     * @apiName hideKeyboard
     * @apiGroup JSBridge#CnKeyboard
     * @apiParamExample {} 请求数据
     * {}
     * @apiSuccess {string} result - undefined
     * @apiSuccessExample {string} result
     * {}
     */
    @WindVaneAction(
            nameList = {
                    METHOD_HIDE_KEYBOARD
            }
    )
    public void hideKeyboard(WvActionParam wvActionParam) {
        // The boolean from hideSoftInput is ignored, so the page gets success even when nothing
        // could be hidden.
        this.hideSoftInput();
        this.handlerSuccessResult(wvActionParam, null);
    }

    /**
     * 隐藏输入法
     */
    public boolean hideSoftInput() {
        // Returns false without touching the keyboard when the context is not an Activity or is
        // finishing.
        if (getContext() != null && getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return false;
            }

            try {
                InputMethodManager imm = (InputMethodManager) ((Activity) getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                // If no view has focus, getCurrentFocus() returns null and the call throws; the
                // exception is caught and logged.
                imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                CLog.e("CnKeyboard", TAG, e);
            }

            // Returns true whenever an active Activity was found, even if hiding threw inside the
            // try block.
            return true;
        } else {
            return false;
        }
    }

    /**
     * @api {JSBridge} CnKeyboardShowKeyboard - 展开到软键盘
     * @apiName showKeyboard
     * @apiGroup JSBridge#CnKeyboard
     * @apiParamExample {} 请求数据
     * {}
     * @apiSuccess {string} result- undefined
     * @apiSuccessExample {string} result
     * {}
     */
    @WindVaneAction(
            nameList = {
                    METHOD_SHOW_KEYBOARD
            }
    )
    public void showKeyboard(final WvActionParam wvActionParam) {

        // The success result is sent inside the task, after showSoftInput has run; the value 10 is
        // passed to runOnUiThread along with it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
                handlerSuccessResult(wvActionParam, null);
            }
        }, 10);

    }

    /**
     * 显示输入法
     */
    public boolean showSoftInput() {
        if (getContext() != null && getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return false;
            }

            try {
                Activity context = (Activity) getContext();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = context.getCurrentFocus();
                // With no focused view, view.hashCode() throws before showSoftInput is reached;
                // the catch logs it, and the method still returns true.
                ApLog.i(TAG, "view:" + view.hashCode());
                // SHOW_FORCED asks the input method to show the keyboard even though the user did
                // not explicitly request it.
                inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                CLog.e("CnKeyboard", TAG, e);
            }

            return true;
        } else {
            return false;
        }
    }

}
