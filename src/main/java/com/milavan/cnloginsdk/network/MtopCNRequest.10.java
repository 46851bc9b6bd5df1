/*
 * Wraps the account-related mtop gateway calls: two synchronous lookups of an Alipay authorization
 * URL, plus asynchronous updates of account status, avatar and mobile number and verification of
 * an Alipay auth code. Every call reads the context, session id or user id from AccountManager,
 * builds a request object, and applies the data provider's mtop timeout and the multi-language
 * header. Three calls register the session with mtop under the account name "milavan" and then
 * select that name with setUserInfo. The other calls send the session id inside the request body.
 * The synchronous calls return the "data" string or throw NetworkRequestException. Most
 * asynchronous results are posted to the main handler through onFailureCallback and
 * onSuccessCallback.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.utils.ResourceUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.CnAlipayInfoParseRequest;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestAplipayAuthUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAccountStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAvatarData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopMilavanCnmemberGetAlipayAuthUrlRequest;
import com.milavan.cnloginsdk.network.requestData.MtopMilavanCnmemberVerifyWithAlipayRequest;
import com.milavan.cnloginsdk.utils.AvatarParam;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONObject;

import tb.AccountManager;
import tb.CorrectDataResult;

/**
 * Stateless holder of static methods. Each call takes the Mtop instance from CnmMtopHelper for the
 * current context and keeps no fields of its own.
 */
public class MtopCNRequest {

    /**
     * 调用mtop请求获取绑定支付宝页面url
     */
    public static String syncRequestAlipayAuthorizeUrl() throws NetworkRequestException {
        Context context = AccountManager.getInstance().getContext();

        // The request body is a JSON string whose only key is authType. It is serialized before it
        // is handed to the request data object.
        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("authType", "AUTH_USER");
        MtopCNRequestAplipayAuthUrlData requestAuthUrlData = new MtopCNRequestAplipayAuthUrlData();
        requestAuthUrlData.setAuthUrlRequest(logObject.toJSONString());
        // The API name and version are set on the data object here, not fixed by its class, so
        // this call targets a different endpoint from syncRequestCnAlipayAuthorizeUrl.
        requestAuthUrlData.setAPI_NAME("mtop.milavan.cboss.cnaccount.alipay.userinfo.auth.url");
        requestAuthUrlData.setVERSION("1.0");

        Mtop mtop = CnmMtopHelper.instance(context);
        // Unlike the variant below, no multi-account session is registered here, so mtop sends its
        // default session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, requestAuthUrlData, CNSDKConfig.appKey);
        // The connection and socket timeouts both take the same provider value, so the slowest
        // phase can use the whole budget.
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // syncRequest blocks until the response or a timeout. A timeout still comes back as a
        // response, with isApiSuccess false.
        MtopResponse mtopResponse = mtopBusiness.syncRequest();
        if (mtopResponse.isApiSuccess()) {
            // optString returns an empty string when "data" is absent, so a successful reply
            // without the field gives "" rather than null.
            return mtopResponse.getDataJsonObject().optString("data");
        } else {
            // The int response code is turned into a String because the exception carries its code
            // as text.
            throw new NetworkRequestException(String.valueOf(mtopResponse.getResponseCode()), convertMsg(mtopResponse));
        }
    }

    /**
     * 调用mtop请求获取绑定支付宝页面url
     */
    public static String syncRequestCnAlipayAuthorizeUrl() throws NetworkRequestException {
        Context context = AccountManager.getInstance().getContext();
        // The session id is read but not null-checked here. It is passed straight into the session
        // registration below.
        String sessionId = AccountManager.getInstance().getSessionId();

        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("authType", "AUTH_USER");
        MtopMilavanCnmemberGetAlipayAuthUrlRequest requestAuthUrlData = new MtopMilavanCnmemberGetAlipayAuthUrlRequest();
        requestAuthUrlData.setAuthUrlRequest(logObject.toJSONString());

        Mtop mtop = CnmMtopHelper.instance(context);
        // The session must be registered under "milavan" before setUserInfo names it. Otherwise
        // the request falls back to the default session.
        mtop.registerMultiAccountSession("milavan", sessionId,
                "" + AccountManager.getInstance().getUserId());
        // Built only after the registration, so setUserInfo on the next line can resolve the
        // "milavan" session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, requestAuthUrlData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        MtopResponse mtopResponse = mtopBusiness.syncRequest();
        if (mtopResponse.isApiSuccess()) {
            return mtopResponse.getDataJsonObject().optString("data");
        } else {
            throw new NetworkRequestException(String.valueOf(mtopResponse.getResponseCode()), convertMsg(mtopResponse));
        }
    }

