/*
 * Shows a native toast for a JavaScript "toast" call, replying success after it is shown or an
 * error when the parameters are blank.
 */
package com.milavan.cnuni.service.bridge.toast;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.toast.ToastParam;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.toolkit.text.StringUtil;

public class ToastModule extends WvCnApiPlugin {
    public static final String TOAST_MODULE = "ToastModule";

    private void toast(String params, WVCallBackContext context) {
        if (StringUtil.isNotBlank(params)) {
            ToastParam toastParam = JSON.parseObject(params, ToastParam.class);
            // A non-zero gravity picks the positioned overload with its offsets and a short
            // duration; zero uses the helper's default placement.
            if (toastParam.gravity != 0) {
                ToastUtil.show(this.getContext(), toastParam.title, toastParam.message, toastParam.isSuccessType, toastParam.gravity, toastParam.xOffset, toastParam.yOffset, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(this.getContext(), toastParam.title, toastParam.message, toastParam.isSuccessType);
            }

            context.success();
        } else {
            context.error("PARAMETER IS EMPTY!");
        }

    }

    protected boolean execute(String action, String params, WVCallBackContext context) {
        if ("toast".equals(action)) {
            this.toast(params, context);
            return true;
        } else {
            // Any other action name is reported as not handled.
            return false;
        }
    }
}
