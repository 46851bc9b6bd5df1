/*
 * Connects a JavaScript openSignaturePanel call to a native signature page and returns the drawn
 * image through the same callback. execute first lets the base plugin try the action, then stores
 * the callback and sends an immediate "wait" reply. It then opens the signature page and waits for
 * its result under request code 2001. onActivityResult matches that code, reads the returned file
 * path, encodes the file as Base64 and sends a "data" reply through the stored callback. Only one
 * callback is kept, so each later execute call replaces it before an earlier page returns.
 */
package com.milavan.cnuni.service.bridge.signature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.utils.FileUtils;

public class WvCnSignature extends WvCnApiPlugin {
    public static final String MODULE = "CnSignature";
    private static final String TAG = "WvCnSignature";
    /**
     * Must match the literal 2001 passed to forResult in execute; onActivityResult ignores any
     * result whose code differs.
     */
    private static final int REQUEST_CODE = 2001;
    private WVCallBackContext mJsCallback;

    public WvCnSignature() {
    }

    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean execute = super.execute(action, params, callbackContext);
        // Stored for every action, not only openSignaturePanel, because onActivityResult replies
        // through whichever callback was set last.
        this.mJsCallback = callbackContext;
        if (!execute && "openSignaturePanel".equals(action)) {
            SignatureRequest signatureRequest = null;
            if (!TextUtils.isEmpty(params)) {
                try {
                    // A parse failure leaves signatureRequest null, so the page still opens, only
                    // without extras.
                    signatureRequest = JSON.parseObject(params, SignatureRequest.class);
                } catch (Exception e) {
                    CLog.i("WvCnSignature", e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("image", "");
            returnJsonObject.put("path", "");
            returnJsonObject.put("type", "wait");
            // This first reply carries empty image and path with type "wait", sent before
            // navigation; the final "data" reply later goes to the same callback.
            executeSuccessCallbackOnUiThread((String) null, this.mJsCallback, returnJsonObject, true);
            if (signatureRequest != null) {
                Bundle extra = new Bundle();
                // Only non-empty values are added, so the page sees a missing key rather than an
                // empty string.
                if (!TextUtils.isEmpty(signatureRequest.signaturePath)) {
                    extra.putString("signaturePath", signatureRequest.signaturePath);
                }

                if (!TextUtils.isEmpty(signatureRequest.signatureSuffix)) {
                    extra.putString("signatureSuffix", signatureRequest.signatureSuffix);
                }

                Nav.from(this.getContext()).forResult(2001).withExtras(extra).toUri("cnuni://milavan.com/signature_page");
            } else {
                Nav.from(this.getContext()).forResult(2001).toUri("cnuni://milavan.com/signature_page");
            }

            // Handled even when params were empty or unparseable.
            return true;
        } else {
            return execute;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or any other result code sends nothing, so the script keeps only the
        // "wait" reply.
        if(REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            String imagePath = "";
            if(data != null) {
                // getStringExtra can return null; TextUtils.isEmpty below treats null like "", and
                // a null path is still written into the reply.
                imagePath = data.getStringExtra("path");
            }

            String base64Image = null;
            if(!TextUtils.isEmpty(imagePath)) {
                base64Image = FileUtils.fileToBase64(imagePath);
            }

            // No path, or a file that encodes to nothing, yields image "-1", unlike the empty
            // string in the "wait" reply.
            if(TextUtils.isEmpty(base64Image)) {
                base64Image = "-1";
            }

            JSONObject returnJsonObject = new JSONObject();
            returnJsonObject.put("type", "data");
            returnJsonObject.put("image", base64Image);
            returnJsonObject.put("path", imagePath);
            this.executeSuccessCallbackOnUiThread((String) null, this.mJsCallback, returnJsonObject);
            CLog.i(MODULE, "WvCnSignature", "Signature imagePath = " + imagePath);
        }

    }

    public void onDestroy() {
        super.onDestroy();
    }
}