    /**
     * 更新用户账号状态
     */
    public static void updateAccountStatus(String status, final CNCommonCallBack<String> callback) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // Only null is rejected. An empty session id passes and is sent as is.
        if (sessionId == null) {
            onFailureCallback(callback, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        // The session id travels inside the request body, so this call registers no multi-account
        // session.
        MtopCNUpdateAccountStatusData data = new MtopCNUpdateAccountStatusData();
        data.setSessionId(sessionId);
        data.setStatus(status);
        Mtop mtop = CnmMtopHelper.instance(context);
        MtopBuilder mtopBuilder = mtop.build(data, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        // Runs when mtop finishes the request. A null event or null response is reported with code
        // 186003.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback.");
                if (event == null || event.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                MtopResponse response = event.getMtopResponse();
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                // Success reports a null result through onSuccessCallback. The response body is
                // read but not passed on.
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback successfully.");
                    JSONObject responseJson = response.getDataJsonObject();
                    onSuccessCallback(callback, null);
                    return;
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateAccountStatus called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    // With no data JSON, the failure falls back to the transport response code and
                    // the message convertMsg builds.
                    if (responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                        return;
                    }
                    // The error fields come from the data JSON. optString gives "" for a missing
                    // key, so the fallback is chosen by errorCode being 0 or absent. For example,
                    // {"errorCode":0} falls back, while {"errorCode":12,"errorMessage":"x"}
                    // reports 12 and "x".
                    int resultCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || resultCode == 0) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                    } else {
                        onFailureCallback(callback, resultCode, errorMessage);
                    }
                    return;
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAccountStatus requesting");
        // Returns at once. The listener above produces the only result.
        mtopBuilder.asyncRequest();
    }

    /**
     * 修改用户的头像
     */
    public static void updateAvatar(final AvatarParam avatarParam, String sessionId, String appKey,
                                    String fileName, final CNCommonCallBack<Boolean> callback) {
        if (avatarParam.getActivity() == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            onFailureCallback(callback, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        if (fileName == null) {
            onFailureCallback(callback, 186009, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            return;
        }

        MtopCNUpdateAvatarData avatarData = new MtopCNUpdateAvatarData();
        avatarData.setSessionId(sessionId);
        avatarData.setAppKey(appKey);
        avatarData.setFileName(fileName);
        // The payload asks for the ecode, and version 1.1 is pinned. The ecode sent with the
        // session registration below is the current user id as text.
        avatarData.setNEED_ECODE(true);
        avatarData.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(avatarParam.getActivity());
        String separateAppKey = "milavan";
        String sid = sessionId;
        String ecode = String.valueOf(AccountManager.getInstance().getUserId());
        // 第一步：向mtop注册这个账户sessionId, ecode
        mtop.registerMultiAccountSession(separateAppKey, sid, ecode);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, avatarData, CNSDKConfig.appKey);
        // 第二步：设置access token名字
        mtopBusiness.setUserInfo(separateAppKey);
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // IRemoteListener splits results into onError and onSuccess. Both guard against a null
        // response before reading it.
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse response, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateAvatar called failed.");
                if (response == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAvatar callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                JSONObject responseJson = response.getDataJsonObject();
                if (responseJson == null) {
                    // When the error carries no data JSON, the message is the localized
                    // network-error resource rather than convertMsg.
                    onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int resultCode = responseJson.optInt("errorCode");
                String errorMessage = responseJson.optString("errorMessage");
                if (errorMessage == null || resultCode == 0) {
                    onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                } else {
                    onFailureCallback(callback, resultCode, errorMessage);
                }
                return;
            }

            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAvatar callback.");
                if (response == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAvatar callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAvatar callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                JSONObject responseJson = response.getDataJsonObject();
                // A successful transport reply with no data JSON is still a failure, code 186004.
                if (responseJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAvatar callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                    return;
                }
                // optBoolean gives false when "data" is absent or not a boolean, so the callback
                // may receive false on a successful call.
                Boolean resultBoolean = responseJson.optBoolean("data");
                if (callback != null) {
                    // Called directly on the listener's thread, not posted through the main
                    // handler like the other results in this class.
                    callback.onSuccess(resultBoolean);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAvatar requesting");
        // startRequest is asynchronous. The listener registered above delivers the outcome.
        mtopBusiness.startRequest();
    }

    /**
     * 修改用户的手机号
     */
    public static void updateMobile(String mobile, boolean grab, final CNCommonCallBack<String> callback) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (sessionId == null) {
            onFailureCallback(callback, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        MtopCNUpdateMobileData data = new MtopCNUpdateMobileData();
        data.setSessionId(sessionId);
        data.setMobile(mobile);
        data.setGrab(grab);
        Mtop mtop = CnmMtopHelper.instance(context);
        MtopBuilder mtopBuilder = mtop.build(data, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile callback.");
                if (event == null || event.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateMobile callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                MtopResponse response = event.getMtopResponse();
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile callback successfully.");
                    // Success gives the caller a null String. The server's data is not read.
                    onSuccessCallback(callback, null);
                    return;
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateMobile called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    if (responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                        return;
                    }
                    int resultCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    // As in updateAccountStatus, a missing errorMessage becomes "", so only a zero
                    // or absent errorCode selects the response code and convertMsg.
                    if (errorMessage == null || resultCode == 0) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                    } else {
                        onFailureCallback(callback, resultCode, errorMessage);
                    }
                    return;
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile requesting");
        mtopBuilder.asyncRequest();

    }

    /**
     * 验证支付宝跳转回来参数
     */
    public static void verifyWithAlipay(CorrectDataResult result, final CNCommonCallBack<Boolean> callback) {
        Context context = AccountManager.getInstance().getContext();
        // Context and session id are used as read, with none of the null checks done in
        // updateMobile.
        String sessionId = AccountManager.getInstance().getSessionId();

        CnAlipayInfoParseRequest cnAlipayInfoParseRequest = new CnAlipayInfoParseRequest();
        cnAlipayInfoParseRequest.setAuthCode(result.getAuthCode());
        cnAlipayInfoParseRequest.setAuthScope(result.getAuthScope());
        // fastjson serializes the parse request, and the whole JSON string is set as one request
        // field.
        String request = JSON.toJSONString(cnAlipayInfoParseRequest);

        MtopMilavanCnmemberVerifyWithAlipayRequest mtopMilavanCNMemberVerifyWithAlipayRequest = new MtopMilavanCnmemberVerifyWithAlipayRequest();
        mtopMilavanCNMemberVerifyWithAlipayRequest.setRequest(request);
        Mtop mtop = CnmMtopHelper.instance(context);
        // Registered under "milavan" and selected by setUserInfo below. The two names must stay
        // equal.
        mtop.registerMultiAccountSession("milavan", sessionId,
                "" + AccountManager.getInstance().getUserId());
        MtopBusiness business = MtopBusiness.build(mtop, mtopMilavanCNMemberVerifyWithAlipayRequest, CNSDKConfig.appKey);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        business.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(business);
        // IRemoteBaseListener adds onSystemError to the usual error and success callbacks. Both
        // error paths map a null response to 186003 and otherwise forward the response code and
        // convertMsg.
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onError|mtopResponse is null");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Unlike the error paths, this path reads the response without a null check.
                JSONObject responseJson =  mtopResponse.getDataJsonObject();

                // TextUtils.isEmpty covers both an absent "data" field and an empty one, so either
                // counts as failure 186005.
                if (TextUtils.isEmpty(responseJson.optString("data"))) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005,
                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }

                // Delivered directly on the listener's thread with true, without checking the
                // server's data value or posting to the main handler.
                callback.onSuccess(true);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onSystemError|mtopResponse is null");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                // System errors are logged with code and message before forwarding. Plain onError
                // results are forwarded without that log line.
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onSystemError|errorCode=" + mtopResponse.getResponseCode() + "|errorMsg=" + convertMsg(mtopResponse));
                onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
            }
        });
        business.startRequest();
    }

    /**
     * Posts the failure to the main thread. Nothing is delivered when there is no callback or no
     * main handler.
     */
    private static void onFailureCallback(final CommonCallBack callback, final String errorCode, final String errorMessage) {
        if (callback == null || CNSDKConfig.getMainHandler() == null) {
            return;
        }
        // Posting means the callback never runs on the network thread, and it runs after the
        // calling method has returned.
        CNSDKConfig.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // 网络异常这里归一处理
                String defaultNetworkError = ResourceUtil.getStringById("aliuser_network_error");
                if (errorMessage != null && errorMessage.equals(defaultNetworkError)) {
                    defaultNetworkError = errorMessage;
                } else {
                    // 详细日志响应失败的情况
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "onFailureCallback " +
                            "errorMessage :" + errorMessage + ";errorCode:" + errorCode);
                }
                callback.onFailure(errorCode, defaultNetworkError);
            }
        });
    }

    /**
     * Main-thread success delivery, with the same drop rule as onFailureCallback when the callback
     * or handler is missing.
     */
    private static void onSuccessCallback(final CommonCallBack callback, final Object result) {
        if (callback == null || CNSDKConfig.getMainHandler() == null) {
            return;
        }
        CNSDKConfig.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
