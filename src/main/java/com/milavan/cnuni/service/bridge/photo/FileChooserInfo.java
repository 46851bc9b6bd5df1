/*
 * Holds the WindVane callback context for a pending file-chooser request.
 */
package com.milavan.cnuni.service.bridge.photo;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class FileChooserInfo {
    public WVCallBackContext callback;

    public FileChooserInfo() {
    }
}
