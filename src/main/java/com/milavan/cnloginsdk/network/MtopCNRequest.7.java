/*
 * Sends three account calls over mtop: switching company, logging in with an SSO token, and
 * logging out. Each outcome is reported through a CNCommonCallBack. Every public method first
 * checks its arguments in a fixed order and fills a request-data object. It then builds the
 * request through CnmMtopHelper with the data provider's timeout, points it at a custom domain for
 * overseas whitelisted APIs, adds the language header, and starts it with asyncRequest. A finish
 * listener maps missing or malformed responses to fixed codes and maps server errors to the
 * server's own errorCode and errorMessage. Failures are posted to the main handler through
 * onFailureCallback, while successes go to the callback straight from the listener.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.utils.FileUtil;
import com.ali.user.mobile.utils.ResourceUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.exception.ActivateAccount;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNLoginData;
import com.milavan.cnloginsdk.network.requestData.MtopCNLogoutData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import java.util.HashMap;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONObject;
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;

/**
 * Holds no state of its own. Each method reads CNSDKConfig and DataProviderFactory at call time,
 * so a changed setting applies from the next request on.
 */
public class MtopCNRequest {

    /**
     * Asks the server to move the session to another employee and delivers the parsed CnLoginInfo
     * on success. No request is sent when any argument is null. The first null found, in the order
     * context, sessionId, employeeId, appKey, decides the code: a null sessionId together with a
     * null appKey reports only 186007.
     */
    public static void internalSwitchCompany(final Context context, String sessionId, Long employeeId, final String appKey, final CNCommonCallBack<CnLoginInfo> commonCallBack) {
        if (context == null) {
            // onFailureCallback only posts the report to the main handler, so the return right
            // after it ends the method before the callback runs.
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        if (employeeId == null) {
            onFailureCallback(commonCallBack, 186008, "请求参数employeeId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数employeeId为空");
            return;
        }
        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        // The appKey argument travels only inside the data object, because the builder below is
        // given null instead of a key.
        MtopCNSwitchCompanyData data = new MtopCNSwitchCompanyData();
        data.setSessionId(sessionId);
        data.setEmployeeId(employeeId);
        data.setAppKey(appKey);

        MtopBuilder mtopRequest = CnmMtopHelper.instance(context).build(data, null);
        // Connection and socket timeouts both take the same provider value, read once for each
        // setter.
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isWhitelisted(CNSDKConfig.getLanguage(), data.API_NAME)) {
            // A custom domain is set only for overseas builds whose language is whitelisted for
            // this API. The language must also split into exactly three parts, passed in order to
            // setCustomDomain. A null result or any other part count keeps the default domain,
            // with no log.
            String[] parts = DomainSplitter.split(CNSDKConfig.getLanguage());
            if (parts != null && parts.length == 3) {
                mtopRequest.setCustomDomain(parts[0], parts[1], parts[2]);
            }
        }
        // The language header is added to every request, overseas or not. Here it comes after the
        // domain choice.
        MultiLanguageUtil.addMtopMultiLangHeader(mtopRequest);

        // The listener is registered before asyncRequest starts the call, so it is in place when
        // the finish event comes.
        mtopRequest.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object pageContext) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");
                // A missing event, or an event without a response, is reported as 186003.
                // Otherwise isApiSuccess chooses between the success branch and the error branch.
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");
                        // On success the body must be a JSON object whose "data" field is a JSON
                        // string for CnLoginInfo. Each missing layer fails with its own code: no
                        // object gives 186004, absent or empty "data" gives 186005 (optString
                        // yields an empty string for a missing key), and a null parse result gives
                        // 186013.
                        JSONObject response1 = response.getDataJsonObject();
                        if (response1 == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }

                        String responseJson = response1.optString("data");

