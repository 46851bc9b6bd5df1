/*
 * Bridge module whose only action, verify, opens VerifyActivity and reports its outcome to the
 * page as a JSON-serialized BeanResult. The callback reaches the activity through VerifyActivity's
 * static callback field rather than through the Intent. Status 1 carries retInt and the code map
 * from onResult. Status 2 means back was pressed and leaves code null and retInt 0.
 */
package com.milavan.cnuni.service.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.ui.activity.VerifyActivity;

import java.util.HashMap;

public class VerifyModule extends WvCnApiPlugin {
    public static final String TAG = "VerifyModule";

    private void verify(VerifyActivity.IActivityCallback callback) {
        // Assigned before startActivity so the field is in place when the activity starts; a later
        // verify call replaces it.
        VerifyActivity.callback = callback;
        Intent intent = new Intent(this.getContext(), VerifyActivity.class);
        this.getContext().startActivity(intent);
    }

    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("verify".equals(action)) {
            // execute returns true at once, and the page's callback fires later from one of these
            // two methods.
            this.verify(new VerifyActivity.IActivityCallback() {
                public void onResult(int retInt, HashMap<String, String> code) {
                    if (callback != null) {
                        VerifyModule.BeanResult result = new VerifyModule.BeanResult();
                        result.code = code;
                        result.status = 1;
                        result.retInt = retInt;
                        callback.success(JSON.toJSONString(result));
                    }

                }

                public void onNotifyBackPressed() {
                    if (callback != null) {
                        VerifyModule.BeanResult result = new VerifyModule.BeanResult();
                        result.status = 2;
                        callback.success(JSON.toJSONString(result));
                    }

                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serialized with fastjson; status is 1 for a result and 2 for back pressed, and any fields
     * not set keep their defaults (null map, 0).
     */
    public static class BeanResult {
        public HashMap<String, String> code;
        public int status;
        public int retInt;

        public BeanResult() {
        }
    }
}
