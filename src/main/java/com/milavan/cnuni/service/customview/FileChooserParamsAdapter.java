/*
 * Wraps either a platform WebView file-chooser request or a com.uc.webview.export one behind a
 * single set of getters, so callers read the request the same way whichever web view produced it.
 * Each constructor stores its argument in its own field and sets uc, and every getter reads uc to
 * forward to the matching field.
 */
package com.milavan.cnuni.service.customview;

import android.content.Intent;
import android.webkit.WebChromeClient;

public class FileChooserParamsAdapter {

    private com.uc.webview.export.WebChromeClient.FileChooserParams fileChooserParamsUc;
    private WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * Selects which field is read; the other field stays null, so each getter relies on uc
     * matching the constructor that was used.
     */
    private boolean uc;

    public FileChooserParamsAdapter(WebChromeClient.FileChooserParams fileChooserParams) {
        this.fileChooserParams = fileChooserParams;
        this.uc = false;
    }

    public FileChooserParamsAdapter(com.uc.webview.export.WebChromeClient.FileChooserParams fileChooserParams) {
        this.fileChooserParamsUc = fileChooserParams;
        this.uc = true;
    }

    public Intent createIntent() {
        return uc ? fileChooserParamsUc.createIntent() : fileChooserParams.createIntent();
    }

    public String[] getAcceptTypes() {
        return uc ? fileChooserParamsUc.getAcceptTypes() : fileChooserParams.getAcceptTypes();
    }

    public String getFilenameHint() {
        return uc ? fileChooserParamsUc.getFilenameHint() : fileChooserParams.getFilenameHint();
    }

    public int getMode() {
        return uc ? fileChooserParamsUc.getMode() : fileChooserParams.getMode();
    }

    public CharSequence getTitle() {
        return uc ? fileChooserParamsUc.getTitle() : fileChooserParams.getTitle();
    }

    public boolean isCaptureEnabled() {
        return uc ? fileChooserParamsUc.isCaptureEnabled() : fileChooserParams.isCaptureEnabled();
    }
}
