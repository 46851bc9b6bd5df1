/*
 * Lets a Taobao binding page report its outcome to native code and request OAuth. "bindFinish"
 * reads authResult, errorMsg and closePage from JSON and sends the app-local broadcast
 * CN_NOTIFY_TAOBAO_BIND_SUCCESS or CN_NOTIFY_TAOBAO_BIND_FAILED for other SDK parts to act on,
 * closing the WebViewActivity after success when asked. "getAuthCode" starts AliMemberSDK OAuth
 * for "taobao" inside a WebViewActivity and fails the call elsewhere. Other actions return false.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CnTaoBaoBindPlugin extends WVApiPlugin {

    private static final String BIND_FINISH = "bindFinish";

    private static final String GET_AUTHCODE = "getAuthCode";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {

        if (BIND_FINISH.equals(action)) {
            boolean result = false;
            boolean closePage = false;
            String errorMsg = "";
            // Fields keep whatever was read before an exception. For example, authResult true with
            // no closePage leaves result true and closePage false: success is broadcast, but the
            // page stays open.
            if (params != null) {
                try {
                    JSONObject jsonParam = new JSONObject(params);
                    result = jsonParam.getBoolean("authResult");
                    errorMsg = jsonParam.optString("errorMsg");
                    closePage = jsonParam.getBoolean("closePage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Null params, or a parse failure before authResult is read, leaves result false, so
            // the failure broadcast is sent.
            if (result) {
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_SUCCESS.name());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                if(closePage){
                    if (mContext != null && mContext instanceof WebViewActivity) {
                        ((WebViewActivity) mContext).finish();
                    }
                }
            } else {
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_FAILED.name());
                // optString returns "" for a missing key, so errorMsg is non-null here and the
                // extra is added, possibly empty.
                if(errorMsg != null){
                    intent.putExtra("errorMsg",errorMsg);
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            return true;
        } else if(GET_AUTHCODE.equals(action)){
            if (mContext != null && mContext instanceof WebViewActivity) {
                final WebViewActivity mWebViewActivity = ((WebViewActivity) mContext);
                AliMemberSDK.getService(OauthService.class).oauth(mWebViewActivity,
                        "taobao", new OauthCallback(){
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                // Only hosts other than WebViewActivity get this FAIL result.
                callbackContext.error(new WVResult(WVResult.FAIL));
            }
            return true;
        }
        return false;
    }
}
