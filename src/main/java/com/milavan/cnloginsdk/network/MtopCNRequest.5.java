/*
 * Sends four login-SDK mtop calls (an identity-verification token, a mobile check, the privacy and
 * service agreement links, and a file-upload credential) and hands each outcome to a
 * CNCommonCallBack. Each public method checks its inputs first, fills a request-data object,
 * builds the request from CnmMtopHelper's Mtop instance with the data provider's timeout and the
 * multi-language header, registers a listener and only then starts the asynchronous call. The
 * listener turns the response into one result: success once the "data" field is found and, for
 * three of the calls, converted into a typed object; otherwise failure with a local 1860xx code,
 * the server's errorCode and errorMessage, or the mtop response code. The first two calls read
 * context and session from the AccountManager singleton, and the other two take them as arguments.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.utils.ResourceUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopCNGetStsTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVVerifyTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNServiceProtocolData;
import com.milavan.cnloginsdk.network.responseData.CnMobileCheck;
import com.milavan.cnloginsdk.network.responseData.CnPrivacyAndServiceUrl;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import tb.AccountManager;

/**
 * Has no fields. Every method is static and each call builds its own request data, builder and
 * listener, so nothing in this class carries state from one call to the next.
 */
public class MtopCNRequest {

    /**
     * 获取IVerifyToken
     *
     * @param commonCallBack 回调结果为IVToken
     */
    public static void getIVerifyToken(String accountId, String actionType, String callBack, CNCommonCallBack<String> commonCallBack) {

        // Context and session are read from the AccountManager singleton when this method runs, so
        // the request uses the login that is current at call time, not when the callback fires.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // Input checks return before any request is built. A null context reports 186000 and a
        // null sessionId reports 186007, and in both cases the callback gets the failure before
        // the log line is written.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000,
                    "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // Only null is rejected here, so an empty session string passes through to the request.
        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007,
                    "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }
        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNIVVerifyTokenData mtopData = new MtopCNIVVerifyTokenData();
        // accountId, actionType and callBack are not checked and go into the request data as
        // given, null included.
        mtopData.setSessionId(sessionId);
        mtopData.setAccountId(accountId);
        mtopData.setActionType(actionType);
        mtopData.setCallBack(callBack);

        //创建请求
        MtopBuilder builder = CnmMtopHelper.instance(context).build(mtopData, null);

        //设置参数
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // Connection and socket timeouts both take the same provider value, which is read
        // separately for each setter.
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        // 设置回调
        builder.addListener(new MtopCallback.MtopFinishListener() {
            // Runs when the mtop call ends. Every path through it makes exactly one callback call,
            // chosen among three branches: no response, API success and API failure.
            @Override
            public void onFinished(MtopFinishEvent event, Object obj) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback.");
                // A null event and an event without a response both fall to the last branch and
                // report 186003.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    // Even when isApiSuccess is true, the body is still checked, so an empty
                    // payload is reported as a failure rather than as an empty token.
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        // optString returns the "data" value as text, the JSON text when the value
                        // is an object, and an empty string when the key is absent. The isEmpty
                        // check therefore catches a missing field as well as an empty one and
                        // reports 186005.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // The token is handed over as the raw text of the data field without
                        // parsing, so callers receive it exactly as the server sent it.
                        onSuccessCallback(commonCallBack, dataJson);

                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getIVerifyToken called failed.");

                        // 解析响应报文，获取错误码和错误信息
                        JSONObject dataJson = response.getDataJsonObject();
                        // With no data body there is no server error detail, so the mtop response
                        // code and the convertMsg text are reported instead.
                        if (dataJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }

                        // optInt yields 0 when errorCode is missing or not numeric, so 0 means the
                        // server gave no code. For example, {"errorMessage":"x"} falls to the else
                        // branch and reports the mtop response code, while
                        // {"errorCode":5,"errorMessage":"x"} reports 5 with "x".
                        int errorCode = dataJson.optInt("errorCode");
                        String errorMessage = dataJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                        }
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        // The listener is attached before asyncRequest is called. The method returns right after
        // starting the call, and the result arrives only through commonCallBack.
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getIVerifyToken requesting");
        // 发起请求
        builder.asyncRequest();
    }


    /**
     * 获取检测手机号
     *
     * @param commonCallBack 回调结果为CnMobileCheck
     */
    public static void getMobileCheck(CNCommonCallBack<CnMobileCheck> commonCallBack) {

        // Uses the same guards and codes as the token request. Only the sessionId goes into the
        // request data, so the check targets whichever session AccountManager holds at call time.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        if (context == null) {
            onFailureCallback(commonCallBack, 186000,
                    "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007,
                    "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNCheckMobileData mtopData = new MtopCNCheckMobileData();
        mtopData.setSessionId(sessionId);

        //创建请求
        MtopBuilder builder = CnmMtopHelper.instance(context).build(mtopData, null);

        //设置参数
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        // 设置回调
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object obj) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getMobileCheck callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        // As in the token request, a missing or empty data field becomes 186005.
                        // Here the text is then parsed instead of being returned.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // fastjson maps the data text onto CnMobileCheck by field name. A data
                        // value of JSON null arrives here as the text "null", which parses to null
                        // and is reported as 186013.
                        CnMobileCheck result = JSON.parseObject(dataJson, CnMobileCheck.class);
                        if (result == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        onSuccessCallback(commonCallBack, result);

                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getMobileCheck called failed.");

                        // 解析响应报文，获取错误码和错误信息
                        JSONObject dataJson = response.getDataJsonObject();
                        // Error handling matches the token request: the server's errorCode and
                        // errorMessage when the code is non-zero, otherwise the mtop response code
                        // with the convertMsg text.
                        if (dataJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }

                        int errorCode = dataJson.optInt("errorCode");
                        String errorMessage = dataJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                        }
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getMobileCheck requesting");
        // 发起请求
        builder.asyncRequest();
    }


    /**
     * 获取隐私条款和服务协议
     * @param commonCallBack 回调结果为 CnPrivacyAndServiceUrl
     */
    public static void getPrivacyAndSeriveUrl(Context context, String mLang,
            final CNCommonCallBack<CnPrivacyAndServiceUrl> commonCallBack) {

        // Context comes from the caller here, and it is the only input checked. mLang goes into
        // the request data as given.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNServiceProtocolData mtopData = new MtopCNServiceProtocolData();
        // The language value is set on the request data in addition to the multi-language header
        // added below, so the request carries both.
        mtopData.setLang(mLang);

        //创建请求
        MtopBuilder builder = CnmMtopHelper.instance(context).build(mtopData, null);

        //设置参数
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        // 设置回调
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object obj) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // Both info objects are read inside one try block, and getJSONObject
                        // throws when a key is missing or is not an object. A response lacking
                        // privacyPolicyInfo or serviceAgreementInfo, or data text that is not a
                        // JSON object, therefore ends with 186014 and no partial result.
                        JSONObject privacyUrlInfoObj = null;
                        JSONObject serviceUrlInfoObj = null;
                        try {
                            JSONObject dataJsonObj = new JSONObject(dataJson);
                            privacyUrlInfoObj = dataJsonObj.getJSONObject("privacyPolicyInfo");
                            serviceUrlInfoObj = dataJsonObj.getJSONObject("serviceAgreementInfo");
                        } catch (JSONException e) {
                            onFailureCallback(commonCallBack, 186014, "mtop返回的dataJson转JSONObject异常");
                            return;
                        }

                        // The four strings start as null. optString below fills each with the
                        // field's text, or with an empty string when url or version is absent, so
                        // a result can hold empty links without failing.
                        String privacyUrl = null;
                        String privacyUrlVersion = null;
                        String serviceUrl = null;
                        String serviceUrlVersion = null;
                        if (privacyUrlInfoObj != null) {
                            privacyUrl = privacyUrlInfoObj.optString("url");
                            privacyUrlVersion = privacyUrlInfoObj.optString("version");
                        }
                        if (serviceUrlInfoObj != null) {
                            serviceUrl = serviceUrlInfoObj.optString("url");
                            serviceUrlVersion = serviceUrlInfoObj.optString("version");
                        }

                        // The result pairs each link with its version. For example,
                        // {"privacyPolicyInfo":{"url":"u1","version":"2"},"serviceAgreementInfo":{"url":"u2"}}
                        // gives privacy u1 with version 2, and service u2 with an empty version.
                        CnPrivacyAndServiceUrl result = new CnPrivacyAndServiceUrl();
                        result.setPrivacyUrl(privacyUrl);
                        result.setServiceUrl(serviceUrl);
                        result.setPrivacyVersion(privacyUrlVersion);
                        result.setServiceVersion(serviceUrlVersion);

                        // Success is delivered straight to the callback, guarded against a null
                        // callback, rather than through onSuccessCallback.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(result);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getPrivacyAndSeriveUrl called failed.");
                        // 解析响应报文，获取错误码和错误信息
                        JSONObject dataJson = response.getDataJsonObject();
                        // Unlike the first two listeners, a failure without a data body reports
                        // the aliuser_network_error string resource instead of the convertMsg
                        // text. A body whose errorCode is zero still uses convertMsg.
                        if (dataJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        int errorCode = dataJson.optInt("errorCode");
                        String errorMessage = dataJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                        }
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl requesting");
        // 发起请求
        builder.asyncRequest();
    }


