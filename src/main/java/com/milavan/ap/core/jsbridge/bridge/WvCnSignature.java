/*
 * Lets a web page open a native signature screen and receive the signed image. openSignaturePanel
 * stores the call, replies at once with type "wait", and then opens the signature page for a
 * result with request code 2001, passing an optional path and suffix. When that screen returns OK,
 * onActivityResult reads the saved file path, encodes the file as Base64, and answers the stored
 * call with type "data". Only one pending call is kept, so a second open replaces the first.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.jsbridge.bridge.bean.SignatureRequest;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.ap.base.util.FileUtils;

public class WvCnSignature extends BaseWVApiPlugin {

    public static final String MODULE = "CnSignature";

    private static final String TAG = "WvCnSignature";

    private static final String ACTION_OPEN_SIGNATURE_PANEL = "openSignaturePanel";

    @Autowired(name = "/ap_feature_common/nav")
    public INav iNav;

    /**
     * onActivityResult matches this code to recognise the result of the signature page.
     */
    private static final int REQUEST_CODE = 2001;

    /**
     * Set by each openSignaturePanel call. onActivityResult answers through whichever call was
     * stored last.
     */
    private WvActionParam mWvActionParam;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled screen or any other request code sends no reply at all.
            if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
                String imagePath = "";
                // With null data the path stays "". If the "path" extra is absent, getStringExtra
                // returns null, so the reply carries a null path.
                if (data != null) {
                    imagePath = data.getStringExtra("path");
                }

                String imageBase64 = null;
                if (!TextUtils.isEmpty(imagePath)) {
                    imageBase64 = FileUtils.fileToBase64(imagePath);
                }
                // "-1" stands in for the image whenever there is no path or the file encodes to
                // empty. The path is still sent as received.
                if (TextUtils.isEmpty(imageBase64)) {
                    imageBase64 = "-1";
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "data");
                jsonObject.put("image", imageBase64);
                jsonObject.put("path", imagePath);
                handlerSuccessResult(mWvActionParam, jsonObject);

                CLog.i(MODULE, TAG, "Signature imagePath = " + imagePath);
            }
        } catch (Exception e) {
            ApLog.e(TAG, "onActivityResult", "errMsg=" + e.getMessage(), e);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @WindVaneAction(nameList = ACTION_OPEN_SIGNATURE_PANEL)
    public void openSignaturePanel(WvActionParam wvActionParam) {
        mWvActionParam = wvActionParam;

        String requestJsonString = wvActionParam.params;

        // A params string that fails to parse is logged and leaves request null. The page still
        // opens, only without extras.
        SignatureRequest request = null;
        if (!TextUtils.isEmpty(requestJsonString)) {
            try {
                request = com.alibaba.fastjson.JSON.parseObject(requestJsonString, SignatureRequest.class);
            } catch (Exception e) {
                CLog.i(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        JSONObject resultJson = new JSONObject();
        resultJson.put("image", "");
        resultJson.put("path", "");
        resultJson.put("type", "wait");
        // This "wait" reply goes out before navigation. The final "data" reply comes later from
        // onActivityResult.
        handlerSuccessResult(wvActionParam, resultJson, true);

        INav.NavParam navParam = INav.NavParam.from(getContext())
                .forResult(REQUEST_CODE)
                .url("cnuni://milavan.com/ap_signature_page");

        // Only non-empty path and suffix values are put into the extras.
        if (request != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(request.signaturePath)) {
                bundle.putString("signaturePath", request.signaturePath);
            }
            if (!TextUtils.isEmpty(request.signatureSuffix)) {
                bundle.putString("signatureSuffix", request.signatureSuffix);
            }
            navParam.withExtras(bundle);
        }
        iNav.toUri(navParam);
    }
}
