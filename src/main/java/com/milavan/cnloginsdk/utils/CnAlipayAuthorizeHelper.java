/*
 * Runs Alipay authorization like AlipayAuthorizeHelper, but reports through a CNCommonCallBack and
 * verifies the result with the server before success. doInBackground fetches the authorize URL
 * from MtopCNRequest and runs AuthTask off the UI thread. onPostExecute parses the returned map.
 * On success, parseAlipayAuthCode sends the parsed codes to MtopCNRequest.verifyWithAlipay. The
 * caller's onSuccess fires only from that verification callback, and every other outcome goes to
 * onFailure with a code and message.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;

import java.util.Map;

import tb.CorrectDataResult;

/**
 * 支付宝授权接口
 */
public class CnAlipayAuthorizeHelper {

    private static final String TAG = "CnAlipayAuthorizeHelper";

    public static final String ALIPAY_AUTHORIZE_SUCCESS_CODE = "9000";

    public static final String ALIPAY_AUTHORIZE_CANCEL_CODE = "6001";

    /**
     * Unlike AlipayAuthorizeHelper, a user cancel is reported as onFailure with code 186020, not a
     * separate cancel callback.
     */
    public static void notifyCnAlipayAuthorize(final Activity activity, final CNCommonCallBack<CorrectDataResult> callBack) {
        new AsyncTask<Object, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(Object... params) {
                try {
                    // Uses the syncRequestCnAlipayAuthorizeUrl request, which is a different URL
                    // request from the other helper's; the result goes straight into authV2.
                    String authorizeUrl = MtopCNRequest.syncRequestCnAlipayAuthorizeUrl();
                    AuthTask authTask = new AuthTask(activity);
                    return authTask.authV2(authorizeUrl, true);
                } catch (NetworkRequestException exception) {
                    String logContent = String.format("request alipay authorize url failed, errorCode = %s, errorMessage = %s", exception.getErrorCode(), exception.getErrorMsg());
                    Log.e(TAG, logContent);
                } catch (Exception exception) {
                    // 失败时返回null，由onPostExecute统一处理
                }
                // Any failure above, logged or not, returns null, which onPostExecute reports as
                // code 186021.
                return null;
            }

            @Override
            protected void onPostExecute(Map<String, String> authResult) {
                // 支付宝接口调用异常，未返回任何结果
                if (authResult == null) {
                    callBack.onFailure(186021, "支付宝授权失败，请稍后再试");
                    return;
                }
                // 用户点击拒绝授权按钮，取消支付宝授权
                String resultStatus = authResult.get("resultStatus");
                // The cancel check comes before the success check, so a cancel status never
                // reaches parsing.
                if (ALIPAY_AUTHORIZE_CANCEL_CODE.equals(resultStatus)) {
                    callBack.onFailure(186020, "用户点击拒绝授权按钮");
                    return;
                }

                try {
                    // 支付宝授权结果标识码
                    if (ALIPAY_AUTHORIZE_SUCCESS_CODE.equals(authResult.get("resultStatus"))) {
                        // Keys missing from the result string stay empty strings when sent for
                        // verification.
                        String authCode = "";
                        String scope = "";
                        String targetId = "";

                        try {
                            // 解析authCode、scope、target_id
                            String result = authResult.get("result");
                            // For example, "auth_code=A1&scope=auth_user&target_id=T9" yields
                            // authCode "A1", scope "auth_user" and targetId "T9"; a pair that does
                            // not split into exactly two parts is skipped.
                            String[] resultStrArr = result.split("&");
                            for (String resultStr : resultStrArr) {
                                // 解析键值对
                                String[] keyValue = resultStr.split("=");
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
                            CorrectDataResult correctDataResult = new CorrectDataResult();
                            correctDataResult.setAuthCode(authCode);
                            correctDataResult.setScope(scope);
                            correctDataResult.setTargetId(targetId);
                            // Verification is started inside the try, so an exception thrown
                            // synchronously while starting it becomes onFailure 186021; later
                            // callback results arrive through parseAlipayAuthCode.
                            parseAlipayAuthCode(correctDataResult, callBack);
                        } catch (Exception e) {
                            callBack.onFailure(186021, "支付宝授权失败，请稍后再试");
                        }
                    } else {
                        // Any status other than the success and cancel codes, including a missing
                        // one, fails with 186021.
                        callBack.onFailure(186021, "支付宝授权失败，请稍后再试");
                    }
                } catch (Exception e) {
                    // 解析授权结果异常
                    callBack.onFailure(186021, "支付宝授权失败，请稍后再试");
                }
            }
        }.execute();
    }

    /**
     * 获取到支付宝授权码后，调用mtop进行校验
     *
     * @param correctDataResult 支付宝授权码
     */
    private static void parseAlipayAuthCode(final CorrectDataResult correctDataResult, final CNCommonCallBack<CorrectDataResult> callBack) {
        // Server failures pass the server's code and message through unchanged, so the caller may
        // see codes other than 186020 or 186021.
        MtopCNRequest.verifyWithAlipay(correctDataResult, new CNCommonCallBack<Boolean>() {
            @Override
            public void onFailure(int code, String message) {
                callBack.onFailure(code, message);
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                // Forwards the parsed result on any onSuccess; the Boolean argument is not
                // inspected.
                callBack.onSuccess(correctDataResult);
            }
        });

    }
}