    /**
     * 获取文件上传凭证
     * @param commonCallBack 回调结果为 CnStsTokenConstant
     */
    public static void getStsToken(Context context, String sessionId, String appKey, String fileName,
            final CNCommonCallBack<CnStsTokenConstant> commonCallBack) {

        // Context, appKey and fileName are each required and are checked in that order, reporting
        // 186000, 186002 and 186009. sessionId is not checked and goes into both the request and
        // the session registration as given.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        if (fileName == null) {
            onFailureCallback(commonCallBack, 186009, "请求参数fileName为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数fileName为空");
            return;
        }

        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNGetStsTokenData mtopData = new MtopCNGetStsTokenData();
        mtopData.setSessionId(sessionId);
        mtopData.setAppKey(appKey);
        mtopData.setFileName(fileName);

        // These two setters fix values on the request data after the caller's fields are set and
        // before the data object is handed to MtopBusiness.build.
        mtopData.setNEED_ECODE(true);
        mtopData.setVERSION("1.1");

        //创建请求
        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // 注册多账号
        mtopInstance.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getUserId() + "");
        // Unlike the other three calls, which use a raw MtopBuilder with a finish listener, this
        // one goes through MtopBusiness with CNSDKConfig.ttid. Results therefore arrive through
        // separate onError and onSuccess methods. The session registered just above under
        // "milavan", with the user id turned into text, is named again by setUserInfo, and
        // registration runs before the request starts.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");

        //设置参数
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        // 设置回调
        mtopBusiness.registerListener(new IRemoteListener() {
            // On failure, a null response gives 186003 and a missing data body gives the
            // aliuser_network_error string with the response code. Otherwise the same errorCode
            // rule as the other calls applies, where a missing or zero code falls back to the
            // response code and convertMsg.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getStsToken called failed.");
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getStsToken callback, but response is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }
                // 解析响应报文，获取错误码和错误信息
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null) {
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                            ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }

                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
                if (errorMessage != null && errorCode != 0) {
                    onFailureCallback(commonCallBack, errorCode, errorMessage);
                } else {
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                            convertMsg(mtopResponse));
                }
            }

            // Repeats the null-response, 186004 and 186005 checks of the other listeners before
            // parsing, so a success with no usable body still ends as a failure.
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getStsToken callback.");
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getStsToken callback, but response is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getStsToken callback successfully.");
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getStsToken callback successfully,but responseJson is null.");
                    onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getStsToken callback successfully,but dataJson is null.");
                    onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }

                // fastjson maps the data text onto CnStsTokenConstant. A null parse result becomes
                // 186013; otherwise the callback, if it is not null, receives the parsed
                // credential.
                CnStsTokenConstant result = JSON.parseObject(dataJson, CnStsTokenConstant.class);
                if (result == null) {
                    onFailureCallback(commonCallBack, 186013, "response content is null");
                    return;
                }

                if (commonCallBack != null) {
                    commonCallBack.onSuccess(result);
                }
            }
        });
        // registerListener runs before startRequest, and this method returns as soon as the
        // request starts. The outcome reaches the caller only through commonCallBack.
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getStsToken requesting");
        // 发起请求
        mtopBusiness.startRequest();
    }
}