                        if (TextUtils.isEmpty(responseJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // fastjson maps the "data" string onto CnLoginInfo. Only a null result is
                        // checked here, so an object with unset fields still counts as success.
                        CnLoginInfo cnLoginInfo = JSON.parseObject(responseJson, CnLoginInfo.class);
                        if (cnLoginInfo == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // The success result goes to the callback on the thread running this
                        // listener, not through the main handler as failures do. Callers therefore
                        // cannot assume both outcomes arrive on the same thread.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnLoginInfo);
                        }


                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = response.getDataJsonObject();
                        // With no body, the failure carries the transport response code and the
                        // network error text. onFailureCallback hands that text on without logging
                        // it.
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        // optInt gives 0 for a missing or non-numeric errorCode, and optString
                        // gives an empty string rather than null for a missing message, so
                        // errorCode alone picks the branch. For example, {errorCode: 1001,
                        // errorMessage: "x"} reports (1001, "x"), while {errorMessage: "x"}
                        // reports the response code with convertMsg(response).
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(), convertMsg(response));
                        }


                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany requesting");
        // Returns at once. Every outcome, success or failure, reaches the callback later through
        // the listener.
        mtopRequest.asyncRequest();
    }


    /**
     * Exchanges a havanaSsoToken for CnLoginInfo. Arguments are checked in the order context,
     * token, appKey. A null token reports 187001; the other argument checks use codes from 186000
     * to 186008.
     */
    public static void login(final Context context, String havanaSsoToken, final String appKey, final CNCommonCallBack<CnLoginInfo> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (havanaSsoToken == null) {
            onFailureCallback(commonCallBack, 187001, "havanaSsoToken为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "havanaSsoToken为空");
            return;
        }

        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        MtopCNLoginData data = new MtopCNLoginData();
        data.setHavanaSsoToken(havanaSsoToken);
        // The API version is set to "2.0" on this request only.
        data.setVERSION("2.0");
        data.setAppKey(appKey);

        HashMap<String, Object> objectMap = new HashMap<>();
        // DeviceIdUtils is preferred for the device id. FileUtil.getEaDeviceId is used only when
        // that value is null or empty, and the fallback itself is not checked, so oaDeviceId can
        // still be empty.
        String deviceID = TextUtils.isEmpty(DeviceIdUtils.getDeviceId()) ? FileUtil.getEaDeviceId()
                : DeviceIdUtils.getDeviceId();
        objectMap.put("utdid", CnAccountManager.getUtdid());
        objectMap.put("oaDeviceId", deviceID);
        // The sdkVersion sent is this literal and is not read from any config.
        objectMap.put("sdkVersion", "2.5.0.1");
        JSON json = new com.alibaba.fastjson.JSONObject(objectMap);
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", json.toJSONString());


        data.setExt(json.toJSONString());

        // Both the helper instance and the builder receive the configured CNSDKConfig.appKey,
        // while the appKey argument is written only into the data object.
        MtopBuilder mtopRequest = CnmMtopHelper.instance(context, CNSDKConfig.appKey).build(data, CNSDKConfig.appKey);
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopRequest);
        // Uses the same overseas domain rule as switchCompany, and logs when the custom domain is
        // applied. Here it runs after the language header has been added.
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isWhitelisted(CNSDKConfig.getLanguage(), data.API_NAME)) {
            String[] parts = DomainSplitter.split(CNSDKConfig.getLanguage());
            if (parts != null && parts.length == 3) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "setCustomDomain");
                mtopRequest.setCustomDomain(parts[0], parts[1], parts[2]);
            }
        }
        mtopRequest.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object pageContext) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "login callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "login callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "login callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String responseJsonStr = responseJson.optString("data");

                        if (TextUtils.isEmpty(responseJsonStr)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "login callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // Same three layered checks and codes as in switchCompany: 186004, then
                        // 186005, then 186013.
                        CnLoginInfo cnLoginInfo = JSON.parseObject(responseJsonStr, CnLoginInfo.class);
                        if (cnLoginInfo == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnLoginInfo);
                        }

                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop login called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = response.getDataJsonObject();

                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        // The code and message are logged together before any branching, so server
                        // errors are logged even when they are later reported with the fallback
                        // response code.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "errorCode : " + errorCode + " , errorMessage : " + errorMessage);
                        // For errorCode 201016, the "data" object is passed to
                        // ActivateAccount.parseActivateInfo before the failure is reported.
                        // optJSONObject gives null when "data" is absent or is not an object, and
                        // that null is passed as is.
                        if (errorCode == 201016) {
                            ActivateAccount.parseActivateInfo(responseJson.optJSONObject("data"));
                        }
                        // Same branch rule as in switchCompany: a non-zero errorCode is reported
                        // with the server message, and otherwise the response code is reported
                        // with convertMsg(response).
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(), convertMsg(response));
                        }

                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "login callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "login requesting");
        mtopRequest.asyncRequest();
    }


    /**
     * Ends the session on the server and delivers the boolean held in the response's "data" field.
     * Checks run in the order context, sessionId, appKey, with the same codes as in switchCompany.
     */
    public static void logout(Context context, String sessionId, String appKey, final CNCommonCallBack<Boolean> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        MtopCNLogoutData data = new MtopCNLogoutData();
        data.setSessionId(sessionId);
        data.setAppKey(appKey);

        // Built like switchCompany, without an explicit key; the appKey argument goes only into
        // the data object.
        MtopBuilder mtopRequest = CnmMtopHelper.instance(context).build(data, null);
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isWhitelisted(CNSDKConfig.getLanguage(), data.API_NAME)) {
            String[] parts = DomainSplitter.split(CNSDKConfig.getLanguage());
            if (parts != null && parts.length == 3) {
                mtopRequest.setCustomDomain(parts[0], parts[1], parts[2]);
            }
        }
        MultiLanguageUtil.addMtopMultiLangHeader(mtopRequest);

        mtopRequest.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object pageContext) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "logout callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "logout callback successfully.");
                        JSONObject response1 = response.getDataJsonObject();
                        if (response1 == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "logout callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }

                        // optBoolean returns false when "data" is missing or cannot be read as a
                        // boolean, so an API success can still deliver false. This call has no
                        // 186005 or 186013 step, unlike the other two.
                        Boolean responseJson = response1.optBoolean("data");

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(responseJson);
                        }


                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop logout called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(), convertMsg(response));
                        }


                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "logout callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "logout requesting");
        // Returns at once; the Boolean result or the failure arrives later through the listener.
        mtopRequest.asyncRequest();
    }


    // Logs the real error message and hands that same message to the callback.
    private static void onFailureCallback(final CNCommonCallBack commonCallBack, final int errorCode, final String errorMessage) {
        // Nothing is reported when the callback is null or no main handler is set. The failure is
        // then dropped without any log line.
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The resource string is looked up when the runnable runs. The no-body
                    // failures above pass exactly this text, so they skip the log. A null message
                    // takes the other branch and is logged as "null".
                    String noNetworkMsg = ResourceUtil.getStringById("aliuser_network_error");
                    // The network error text is handed over without logging. Any other message is
                    // logged first and then handed over as it is.
                    if (errorMessage != null && errorMessage.equals(noNetworkMsg)) {
                        commonCallBack.onFailure(errorCode, noNetworkMsg);
                    } else {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "onFailureCallback errorMessage :" + errorMessage + ";errorCode:" + errorCode);
                        commonCallBack.onFailure(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Posts onSuccess through the main handler. When the callback or the handler is missing, the
     * result is dropped in the same way as in onFailureCallback.
     */
    private static void onSuccessCallback(final CNCommonCallBack commonCallBack, final Object result) {
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    commonCallBack.onSuccess(result);
                }
            });
        }
    }
}
