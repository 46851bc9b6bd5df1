/*
 * Handles the "copiedToClipboard" action. It parses the JSON into a ClipboardRequest, puts its
 * content on the system clipboard, and replies with success. Any exception on the way, such as a
 * null context, null parsed request or unparseable JSON, ends in a simple failure reply and a
 * false return.
 */
package com.milavan.cnuni.service.bridge.clipboard;

import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;

public class WvCnClipboard extends WvCnApiPlugin {
    public static final String MODULE = "CnClipboard";
    private static final String TAG = "WvCnClipboard";

    @Override
    protected boolean execute(String action, String jsonData, WVCallBackContext wvCallBackContext) {
        if ("copiedToClipboard".equals(action)) {
            try {
                Context context = getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipboardRequest clipboardRequest = JSON.parseObject(jsonData, ClipboardRequest.class);
                // The content string is set as plain clipboard text. A null content still reaches
                // this call.
                clipboard.setText(clipboardRequest.content);
                WvCnApiPlugin.executeSuccessCallbackOnUiThread(action, wvCallBackContext, null);
            } catch (Exception e) {
                e.printStackTrace();
                WvCnApiPlugin.handlerSimpleFailedResult(wvCallBackContext);
                // The failure reply has already been sent when false is returned.
                return false;
            }
            return true;
        }
        return false;
    }
}
