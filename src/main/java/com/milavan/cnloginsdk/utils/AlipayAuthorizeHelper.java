/*
 * Starts an Alipay authorization and reports the outcome to an AlipayAuthorizeListener. The work
 * runs in an AsyncTask. In the background, doInBackground fetches the authorize URL from
 * MtopCNRequest and passes it to the Alipay AuthTask. Back on the UI thread, onPostExecute turns
 * the returned map into exactly one listener call: onError, onCancel or onSuccess.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.network.MtopCNRequest;

import java.util.Map;

import tb.AlipayAuthorizeListener;
import tb.CorrectDataResult;

/**
 * 支付宝授权接口
 */
public class AlipayAuthorizeHelper {

    private static final String TAG = "AlipayAuthorizeHelper";

    /**
     * Compared with the "resultStatus" entry of the authV2 map; only this value leads to parsing
     * and onSuccess, and the cancel value below leads to onCancel.
     */
    public static final String ALIPAY_AUTHORIZE_SUCCESS_CODE = "9000";

    public static final String ALIPAY_AUTHORIZE_CANCEL_CODE = "6001";

    public static void notifyAlipayAuthorize(final Activity activity, final AlipayAuthorizeListener alipayAuthorizeListener) {
        // doInBackground runs off the main thread, so the blocking URL request and authV2 call do
        // not stall the UI; onPostExecute runs on the UI thread, so every listener call happens
        // there.
        new AsyncTask<Object, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(Object... params) {
                try {
                    // The authorize URL must be fetched first because authV2 takes it as its input
                    // string; if this request throws, AuthTask is never created.
                    String authorizeUrl = MtopCNRequest.syncRequestAlipayAuthorizeUrl();
                    AuthTask authTask = new AuthTask(activity);
                    return authTask.authV2(authorizeUrl, true);
                } catch (NetworkRequestException exception) {
                    // Only network failures are logged; any other exception is swallowed, and both
                    // cases fall through to return null.
                    String logContent = String.format("request alipay authorize url failed, errorCode = %s, errorMessage = %s", exception.getErrorCode(), exception.getErrorMsg());
                    Log.e(TAG, logContent);
                } catch (Exception exception) {
                    // 失败时返回null，由onPostExecute统一处理
                }
                return null;
            }

            @Override
            protected void onPostExecute(Map<String, String> authResult) {
                // 支付宝接口调用异常，未返回任何结果
                if (authResult == null) {
                    // A null map means the URL request or authV2 failed, so the fixed error code
                    // and message are reported.
                    alipayAuthorizeListener.onError(186021, "支付宝授权失败，请稍后再试");
                    return;
                }
                // 用户点击拒绝授权按钮，取消支付宝授权
                String resultStatus = authResult.get("resultStatus");
                if (ALIPAY_AUTHORIZE_CANCEL_CODE.equals(resultStatus)) {
                    alipayAuthorizeListener.onCancel();
                    return;
                }

                try {
                    // 支付宝授权结果标识码
                    if (ALIPAY_AUTHORIZE_SUCCESS_CODE.equals(authResult.get("resultStatus"))) {
                        // Each field defaults to an empty string, so a key missing from the result
                        // reaches CorrectDataResult as "" rather than null.
                        String authCode = "";
                        String scope = "";
                        String targetId = "";

                        try {
                            // 解析authCode、scope、target_id
                            String result = authResult.get("result");
                            // For example, "auth_code=A1&scope=auth_user&target_id=T9" splits into
                            // three pairs, giving authCode "A1", scope "auth_user" and targetId
                            // "T9". A null "result" entry throws here and is turned into onError.
                            String[] resultStrArr = result.split("&");
                            for (String resultStr : resultStrArr) {
                                // 解析键值对
                                String[] keyValue = resultStr.split("=");
                                // Only pairs that split into exactly two parts are used, so a
                                // value that itself contains '=' or is empty is skipped and its
                                // field keeps "".
                                if (keyValue != null && keyValue.length == 2) {
                                    if ("auth_code".equals(keyValue[0])) {
                                        authCode = keyValue[1];
                                        continue;
                                    } else if ("target_id".equals(keyValue[0])) {
                                        targetId = keyValue[1];
                                        continue;
                                    } else if ("scope".equals(keyValue[0])) {
                                        scope = keyValue[1];
                                        continue;
                                    }
                                }
                            }
                            CorrectDataResult result1 = new CorrectDataResult();
                            result1.setAuthCode(authCode);
                            result1.setScope(scope);
                            result1.setTargetId(targetId);
                            // This call sits inside the try, so an exception thrown by the
                            // listener's onSuccess is also caught and reported through onError.
                            alipayAuthorizeListener.onSuccess(result1);
                        } catch (Exception e) {
                            alipayAuthorizeListener.onError(186021, "支付宝授权失败，请稍后再试");
                        }
                    } else {
                        alipayAuthorizeListener.onError(186021, "支付宝授权失败，请稍后再试");
                    }
                } catch (Exception e) {
                    // 解析授权结果异常
                    alipayAuthorizeListener.onError(186021, "支付宝授权失败，请稍后再试");
                }
            }
        }.execute();
    }
}
