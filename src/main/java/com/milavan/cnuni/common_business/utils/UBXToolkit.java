/*
 * Only on a device reporting manufacturer "UBX" and model "i6200S", it gives the waybill field
 * focus on the main queue after 200 ms and hides the soft keyboard. On every other device the call
 * does nothing.
 */
package com.milavan.cnuni.common_business.utils;

import android.app.Activity;
import android.widget.EditText;

import com.milavan.cnuni.common_business.widget.keyboard.KeyboardUtil;
import com.taobao.android.dispatchqueue.DispatchUtil;

import java.util.concurrent.TimeUnit;

public class UBXToolkit {
    private static final String MANUFACTURER = "UBX";
    private static final String DEVICE_MODE = "i6200S";

    public static void waybillRequestFocus(
            Activity activity , final EditText waybillEt) {

        if (MANUFACTURER.equals(SystemUtil.getDeviceManufacturer())
                && DEVICE_MODE.equals(SystemUtil.getDeviceMode())) {
            DispatchUtil.getMainQueue().async(() -> {
                if (null != waybillEt) {
                    waybillEt.requestFocus();
                }
                // 避免打开键盘
                KeyboardUtil.hideSoftInput(activity);
                // The dispatch block must return a value, so it returns null.
                return null;
            }, 200 , TimeUnit.MILLISECONDS);
        }
    }
}
