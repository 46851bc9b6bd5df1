/*
 * Each static method here runs one account-service call: it checks its inputs, fills a request
 * data object, sends it through an mtop instance from CnmMtopHelper and turns the reply into a
 * typed callback. There are two asynchronous send paths. One is an MtopBuilder with a finish
 * listener. The other is an MtopBusiness that registers the session under the "milavan" key and
 * selects it with setUserInfo. Most replies are read the same way: the data JSON object, then its
 * "data" field, then a fastjson parse, with a numbered failure code for each step that comes back
 * empty. Server failures use the body's errorCode and errorMessage when usable and otherwise fall
 * back to the mtop response code and convertMsg. Results reach callers through onSuccessCallback
 * and onFailureCallback, which post to the SDK main handler, though some success paths call the
 * callback directly; the two sync methods return a string or throw NetworkRequestException.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayQRCodeStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeAuthAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeBindAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVTokenVerifyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNMobileOtherOwner;
import com.milavan.cnloginsdk.network.responseData.AlipayQRCodeStatusDTO;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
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
import com.ali.user.mobile.utils.ResourceUtil;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthQRCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckNameSame;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSsoLoginData;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthorizeQRCodeDTO;
import com.milavan.cnloginsdk.network.responseData.CnCheckNameSame;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.requestData.MtopCNAccountUpgradestrategyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthCheckData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAvatarUrlData;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnAlipayAuthDTO;
import com.milavan.cnloginsdk.network.responseData.CnAvatarUrl;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import com.milavan.cnloginsdk.network.requestData.MtopCNCompanyListData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFullInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import org.json.JSONArray;
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopCNGetStsTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVVerifyTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNServiceProtocolData;
import com.milavan.cnloginsdk.network.responseData.CnMobileCheck;
import com.milavan.cnloginsdk.network.responseData.CnPrivacyAndServiceUrl;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;
import com.milavan.cnloginsdk.network.requestData.MtopCNUserInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyResultData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyTokenData;
import com.milavan.cnloginsdk.network.responseData.CnVerifyResult;
import com.milavan.cnloginsdk.network.responseData.CnVerifyToken;
import com.ali.user.mobile.utils.FileUtil;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.exception.ActivateAccount;
import com.milavan.cnloginsdk.network.requestData.MtopCNLoginData;
import com.milavan.cnloginsdk.network.requestData.MtopCNLogoutData;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import java.util.HashMap;
import com.milavan.cnloginsdk.config.CnAccountBindTypeEnum;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckTaoBaoIsBindData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFetchTaobaoTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRefreshSidData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestAplipayAuthUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestHealthyCodeData;
import com.milavan.cnloginsdk.network.responseData.CnAccountBindInfoDTO;
import com.milavan.cnloginsdk.network.requestData.MtopCNSelectAccountData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.network.requestData.CnAlipayInfoParseRequest;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAccountStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAvatarData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopMilavanCnmemberGetAlipayAuthUrlRequest;
import com.milavan.cnloginsdk.network.requestData.MtopMilavanCnmemberVerifyWithAlipayRequest;
import com.milavan.cnloginsdk.utils.AvatarParam;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import tb.CorrectDataResult;

/**
 * The class holds no state of its own. Session, user id and context are read again on every call,
 * either from AccountManager or from the caller. The onFailureCallback and onSuccessCallback
 * overloads are picked by callback type: CNCommonCallBack takes int error codes and CommonCallBack
 * takes String codes, so the same failure is reported as 186005 in one family and as "186005" in
 * the other.
 */
public class MtopCNRequest {


    /**
     * Only the first few methods log under this constant. The others pass the same literal text
     * directly, so changing TAG alone does not rename every log line of the class.
     */
    private static final String TAG = "CnLoginSDK.MtopCNRequest";


    //check重绑
    public static void changeBindAlipay(String code, final CNCommonCallBack<String> callBack) {
        // Context and session id come from the AccountManager singleton when the call is made. The
        // caller passes only the auth code, so this must run after AccountManager holds a context
        // and a logged-in session.
        Context context = AccountManager.getInstance().getContext();

        String sessionId = AccountManager.getInstance().getSessionId();
        // Input checks come before any request object is built. Each one reports through the
        // failure callback and returns, so a missing context gives code 186000 and nothing is
        // sent.
        if (context == null) {
            onFailureCallback(callBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        // Only null is rejected here, so an empty session id string passes and is sent as it is.
        // When context and session id are both null, only 186000 is reported because the context
        // check runs first.
        if (sessionId == null) {
            onFailureCallback(callBack, 186007,
                    "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }
        // The session id and the code travel inside the request data object. On this builder path
        // nothing is registered as a multi-account session.
        MtopCNChangeBindAlipayData alipayData = new MtopCNChangeBindAlipayData();
        alipayData.setSessionId(sessionId);
        alipayData.setAuthCode(code);
        // Every builder call in this class passes null as the second argument to build, except
        // login, which passes CNSDKConfig.appKey and also uses the two-argument instance call.
        MtopBuilder builder = CnmMtopHelper.instance(context).build(alipayData, null);
        // Connection and socket timeouts both take the data provider's single mtop timeout value,
        // so that one setting bounds both the connect phase and socket reads.
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // The multi-language header is added before the listener is attached and before
        // asyncRequest, so it is part of the request that goes out.
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                TLogAdapter.w(TAG, "changeBindAlipay callback.");
                // A null event and a null response inside a non-null event take the same route, to
                // the 186003 report after this block. The return at the end of the block keeps a
                // handled response from reaching that report too.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "changeBindAlipay callback successfully.");
                        response.getDataJsonObject();
                        // Success carries no payload: the callback receives null through the main
                        // handler. The only thing the caller learns is that isApiSuccess was true.
                        onSuccessCallback(callBack, null);
                    } else {
                        TLogAdapter.e(TAG, "mtop changeBindAlipay called failed.");
                        // A failed API call may still carry a business error in its body. When
                        // getDataJsonObject returns null, the mtop response code and the
                        // convertMsg text are reported instead.
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(), convertMsg(response));
                            return;
                        }
                        // optInt yields 0 when errorCode is absent or not numeric, and a 0 code
                        // sends the failure down the fallback path. For example,
                        // {"errorCode":42,"errorMessage":"busy"} reports 42 and busy, while
                        // {"errorMessage":"busy"} reports the mtop response code with the
                        // convertMsg text.
                        int errorCode = jsonData.optInt("errorCode");
                        String errorMsg = jsonData.optString("errorMessage");
                        if ((errorMsg == null) || (errorCode == 0)) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                        } else {
                            onFailureCallback(callBack, errorCode, errorMsg);
                        }
                    }
                    // This return ends the handled-response path, so exactly one callback is
                    // produced per finished event.
                    return;
                }
                TLogAdapter.e(TAG, "changeBindAlipay callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
        }});
        TLogAdapter.w(TAG, "changeBindAlipay requesting");
        // The request is sent without waiting. The outcome arrives later through the finish
        // listener, so only the input checks above can report before this method returns.
        builder.asyncRequest();
    }

    //查询支付宝二维码状态
    public static void checkAlipayQRCodeStatus(String token,
                                               final CommonCallBack<AlipayQRCodeStatusDTO> callBack) {
        // This method reports through the CommonCallBack overloads, so every error code it
        // produces is a String, for example "186005" built with String.valueOf. It does not test
        // context or session id before using them.
        Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getSessionId();
        // The status query carries the token, a fixed version of 1.0 and NEED_ECODE true, all set
        // on the data object rather than on the MtopBusiness.
        final MtopCNAlipayQRCodeStatusData alipayQRCodeStatusData
                = new MtopCNAlipayQRCodeStatusData();
        alipayQRCodeStatusData.setToken(token);
        alipayQRCodeStatusData.setVERSION("1.0");
        alipayQRCodeStatusData.setNEED_ECODE(true);

        // The mtop instance comes from the same CnmMtopHelper as the builder path. The
        // multi-account session is registered on it before the MtopBusiness is built from it.
        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // The session is registered under the "milavan" key, and setUserInfo below must use the
        // same key so the request is sent with this session. The user id is joined to "" to pass
        // it as a string.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());
        // The MtopBusiness is built with CNSDKConfig.appKey. Some other MtopBusiness calls in this
        // class pass CNSDKConfig.ttid instead, so the third argument is not the same across
        // methods.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, alipayQRCodeStatusData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e(TAG, "mtop checkAlipayQRCodeStatus called failed.");
                // onError reads the body straight away. A body without a JSON data object falls
                // back to the response code, turned into text, and convertMsg.
                JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    onFailureCallback(callBack, String.valueOf(mtopResponse.getResponseCode()),
                            convertMsg(mtopResponse));
                    return;
                }
                // Both fields are read as strings and both must be non-empty for the server pair
                // to be forwarded. A numeric errorCode of 0 becomes the non-empty string "0" and
                // is passed on, unlike the int-based methods, where 0 triggers the fallback.
                String errorCode = jsonData.optString("errorCode");
                String errorMsg = jsonData.optString("errorMessage");
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMsg)) {
                    onFailureCallback(callBack, String.valueOf(mtopResponse.getResponseCode()),
                            convertMsg(mtopResponse));
                } else {
                    onFailureCallback(callBack, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLogAdapter.w(TAG, "checkAlipayQRCodeStatus request successfully.");
                // On success, a missing JSON body reports the mtop response code with convertMsg,
                // not the 186004 code the builder methods use for the same case.
                JSONObject resultJson = mtopResponse.getDataJsonObject();
                if (resultJson == null) {
                    onFailureCallback(callBack, String.valueOf(mtopResponse.getResponseCode()),
                            convertMsg(mtopResponse));
                    return;
                }
                // The data field is taken as raw text. Empty or missing text fails with "186005",
                // and anything else is handed to fastjson.
                String dataString = resultJson.optString("data");
                if (TextUtils.isEmpty(dataString)) {
                    TLogAdapter.e(TAG, "checkAlipayQRCodeStatus successfully, but dataJson is null.");
                    onFailureCallback(callBack, String.valueOf(186005),
                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }
                // fastjson maps the data text onto AlipayQRCodeStatusDTO by field name, and the
                // parsed object goes to the caller through the main handler.
                onSuccessCallback(callBack,
                        JSON.parseObject(dataString, AlipayQRCodeStatusDTO.class));
            }
        });
        TLogAdapter.w(TAG, "checkAlipayQRCodeStatus requesting");
        // This MtopBusiness is sent with asyncRequest, while most other MtopBusiness calls here
        // use startRequest. In both cases the result comes through the registered IRemoteListener.
        mtopBusiness.asyncRequest();

    }

    //查询以前的账号
    public static void checkMobileOtherOwner(String phoneNum,
                                             final CNCommonCallBack<CnMobileOtherOwner> callBack) {
        // Looks for another owner of a phone number on the builder path. The number and the
        // session id both go in the request data, and the reply is parsed into CnMobileOtherOwner.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(callBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        if (sessionId == null) {
            onFailureCallback(callBack, 186007,
                    "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }
        // The mobile string is passed through unchanged. No format or emptiness check happens
        // before sending.
        MtopCNMobileOtherOwner request = new MtopCNMobileOtherOwner();
        request.setSessionId(sessionId);
        request.setMobile(phoneNum);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(request, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider()
                .getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider()
                .getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                TLogAdapter.w(TAG, "checkMobileOtherOwner callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "checkMobileOtherOwner callback successfully.");
                        // Success parsing happens in stages, and each failure code shows how far
                        // it got: no body gives 186004, an empty data field gives 186005, and a
                        // data string that fastjson turns into null gives 186013.
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e(TAG,
                                    "checkMobileOtherOwner callback successfully,but responseJson is null.");
                            onFailureCallback(callBack, 186004,
                                    "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }
                        // optString returns an empty string for a missing key, so a missing data
                        // field and an empty one both reach the 186005 branch.
                        final String dataString = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataString)) {
                            TLogAdapter.e(TAG,
                                    "getMobileCheck callback successfully,but dataJson is null.");
                            onFailureCallback(callBack, 186005,
                                    "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }
                        // JSON.parseObject fills CnMobileOtherOwner by field name. Only a null
                        // result counts as failure; which fields were filled is not checked.
                        CnMobileOtherOwner result
                                = JSON.parseObject(dataString, CnMobileOtherOwner.class);
                        if (result == null) {
                            onFailureCallback(callBack, 186013,
                                    "response content is null");
                            return;
                        }
                        onSuccessCallback(callBack, result);
                    }
                    else {
                        // The failure branch follows the pattern shared by the int-code methods: a
                        // missing body leads to the fallback, and otherwise a non-zero errorCode
                        // selects the server's pair.
                        TLogAdapter.e(TAG, "mtop checkMobileOtherOwner called failed.");
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }
                        // For example, a body {"errorCode":7,"errorMessage":"taken"} reaches the
                        // caller as 7 and taken. A body whose errorCode is 0 or missing reports
                        // the mtop response code and the convertMsg text instead.
                        int errorCode = jsonData.optInt("errorCode");
                        String errorMsg = jsonData.optString("errorMessage");
                        if ((errorMsg == null) || (errorCode == 0)) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                        } else {
                            onFailureCallback(callBack, errorCode, errorMsg);
                        }
                    }

                    return;
                }
                // Reached only when the event or its response is null, because both branches of
                // the block above return.
                TLogAdapter.e(TAG, "checkMobileOtherOwner callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
            }
        });
        TLogAdapter.w(TAG, "checkMobileOtherOwner requesting");
        builder.asyncRequest();
    }

    /**
     * Sends an iv token check for the current session. The parameter named resource is stored as
     * the request's account id, and success carries null.
     */
    public static void CheckIVTokenVerify(String resource, String actionType, String ivToken, final CNCommonCallBack<String> callBack) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(callBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        if (sessionId == null) {
            onFailureCallback(callBack, 186007,
                    "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }
        // Four fields are set before build so that they are part of the request body: session id,
        // account id, action type and token.
        MtopCNIVTokenVerifyData alipayData = new MtopCNIVTokenVerifyData();
        alipayData.setSessionId(sessionId);
        alipayData.setAccountId(resource);
        alipayData.setActionType(actionType);
        alipayData.setIvtoken(ivToken);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(alipayData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                TLogAdapter.w(TAG, "CheckIVTokenVerify callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    // Success depends only on isApiSuccess. The body is not read, so any data the
                    // server returns is dropped.
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "CheckIVTokenVerify callback successfully.");
                        onSuccessCallback(callBack, null);
                    } else {
                        TLogAdapter.e(TAG, "mtop CheckIVTokenVerify called failed.");
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(), convertMsg(response));
                            return;
                        }
                        // As in the other int-code handlers, a zero or missing errorCode means the
                        // response code and convertMsg are used. For example, errorCode 0 with
                        // errorMessage "x" reports the response code, not 0.
                        int errorCode = jsonData.optInt("errorCode");
                        String errorMsg = jsonData.optString("errorMessage");
                        if ((errorMsg == null) || (errorCode == 0)) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                        } else {
                            onFailureCallback(callBack, errorCode, errorMsg);
                        }
                    }
                    return;
                }
                TLogAdapter.e(TAG, "CheckIVTokenVerify callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
            }});
        TLogAdapter.w(TAG, "CheckIVTokenVerify requesting");
        builder.asyncRequest();
    }


    /**
     * Takes only a callback. The session id from AccountManager is the single request field, and
     * success is reported as null.
     */
    public static void changeAuthAlipay(final CNCommonCallBack<String> callBack) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(callBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        if (sessionId == null) {
            onFailureCallback(callBack, 186007,
                    "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e(TAG, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }
        // The data object gets only the session id. No code or token travels with this request.
        MtopCNChangeAuthAlipayData alipayData = new MtopCNChangeAuthAlipayData();
        alipayData.setSessionId(sessionId);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(alipayData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                TLogAdapter.w(TAG, "changeAuthAlipay callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    // Success is decided by the API-level flag alone, and no payload is parsed or
                    // delivered.
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "changeAuthAlipay callback successfully.");
                        onSuccessCallback(callBack, null);
                    } else {
                        TLogAdapter.e(TAG, "mtop changeAuthAlipay called failed.");
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(), convertMsg(response));
                            return;
                        }
                        int errorCode = jsonData.optInt("errorCode");
                        String errorMsg = jsonData.optString("errorMessage");
                        // The fallback also fires when errorMessage is an empty string but
                        // errorCode is non-zero. For example, {"errorCode":9,"errorMessage":""} is
                        // reported as 9 with an empty message, because optString gives "" rather
                        // than null.
                        if ((errorMsg == null) || (errorCode == 0)) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                        } else {
                            onFailureCallback(callBack, errorCode, errorMsg);
                        }
                    }
                    return;
                }
                TLogAdapter.e(TAG, "changeAuthAlipay callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
            }});
        TLogAdapter.w(TAG, "changeAuthAlipay requesting");
        builder.asyncRequest();
    }



    /**
     * Checks an SMS code pair for the current session. securityCode and checkCode go into the
     * request data unchanged, and a passing check delivers null through the main handler.
     */
    public static void checkSnsCode(final String securityCode , final String checkCode , final CNCommonCallBack<String> commonCallBack){

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // Checks run context first, then session, so when both are missing the caller sees only
        // 186000.
        if (context == null){
            onFailureCallback(commonCallBack , 186000 , "请求参数context为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数context为空");
            return;
        }

        if (sessionId == null){
            onFailureCallback(commonCallBack , 186007 , "请求参数sessionId为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数sessionId为空");
            return;
        }

        // Both codes are set as given. A null security or check code is not rejected and is sent
        // as an unset field.
        MtopCNCheckSnsCodeData data = new MtopCNCheckSnsCodeData();
        data.setSessionId(sessionId);
        data.setSecurityCode(securityCode);
        data.setCheckCode(checkCode);

        // The builder is kept in a final local, and the listener is attached to it before
        // asyncRequest sends it.
        final MtopBuilder builder = CnmMtopHelper.instance(context).build(data, null);
        //其他网络请求配置
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {

                TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkSnsCode callback.");

                // Both the event and its response must be non-null. Otherwise the else branch
                // reports 186003 and no response fields are read.
                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w( "CnLoginSDK.MtopCNRequest",response.toString());
                    if(response.isApiSuccess()){ // Mtop 调用成功

                        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkSnsCode callback successfully." );

                        onSuccessCallback(commonCallBack , null);

                    }else { // Mtop 调用失败
                        TLogAdapter.e( "CnLoginSDK.MtopCNRequest","mtop checkSnsCode called failed."
                        );
                        JSONObject jsonObject = response.getDataJsonObject();

                        if(jsonObject == null){
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                            return;
                        }

                        // errorCode falls back to 0 through optInt and errorMessage to an empty
                        // string through optString. The branch below therefore turns on errorCode:
                        // 12 with "wrong" is forwarded as is, while 0 uses the response code.
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");

                        if(errorMsg != null && errorCode != 0 ){
                            onFailureCallback(commonCallBack,errorCode, errorMsg);
                        }else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                        }
                    }
                }
                else{
                    TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkSnsCode callback, but event is null.");
                    onFailureCallback(commonCallBack , 186003,"mtop返回的reponse为空");
                }
            }
        });

        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkSnsCode requesting");
        builder.asyncRequest();
    }


    /**
     * Asks the server about names for an account upgrade, sending only the session id. The data
     * field of the reply is parsed into CnCheckNameSame.
     */
    public static void checkUpgradeNameSame(final CNCommonCallBack<CnCheckNameSame> commonCallBack){

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        if (context == null){
            onFailureCallback(commonCallBack , 186000 , "请求参数context为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数context为空");
            return;
        }

        if (sessionId == null){
            onFailureCallback(commonCallBack , 186007 , "请求参数sessionId为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数sessionId为空");
            return;
        }

        // The request holds nothing but the session id taken from AccountManager.
        MtopCNCheckNameSame data = new MtopCNCheckNameSame();
        data.setSessionId(sessionId);

        final MtopBuilder builder = CnmMtopHelper.instance(context).build(data, null);
        //其他网络请求配置
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {

                TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback.");

                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w( "CnLoginSDK.MtopCNRequest",response.toString());
                    if(response.isApiSuccess()){ // Mtop 调用成功

                        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback successfully." );

                        // The JSON body must exist, or the failure is 186004, before the data
                        // field is looked at.
                        JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback successfully,but responseJson is null." );
                            onFailureCallback(commonCallBack , 186004 , "mtop返回的reponseJson为空");
                            return;
                        }

                        // The data field is read as text even if the server sends an object there,
                        // because optString turns a nested object into its JSON text for fastjson
                        // to parse.
                        String dataJson = jsonObject.optString("data");
                        if (TextUtils.isEmpty(dataJson)){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback successfully,but dataJson is null." );
                            onFailureCallback(commonCallBack , 186005 , "mtop返回的dataJson为空");
                            return;
                        }

                        // A null parse result is a failure with 186013 rather than an empty
                        // success. A caller that receives onSuccess from this method always gets a
                        // non-null CnCheckNameSame.
                        CnCheckNameSame CNCheckNameSame = JSON.parseObject(dataJson, CnCheckNameSame.class);

                        if (CNCheckNameSame != null){
                            onSuccessCallback(commonCallBack , CNCheckNameSame);

                        }else {
                            onFailureCallback(commonCallBack , 186013 , "response content is null");
                        }

                    }else { // Mtop 调用失败
                        TLogAdapter.e( "CnLoginSDK.MtopCNRequest","mtop checkUpgradeNameSame called failed."
                        );
                        JSONObject jsonObject = response.getDataJsonObject();

                        if(jsonObject == null){
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                            return;
                        }

                        // Failure codes follow the int rule: a non-zero errorCode is forwarded
                        // with its message, and otherwise the response code is used with
                        // convertMsg.
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");

                        if(errorMsg != null && errorCode != 0 ){
                            onFailureCallback(commonCallBack,errorCode, errorMsg);
                        }else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                        }
                    }
                }
                else{
                    TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback, but event is null.");
                    onFailureCallback(commonCallBack , 186003,"mtop返回的reponse为空");
                }
            }
        });

        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame requesting");
        builder.asyncRequest();
    }

    /**
     * Picks the message shown for a failed mtop response. A response that exists and is neither an
     * mtop server error nor an SDK error yields its retMsg unchanged. Any other case, including a
     * null response, logs the API name, retCode, retMsg and response code and returns the
     * localized aliuser_network_error string.
     */
    private static String convertMsg(MtopResponse mtopResponse){


        // Both error flags must be false for retMsg to be used. If either one is set, retMsg is
        // replaced by the generic text even when the server sent one.
        if(mtopResponse != null && ( !mtopResponse.isMtopServerError())&&
                (!mtopResponse.isMtopSdkError())){
            return mtopResponse.getRetMsg();
        }
        // Each field in the log line is guarded separately, so the line can be built for a null
        // response and shows the word null in place of each value.
        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","convertMsg :"+(mtopResponse==null?"null":mtopResponse.getApi())
                +";retCode:"+(mtopResponse==null?"null":mtopResponse.getRetCode())+";retMsg:"+(mtopResponse==null?"null":mtopResponse.getRetMsg())
                +";responseCode:"+(mtopResponse==null?"null":mtopResponse.getResponseCode()));
        // The int-code onFailureCallback compares against this same localized string, so a message
        // produced here is handed to the caller without a second log line.
        return ResourceUtil.getStringById("aliuser_network_error");
    }

    /**
     * Exchanges a cnToken and an appKey for login info. All inputs come from the caller, not from
     * AccountManager, and no session id is sent, so this works before any session exists.
     */
    public static void doSsoLogin(final Context context ,final String cnToken ,final String appKey , final CNCommonCallBack<CnLoginInfo> commonCallBack){

        if (context == null){
            onFailureCallback(commonCallBack , 186000 , "请求参数context为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数context为空");
            return;
        }

        // Checks run context, cnToken, appKey in that order. With all three null, only 186000 is
        // reported.
        if (cnToken == null){
            onFailureCallback(commonCallBack , 186015 , "请求参数cnToken为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数cnToken为空");
            return;
        }

        // appKey uses 186002, the code the other methods here also use for a null app key.
        if (appKey == null){
            onFailureCallback(commonCallBack , 186002 , "请求参数appkey为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数appkey为空");
            return;
        }

        // The request holds version 1.0, the app key and the token, all set before the builder is
        // created.
        MtopCNSsoLoginData data = new MtopCNSsoLoginData();
        data.setVERSION("1.0");
        data.setAppKey(appKey);
        data.setCnToken(cnToken);

        final MtopBuilder builder = CnmMtopHelper.instance(context).build(data, null);
        //其他网络请求配置
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {

                TLogAdapter.w( "CnLoginSDK.MtopCNRequest","doSsoLogin callback.");

                // The event and response must both be non-null. Otherwise the else branch reports
                // 186003.
                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w( "CnLoginSDK.MtopCNRequest",response.toString());
                    if(response.isApiSuccess()){ // Mtop 调用成功

                        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","doSsoLogin callback successfully." );

                        JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","doSsoLogin callback successfully,but responseJson is null." );
                            onFailureCallback(commonCallBack , 186004 , "mtop返回的reponseJson为空");
                            return;
                        }

                        String dataJson = jsonObject.optString("data");
                        if (TextUtils.isEmpty(dataJson)){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","doSsoLogin callback successfully,but dataJson is null." );
                            onFailureCallback(commonCallBack , 186005 , "mtop返回的dataJson为空");
                            return;
                        }

                        // The data text is parsed into CnLoginInfo, and a null result gives
                        // 186013.
                        CnLoginInfo CNLoginInfo = JSON.parseObject(dataJson, CnLoginInfo.class);

                        if (CNLoginInfo != null){
                            // This success is delivered directly on the thread that runs the
                            // listener, not posted through onSuccessCallback, so it also reaches a
                            // non-null callback when the main handler is null. Failures in this
                            // method still go through the handler.
                            if (commonCallBack != null){
                                commonCallBack.onSuccess(CNLoginInfo);
                            }
                        }else {
                            onFailureCallback(commonCallBack , 186013 , "response content is null");
                        }

                    }else { // Mtop 调用失败
                        TLogAdapter.e( "CnLoginSDK.MtopCNRequest","mtop doSsoLogin called failed."
                        );
                        JSONObject jsonObject = response.getDataJsonObject();

                        if(jsonObject == null){
                            // A failure with no JSON body reports the localized network error text
                            // directly, so convertMsg and the server's retMsg are skipped in this
                            // case.
                            onFailureCallback(commonCallBack, response.getResponseCode(),ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");

                        // The raw errorCode and errorMessage are logged before the choice below,
                        // so a code of 0 shows up in the log even when the fallback is taken.
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest" ,"errorCode : "+ errorCode+" , errorMessage : "+errorMsg);

                        // Forwarding needs a non-zero code; for example 0 with "expired" is
                        // reported as the response code plus convertMsg.
                        if(errorMsg != null && errorCode != 0 ){
                            onFailureCallback(commonCallBack,errorCode, errorMsg);
                        }else {
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                        }
                    }
                }
                else{
                    TLogAdapter.e( "CnLoginSDK.MtopCNRequest","doSsoLogin callback, but event is null.");
                    onFailureCallback(commonCallBack , 186003,"mtop返回的reponse为空");
                }
            }
        });

        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","activate requesting");
        builder.asyncRequest();
    }

    /**
     * fetch the authorized qrcode from alipay
     */
    public static void fetchAlipayAuthorizeQRCode(final CommonCallBack<AlipayAuthorizeQRCodeDTO> callBack) {

        // Fetches an authorization QR code for the current session through the CommonCallBack
        // overloads. Every failure code is therefore a string, such as "186000" built with
        // String.valueOf.
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // The context and session checks mirror the int-code methods but pass their codes as text
        // to the String-code onFailureCallback.
        if (context == null){
            onFailureCallback(callBack , String.valueOf(186000) , "请求参数context为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数context为空");
            return;
        }

        if (sessionId == null){
            onFailureCallback(callBack , String.valueOf(186007) , "请求参数sessionId为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数sessionId为空");
            return;
        }

        // The request sets only version 1.0 and NEED_ECODE true. The session itself reaches the
        // server through the multi-account registration, not through a data field.
        MtopCNAlipayAuthQRCodeData data = new MtopCNAlipayAuthQRCodeData();
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);

        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // The session is registered under the "milavan" key. setUserInfo below uses the same key,
        // so changing one without the other stops the request from carrying this session.
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+ AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.appKey. setUserInfo must name the same key that was just
        // registered so that this MtopBusiness sends with that session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, data, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        //其他网络请求配置
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest" ,"fetchAlipayAuthorizeQRCode request successfully.");

                // A success without a JSON body is treated like a failure and reports the response
                // code as text with convertMsg.
                JSONObject jsonObject = response.getDataJsonObject();
                if (jsonObject == null){
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()), convertMsg(response));
                    return;
                }

                // The data field must be non-empty text. An empty one gives "186005", and
                // otherwise the text goes straight to fastjson.
                String dataJson = jsonObject.optString("data");
                if (TextUtils.isEmpty(dataJson)){
                    TLogAdapter.e( "CnLoginSDK.MtopCNRequest","fetchAlipayAuthorizeQRCode successfully, but dataJson is null." );
                    onFailureCallback(callBack , String.valueOf(186005) , "mtop返回的dataJson为空");
                    return;
                }
                // The DTO from fastjson is posted to the main handler through the CommonCallBack
                // success variant.
                onSuccessCallback(callBack , JSON.parseObject(dataJson, AlipayAuthorizeQRCodeDTO.class));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest" ,"mtop fetchAlipayAuthorizeQRCode called failed.");
                // onError reads the body without its own null guard on the response object.
                JSONObject jsonObject = response.getDataJsonObject();

                if(jsonObject == null){
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()), convertMsg(response));
                    return;
                }

                // Both values are read as strings, so a numeric errorCode such as 4 arrives as "4"
                // and counts as non-empty.
                String errorCode = jsonObject.optString("errorCode");
                String errorMsg = jsonObject.optString("errorMessage");

                // Both strings must be non-empty for the server pair to be forwarded. For example,
                // {"errorCode":"E1"} with no message falls back to the response code and
                // convertMsg.
                if(!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg)){
                    onFailureCallback(callBack,errorCode, errorMsg);
                }else {
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()),convertMsg(response));
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest" ,"fetchAlipayAuthorizeQRCode requesting");
        // registerListener runs before startRequest, so the listener is in place when the request
        // is sent and its result comes back through it.
        mtopBusiness.startRequest();
    }



    /**
     * 获取账户升级策略信息
     */
    public static void getAccountUpgradeStrategy(Context context, String sessionId, final CNCommonCallBack<CnAccountUpgradeStrategyDTO> commonCallBack) {
        // Context and session id come from the caller here, unlike in the methods that read
        // AccountManager. They still get the same null checks with 186000 and 186007.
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
        // Only the session id goes in the request data, and the reply is parsed into
        // CnAccountUpgradeStrategyDTO.
        MtopCNAccountUpgradestrategyData upgradeStrategyData = new MtopCNAccountUpgradestrategyData();
        upgradeStrategyData.setSessionId(sessionId);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(upgradeStrategyData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest",mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully.");
                        // Nested if-else takes the place of early returns, so each path produces
                        // exactly one outcome: 186004, 186005, 186013, or success with the parsed
                        // DTO.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004,
                                    "mtop返回的reponseJson为空");
                        } else {
                            String dataJson = responseJson.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully,but dataJson is null.");
                                onFailureCallback(commonCallBack, 186005,
                                        "mtop返回的dataJson为空");
                            } else {
                                // fastjson maps the data text onto CnAccountUpgradeStrategyDTO; a
                                // null result becomes 186013 rather than a null success.
                                CnAccountUpgradeStrategyDTO cnAccountUpgradeStrategyDTO = JSON.parseObject(dataJson, CnAccountUpgradeStrategyDTO.class);
                                if (cnAccountUpgradeStrategyDTO == null) {
                                    onFailureCallback(commonCallBack, 186013, "response content is null");
                                } else {
                                    onSuccessCallback(commonCallBack, cnAccountUpgradeStrategyDTO);
                                }
                            }
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest","mtop getAccountUpgradeStrategy called failed.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        // A failure body that is not JSON reports the response code with
                        // convertMsg.
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                    convertMsg(mtopResponse));
                        } else {
                            // A non-zero errorCode with its message, for example 21 and "limit",
                            // is forwarded. A zero or missing code uses the mtop response code
                            // instead.
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            if(errorMessage != null && errorCode != 0) {
                                onFailureCallback(commonCallBack, errorCode,
                                        errorMessage);
                            }else {
                                onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                        convertMsg(mtopResponse));
                            }
                        }
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy requesting");
        builder.asyncRequest();
    }


    /**
     * 获取头像地址
     */
    public static void getAvatarUrl(Context context, String sessionId, String appkey, final CNCommonCallBack<CnAvatarUrl> commonCallBack) {
        // Only context and appKey are checked. sessionId is used as given, both in the request
        // data and in the multi-account registration, so a null session id is not caught here.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // appKey is tested after context. A call with both null reports only 186000.
        if (appkey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }
        // The request carries the session id and app key and is marked version 1.1 with NEED_ECODE
        // true.
        MtopCNAvatarUrlData getEndpointData = new MtopCNAvatarUrlData();
        getEndpointData.setSessionId(sessionId);
        getEndpointData.setAppKey(appkey);
        getEndpointData.setNEED_ECODE(true);
        getEndpointData.setVERSION("1.1");
        Mtop mtop = CnmMtopHelper.instance(context);
        // The session is registered under the user info "milavan" before the request is built.
        // setUserInfo("milavan") below sends the request with that same session, so both strings
        // must match.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());
        // Built with CNSDKConfig.appKey, not with the appkey parameter. The parameter travels only
        // inside the request data.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, getEndpointData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest","mtop getAvatarUrl called failed.");
                // IRemoteListener hands the response in directly rather than inside an event, so
                // onError guards a null response itself with 186003.
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback, but mtopResponse is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                } else {
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        // A failure body without JSON reports the localized network error text
                        // directly, not convertMsg.
                        onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                ResourceUtil.getStringById("aliuser_network_error"));
                    } else {
                        // The int rule applies: a non-zero errorCode is forwarded with
                        // errorMessage, and 0 or a missing code falls back to the response code
                        // and convertMsg.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        if(errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode,
                                    errorMessage);
                        }else {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                    convertMsg(mtopResponse));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAvatarUrl callback.");
                // onSuccess also guards a null response, using the same 186003 as onError.
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback, but mtopResponse is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                } else {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAvatarUrl callback successfully.");
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest",mtopResponse.toString());
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback successfully,but responseJson is null.");
                        onFailureCallback(commonCallBack, 186004,
                                "mtop返回的reponseJson为空");
                    } else {
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005,
                                    "mtop返回的dataJson为空");
                        } else {
                            // The data text is parsed into CnAvatarUrl, and a null result becomes
                            // 186013.
                            CnAvatarUrl cnAvatarUrl = JSON.parseObject(dataJson, CnAvatarUrl.class);
                            if (cnAvatarUrl == null) {
                                onFailureCallback(commonCallBack, 186013, "response content is null");
                            } else {
                                // Success is delivered directly on the listener's thread instead
                                // of through onSuccessCallback, so it does not wait on the main
                                // handler and still fires when that handler is null.
                                if (commonCallBack != null)
                                    commonCallBack.onSuccess(cnAvatarUrl);
                            }
                        }
                    }
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAvatarUrl requesting");
        // startRequest sends the request, and the result comes back through the IRemoteListener
        // registered above.
        mtopBusiness.startRequest();
    }

    /***获取授权结果***/
    public static void getCheckAlipayAuth(String authCode, final CNCommonCallBack<CnAlipayAuthDTO> commonCallBack) {
        // Sends an Alipay auth code with the current session and builds a CnAlipayAuthDTO by hand
        // from several fields of the reply.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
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
        // The request holds the session id and the auth code from the caller. A null authCode is
        // not checked.
        MtopCNAlipayAuthCheckData mtopCNAlipayAuthCheckData = new MtopCNAlipayAuthCheckData();
        mtopCNAlipayAuthCheckData.setSessionId(sessionId);
        mtopCNAlipayAuthCheckData.setAuthCode(authCode);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(mtopCNAlipayAuthCheckData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest",mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback successfully.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004,
                                    "mtop返回的reponseJson为空");
                        } else {
                            String dataJson = responseJson.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TLogAdapter.e("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback successfully,but dataJson is null.");
                                onFailureCallback(commonCallBack, 186005,
                                        "mtop返回的dataJson为空");
                            } else {
                                // The data text is parsed twice: org.json reads individual fields
                                // here, and fastjson reads the same text again further down. Text
                                // that org.json cannot parse as an object reports 186014 and
                                // returns.
                                JSONObject data = null;
                                try {
                                     data = new JSONObject(dataJson);
                                } catch (JSONException e) {
                                    onFailureCallback(commonCallBack,186014,"mtop返回的dataJson转JSONObject异常");
                                    return;
                                }
                                // optString gives an empty string for any missing field. So an
                                // absent alipayAccount, status, employeeName or realName becomes
                                // "" in the DTO, never null.
                                String accountsInfo = data.optString("accounts");
                                String alipayAccount = data.optString("alipayAccount");
                                String status = data.optString("status");
                                String employeeName = data.optString("employeeName");
                                String realName = data.optString("realName");
                                // The accounts field is read back as text and parsed by fastjson
                                // into a list of CnAccountsInfo. The list is cast to ArrayList
                                // when it is stored.
                                List<CnAccountsInfo> cnAccountsInfo = JSON.parseArray(accountsInfo, CnAccountsInfo.class);
                                CnAlipayAuthDTO cnAlipayAuthDTO = new CnAlipayAuthDTO();
                                cnAlipayAuthDTO.setAlipayAccount(alipayAccount);
                                cnAlipayAuthDTO.setStatus(status);
                                cnAlipayAuthDTO.setEmployeeName(employeeName);
                                cnAlipayAuthDTO.setRealName(realName);
                                // Five values are copied into the DTO: alipay account, status,
                                // employee name, real name and the accounts list.
                                cnAlipayAuthDTO.setAccountsInfo((ArrayList<CnAccountsInfo>) cnAccountsInfo);

                                // This second parse, into CnAccountUpgradeStrategyDTO, only
                                // decides between 186013 and success. The caller receives the
                                // CnAlipayAuthDTO built above, not this object.
                                CnAccountUpgradeStrategyDTO cnAccountUpgradeStrategyDTO = JSON.parseObject(dataJson, CnAccountUpgradeStrategyDTO.class);
                                if (cnAccountUpgradeStrategyDTO == null) {
                                    onFailureCallback(commonCallBack, 186013, "response content is null");
                                } else {
                                    onSuccessCallback(commonCallBack, cnAlipayAuthDTO);
                                }
                            }
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest","mtop getCheckAlipayAuth called failed.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                    convertMsg(mtopResponse));
                        } else {
                            // On failure the int rule applies. For example, errorCode 5 with
                            // "denied" is forwarded, while a body with errorCode 0 reports the
                            // response code.
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            if(errorMessage != null && errorCode != 0) {
                                onFailureCallback(commonCallBack, errorCode,
                                        errorMessage);
                            }else {
                                onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                        convertMsg(mtopResponse));
                            }
                        }
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth requesting");
        builder.asyncRequest();
    }



    /**
     * Fetches one company's info for an employee. It uses MtopCNSwitchCompanyData as its request
     * type, filled with session id, employee id and app key, and parses the data field into
     * CnCompanyInfo.
     */
    public static void getCompanyInfo(Context context, String sessionId, Long employeeId, String appKey,
                                      final CNCommonCallBack<CnCompanyInfo> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        // employeeId is a boxed Long, so null can arrive. It is reported as 186008, after the
        // session check and before the appKey check.
        if (employeeId == null) {
            onFailureCallback(commonCallBack, 186008, "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // The request type is the same one internalSwitchCompany and switchCompany use, so the API
        // name this call targets comes from that class.
        MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
        requestData.setSessionId(sessionId);
        requestData.setEmployeeId(employeeId);
        requestData.setAppKey(appKey);

        // The builder path sends the session id in the request data; no multi-account session is
        // registered.
        MtopBuilder builder = CnmMtopHelper.instance(context).build(requestData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());


        // 设置自定义域名
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isApiAllowed(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            // The custom gateway is used only when the SDK runs overseas and the whitelist accepts
            // this API name for the current language. The language is then split into domain
            // parts.
            String[] domains = DomainSplitter.splitDomain(CNSDKConfig.getLanguage());
            // Only a split of exactly three parts is applied, in order, to setCustomDomain. Null
            // or any other length leaves the default domain.
            if (domains != null && domains.length == 3) {
                builder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }


        // add multi language
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {


                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyInfo callback.");
                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyInfo callback successfully.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            String msg = "getCompanyInfo callback successfully,but responseJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            String msg = "getCompanyInfo callback successfully,but dataJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // fastjson maps the data text onto CnCompanyInfo, and a null result
                        // reports 186013.
                        CnCompanyInfo cnCompanyInfo = JSON.parseObject(dataJson, CnCompanyInfo.class);
                        if(cnCompanyInfo == null){
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // Success is delivered directly on the listener's thread rather than
                        // posted to the main handler.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnCompanyInfo);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getCompanyInfo called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            // A failure without a JSON body reports the localized network error
                            // text directly, without convertMsg.
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        // When the body exists, a non-zero errorCode selects the server pair, and
                        // zero falls back to the response code and convertMsg.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                        }
                    }
                }else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getCompanyInfo callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyInfo requesting");
        builder.asyncRequest();
    }


    /**
     * Lists the companies for the current session and app key on the builder path. The caller gets
     * a List of CnCompanyInfo.
     */
    public static void getCompanyList(Context context, String sessionId, String appKey,
                                      final CNCommonCallBack<List<CnCompanyInfo>> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // The request holds only the session id and the app key.
        MtopCNCompanyListData requestData = new MtopCNCompanyListData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);

        MtopBuilder builder = CnmMtopHelper.instance(context).build(requestData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // add multi language
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyList callback.");

                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyList callback successfully.");

                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            String msg = "getCompanyList callback successfully,but responseJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        // The data field is read as a JSON array, so a data value that is an
                        // object or a string gives 186005 just as a missing one does.
                        JSONArray dataJson = responseJson.optJSONArray("data");
                        if (dataJson == null) {
                            String msg = "getCompanyList callback successfully,but dataJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // The array is turned back into JSON text and parsed by fastjson. An empty
                        // array [] gives an empty list, which counts as success and is delivered.
                        List<CnCompanyInfo> cnCompanyInfoList = JSON.parseArray(dataJson.toString(), CnCompanyInfo.class);
                        // A null list from fastjson is reported as 186013, so a successful caller
                        // never receives null.
                        if(cnCompanyInfoList == null){
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // This success is called directly on the listener's thread, not through
                        // the main handler.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnCompanyInfoList);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getCompanyList called failed.");

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            // A non-JSON failure body gives the localized network error text;
                            // otherwise the int rule picks between the server pair and the
                            // response code.
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        if (errorMessage != null && errorCode != 0) {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        } else {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                        }
                    }
                }else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getCompanyList callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyList requesting");
        builder.asyncRequest();
    }


    /**
     * Fetches the user's full info, meaning the user record, the employee list and the current
     * employee id. It uses the MtopBusiness path, and its flags depend on region and on
     * setSolutionCompany.
     */
    public static void getFullInfo(final Context context, final String sessionId, String appKey, boolean setSolutionCompany,
                                   final CNCommonCallBack<CnFullInfo> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // Only context and appKey are checked. sessionId is not, and a null appKey reports 186002
        // without the log line the other methods write.
        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // The two locals are always assigned in the branch below before use, one value per region
        // case.
        boolean NEED_ECODE;
        String VERSION;

        // overseas requests never ask for ecode and always use API version 1.0
        if (CNSDKConfig.isOverseas()) {
            NEED_ECODE = false;
            VERSION = "1.0";
        } else {
            // Domestic requests tie both settings to setSolutionCompany: true gives NEED_ECODE
            // true and version 1.1, false gives NEED_ECODE false and version 1.0.
            NEED_ECODE = setSolutionCompany;
            VERSION = setSolutionCompany ? "1.1" : "1.0";
        }


        // The chosen flag and version go on the data object together with session id and app key.
        MtopCNFullInfoData requestData = new MtopCNFullInfoData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setNEED_ECODE(NEED_ECODE);
        requestData.setVERSION(VERSION);

        Mtop mtop = CnmMtopHelper.instance(context);
        // The session is registered under "milavan", the same name passed to setUserInfo below.
        // Registration must happen before startRequest so the request carries this session.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.appKey, not with the appKey parameter, and tagged with the
        // milavan session right after.
        MtopBusiness business = MtopBusiness.build(mtop, requestData, CNSDKConfig.appKey);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        business.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置自定义域名
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isApiAllowed(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            // The same three-part rule as getCompanyInfo applies: only a split of exactly three
            // parts sets the custom domain.
            String[] domains = DomainSplitter.splitDomain(CNSDKConfig.getLanguage());
            if (domains != null && domains.length == 3) {
                business.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }


        // add multi language
        MultiLanguageUtil.addMtopMultiLangHeader(business);

        business.registerListener(new IRemoteListener() {
            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getFullInfo called failed.");

                // A null response reports 186003 before anything is logged or parsed.
                if (mtopResponse == null) {
                    String msg = "getFullInfo callback, but mtopResponse is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                    return;
                }

                // A non-zero errorCodeFromResponse with its message is forwarded. For example, 11
                // with "no access" is reported as is, and 0 falls back to the response code.
                int errorCodeFromResponse = responseJson.optInt("errorCode");
                String errorMessage = responseJson.optString("errorMessage");
                if (errorMessage != null && errorCodeFromResponse != 0) {
                    onFailureCallback(commonCallBack, errorCodeFromResponse, errorMessage);
                } else {
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                }
            }

            @Override
            public void onSuccess(int errorCode, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // onSuccess guards a null response in the same way, with 186003.
                if (mtopResponse == null) {
                    String msg = "getFullInfo callback, but mtopResponse is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getFullInfo callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());


                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    String msg = "getFullInfo callback successfully,but responseJson is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                    onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                    return;
                }

                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    String msg = "getFullInfo callback successfully,but dataJson is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                    onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }

                // Data text that is not valid JSON is logged but not reported as a failure.
                // combinedDataJson becomes null, and the method still goes on to onSuccess.
                JSONObject combinedDataJson;
                try {
                    combinedDataJson = new JSONObject(dataJson);
                } catch (JSONException e) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getFullInfo callback successfully,but parse json error.");
                    combinedDataJson = null;
                }


                // The defaults remain when combinedDataJson is null: both strings stay null and
                // employeeId stays 0.
                String cnAccountWLUserInfo = null;
                String cnAccountWLEmployeeInfos = null;
                // optLong also yields 0 for a missing or non-numeric employeeId, so 0 in the
                // result covers both the absent and the unparsable case.
                Long employeeId = 0l;
                if (combinedDataJson != null) {
                    cnAccountWLUserInfo = combinedDataJson.optString("cnAccountWLUserInfo");
                    cnAccountWLEmployeeInfos = combinedDataJson.optString("cnAccountWLEmployeeInfos");
                    employeeId = combinedDataJson.optLong("employeeId");
                }
                // The user record and the employee list are nested values read back as text with
                // optString, then parsed by fastjson into CnUserInfo and a list of CnCompanyInfo.
                CnUserInfo cnUserInfo = JSON.parseObject(cnAccountWLUserInfo, CnUserInfo.class);
                List<CnCompanyInfo> companyList = JSON.parseArray(cnAccountWLEmployeeInfos, CnCompanyInfo.class);

                // The result is built from whatever the two parses returned, with no null check on
                // either member.
                CnFullInfo fullInfo = new CnFullInfo();
                fullInfo.setCnUserInfo(cnUserInfo);
                fullInfo.setCnCompanyInfos(companyList);
                fullInfo.setEmployeeId(employeeId);

                // Success here is delivered directly on the listener's thread rather than posted
                // to the main handler.
                if (commonCallBack != null) {
                    commonCallBack.onSuccess(fullInfo);
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getFullInfo requesting");
        business.startRequest();
    }



    /**
     * 获取IVerifyToken
     *
     * @param commonCallBack 回调结果为IVToken
     */
    public static void getIVerifyToken(String accountId, String actionType, String callBack, CNCommonCallBack<String> commonCallBack) {

        // Requests an iv verify token for the current session. The String parameter named callBack
        // is request data, stored with setCallBack, and is separate from the commonCallBack that
        // receives the result.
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
        MtopCNIVVerifyTokenData mtopData = new MtopCNIVVerifyTokenData();
        // Four values go into the request: session id, account id, action type and the callBack
        // string.
        mtopData.setSessionId(sessionId);
        mtopData.setAccountId(accountId);
        mtopData.setActionType(actionType);
        mtopData.setCallBack(callBack);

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
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    // Only a successful API call with a JSON body and a non-empty data field leads
                    // to success.
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // The raw data text is returned as the token without parsing, so whatever
                        // string the server puts in data, even JSON text, reaches the caller
                        // unchanged.
                        onSuccessCallback(commonCallBack, dataJson);

                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getIVerifyToken called failed.");

                        // 解析响应报文，获取错误码和错误信息
                        JSONObject dataJson = response.getDataJsonObject();
                        if (dataJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }

                        // A non-zero errorCode selects the server pair; for example 3 and
                        // "expired" are forwarded, while 0 uses the response code with convertMsg.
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

        // Checks the mobile number of the current session. Only the session id is sent, and the
        // reply's data field is parsed into CnMobileCheck.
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
        // Nothing but the session id travels in this request; no number is sent.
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
                        // Success parsing reports 186004, 186005 or 186013 depending on which
                        // stage came back empty.
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // fastjson maps the data text onto CnMobileCheck, and the non-null result
                        // is posted to the main handler.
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
                        if (dataJson == null) {
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }

                        // The int rule decides the failure pair; a body
                        // {"errorCode":8,"errorMessage":"x"} reports 8 and x.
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

        // No session is needed: only context is checked, and the language code mLang is the one
        // request field. A null mLang is sent as given.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNServiceProtocolData mtopData = new MtopCNServiceProtocolData();
        // The language code alone decides which document info the server returns; no app key or
        // session goes with it.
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

                        JSONObject privacyUrlInfoObj = null;
                        JSONObject serviceUrlInfoObj = null;
                        // getJSONObject throws when privacyPolicyInfo or serviceAgreementInfo is
                        // missing or not an object. Both must be present; if either is absent the
                        // result is 186014, not a partial result.
                        try {
                            JSONObject dataJsonObj = new JSONObject(dataJson);
                            // Both nested objects are read inside one try, so a bad second one
                            // discards the first.
                            privacyUrlInfoObj = dataJsonObj.getJSONObject("privacyPolicyInfo");
                            serviceUrlInfoObj = dataJsonObj.getJSONObject("serviceAgreementInfo");
                        } catch (JSONException e) {
                            onFailureCallback(commonCallBack, 186014, "mtop返回的dataJson转JSONObject异常");
                            return;
                        }

                        String privacyUrl = null;
                        String privacyUrlVersion = null;
                        String serviceUrl = null;
                        String serviceUrlVersion = null;
                        // Each object gives url and version through optString, which yields "" for
                        // missing keys. For example, {"url":"u"} gives privacy url u and an empty
                        // privacy version.
                        if (privacyUrlInfoObj != null) {
                            privacyUrl = privacyUrlInfoObj.optString("url");
                            privacyUrlVersion = privacyUrlInfoObj.optString("version");
                        }
                        if (serviceUrlInfoObj != null) {
                            serviceUrl = serviceUrlInfoObj.optString("url");
                            serviceUrlVersion = serviceUrlInfoObj.optString("version");
                        }

                        // The four strings are copied into a fresh CnPrivacyAndServiceUrl, which
                        // is delivered directly on the listener's thread.
                        CnPrivacyAndServiceUrl result = new CnPrivacyAndServiceUrl();
                        result.setPrivacyUrl(privacyUrl);
                        result.setServiceUrl(serviceUrl);
                        result.setPrivacyVersion(privacyUrlVersion);
                        result.setServiceVersion(serviceUrlVersion);

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(result);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getPrivacyAndSeriveUrl called failed.");
                        // 解析响应报文，获取错误码和错误信息
                        JSONObject dataJson = response.getDataJsonObject();
                        if (dataJson == null) {
                            // A failure with no JSON body reports the localized network error
                            // text, not convertMsg.
                            onFailureCallback(commonCallBack, response.getResponseCode(),
                                    ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        // A non-zero errorCode selects the server's pair, and 0 uses the response
                        // code with convertMsg.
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

        // Fetches an upload credential for a file. Context, appKey and fileName are checked in
        // that order, with 186000, 186002 and 186009; sessionId is passed on as given.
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

        // fileName is required and a null one reports 186009. It is the only method-specific input
        // check here.
        if (fileName == null) {
            onFailureCallback(commonCallBack, 186009, "请求参数fileName为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数fileName为空");
            return;
        }

        //创建数据对象，mtop接口各项名称和参数都在这里
        MtopCNGetStsTokenData mtopData = new MtopCNGetStsTokenData();
        // The request holds session id, app key and file name, and is marked version 1.1 with
        // NEED_ECODE true.
        mtopData.setSessionId(sessionId);
        mtopData.setAppKey(appKey);
        mtopData.setFileName(fileName);

        mtopData.setNEED_ECODE(true);
        mtopData.setVERSION("1.1");

        //创建请求
        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // 注册多账号
        mtopInstance.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getUserId() + "");
        // This MtopBusiness is built with CNSDKConfig.ttid rather than appKey, and then tagged
        // with the milavan session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");

        //设置参数
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        // 设置回调
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getStsToken called failed.");
                // A null response in onError reports 186003 before the body is read.
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getStsToken callback, but response is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }
                // 解析响应报文，获取错误码和错误信息
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                // A non-JSON failure body gives the localized network error text; otherwise the
                // int rule picks between the server pair and the response code.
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

                // fastjson maps the data text onto CnStsTokenConstant, and a null result reports
                // 186013.
                CnStsTokenConstant result = JSON.parseObject(dataJson, CnStsTokenConstant.class);
                if (result == null) {
                    onFailureCallback(commonCallBack, 186013, "response content is null");
                    return;
                }

                // Success is delivered directly on the listener's thread.
                if (commonCallBack != null) {
                    commonCallBack.onSuccess(result);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getStsToken requesting");
        // 发起请求
        mtopBusiness.startRequest();
    }



    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnUserInfo> callback)
    {
        // Only context and appKey are checked. sessionId is used as given in both the request and
        // the session registration.
        if (context == null)
        {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (appKey == null)
        {
            onFailureCallback(callback, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        // The request carries the session id and app key and is marked version 1.1 with NEED_ECODE
        // true.
        MtopCNUserInfoData mtopCNUserInfoData = new MtopCNUserInfoData();
        mtopCNUserInfoData.setSessionId(sessionId);
        mtopCNUserInfoData.setAppKey(appKey);
        mtopCNUserInfoData.setNEED_ECODE(true);
        mtopCNUserInfoData.setVERSION("1.1");

        // The mtop instance is shared with the other CnmMtopHelper users, and the session
        // registration below is made on it.
        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The "milavan" key registered here must match the one passed to setUserInfo below, or the
        // request will not carry this session. Registration comes before startRequest so the
        // session is there when the call goes out.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.appKey, not with the appKey parameter.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNUserInfoData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 海外国家走自定义的网关
        if (CNSDKConfig.isOverseas())
        {
            // Overseas routing here calls ApiWhitelistChecker.isApiIncluded and
            // DomainSplitter.split. The helpers differ from those used in getCompanyInfo, but the
            // three-part rule for the domain is the same.
            if (ApiWhitelistChecker.isApiIncluded(CNSDKConfig.getLanguage(), mtopCNUserInfoData.API_NAME))
            {
                // Only a non-null split of exactly three parts sets the custom domain; anything
                // else keeps the default gateway.
                String[] domain = DomainSplitter.split(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3)
                {
                    mtopBusiness.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }

        }
        //添加多语言头
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener()
        {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getUserInfo callback.");
                // A null response reports 186003 before any parsing.
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback, but response is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getUserInfo callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String data = dataJson.optString("data");
                if (TextUtils.isEmpty(data))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback successfully,but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }
                // fastjson maps the data text onto CnUserInfo; a null result reports 186013.
                CnUserInfo userInfo = JSON.parseObject(data, CnUserInfo.class);
                if (null == userInfo)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
                // Success is delivered directly on the listener's thread rather than posted to the
                // main handler.
                if (callback != null)
                {
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getUserInfo called failed.");

                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback, but response is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    // A non-JSON failure body reports the localized network error text directly.
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                        ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
                // This handler tests the fallback condition first. A zero or missing code sends
                // the response code and convertMsg; otherwise the server pair, for example 3 with
                // "expired", is forwarded.
                if (errorMessage == null || errorCode == 0)
                {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                }
                else
                {
                    onFailureCallback(callback, errorCode, errorMessage);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getUserInfo requesting");
        mtopBusiness.startRequest();
    }

    /**
     * 获取实名认证结果
     */
    public static void getVerifyResult(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnVerifyResult> callback)
    {
        // Fetches the real-name verification result. Only context and appKey are checked, and
        // sessionId is used as given.
        if (context == null)
        {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (appKey == null)
        {
            onFailureCallback(callback, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        // The request carries session id and app key, with version 1.1 and NEED_ECODE true.
        MtopCNVerifyResultData mtopCNVerifyResultData = new MtopCNVerifyResultData();
        mtopCNVerifyResultData.setSessionId(sessionId);
        mtopCNVerifyResultData.setAppKey(appKey);
        mtopCNVerifyResultData.setNEED_ECODE(true);
        mtopCNVerifyResultData.setVERSION("1.1");

        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The "milavan" session key must match setUserInfo below and must be registered before
        // startRequest.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.appKey and then tagged with the milavan session registered just
        // above.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyResultData,
            CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        //添加多语言头
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener()
        {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyResult callback.");
                // A null response reports 186003; the parsing stages that follow give 186004,
                // 186005 or 186013.
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyResult callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyResult callback successfully.");
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyResult callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String data = dataJson.optString("data");
                if (TextUtils.isEmpty(data))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyResult callback successfully,but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }
                // fastjson maps the data text onto CnVerifyResult, stored in a local named
                // verifyToken.
                CnVerifyResult verifyToken = JSON.parseObject(data, CnVerifyResult.class);
                if (null == verifyToken)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
                // Success is delivered directly on the listener's thread.
                if (callback != null)
                {
                    callback.onSuccess(verifyToken);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getVerifyResult called failed.");

                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyResult callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    // A non-JSON failure body reports the localized network error text, without
                    // convertMsg.
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                        ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
                // A zero or missing code falls back to the response code with convertMsg, and a
                // non-zero one forwards the server's pair.
                if (errorMessage == null || errorCode == 0)
                {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                }
                else
                {
                    onFailureCallback(callback, errorCode, errorMessage);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyResult requesting");
        mtopBusiness.startRequest();
    }

    /**
     * 获取实名认证token
     */
    public static void getVerifyToken(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnVerifyToken> callback)
    {
        // Fetches a real-name verification token. It has the same checks and request settings as
        // getVerifyResult but a different request type and result class.
        if (context == null)
        {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (appKey == null)
        {
            onFailureCallback(callback, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        // The request carries session id and app key, with version 1.1 and NEED_ECODE true.
        MtopCNVerifyTokenData mtopCNVerifyTokenData = new MtopCNVerifyTokenData();
        mtopCNVerifyTokenData.setSessionId(sessionId);
        mtopCNVerifyTokenData.setAppKey(appKey);
        mtopCNVerifyTokenData.setNEED_ECODE(true);
        mtopCNVerifyTokenData.setVERSION("1.1");

        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The session key pairs with setUserInfo("milavan") and must be registered before the
        // request starts.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.appKey and tagged with the milavan session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyTokenData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        //添加多语言头
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener()
        {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyToken callback.");
                // A null response reports 186003 before the body is read.
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyToken callback, but response is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyToken callback successfully.");
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyToken callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String data = dataJson.optString("data");
                if (TextUtils.isEmpty(data))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyToken callback successfully,but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }
                // fastjson maps the data text onto CnVerifyToken, and a null result reports
                // 186013.
                CnVerifyToken verifyToken = JSON.parseObject(data, CnVerifyToken.class);
                if (null == verifyToken)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
                // Success is delivered directly on the listener's thread.
                if (callback != null)
                {
                    callback.onSuccess(verifyToken);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getVerifyToken called failed.");
                // onError writes both an error line and the plain callback line before checking
                // the response.
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyToken callback.");
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyToken callback, but response is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject dataJson = mtopResponse.getDataJsonObject();
                if (dataJson == null)
                {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                        ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
                // A non-zero errorCode forwards the server pair, for example 6 and "denied";
                // otherwise the response code is used.
                if (errorMessage == null || errorCode == 0)
                {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                }
                else
                {
                    onFailureCallback(callback, errorCode, errorMessage);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyToken requesting");
        mtopBusiness.startRequest();
    }



    /**
     * Switches the session to another employee's company on the builder path and returns the new
     * CnLoginInfo. All four inputs must be non-null, checked in the order context, session id,
     * employee id, app key.
     */
    public static void internalSwitchCompany(final Context context, String sessionId, Long employeeId, final String appKey, final CNCommonCallBack<CnLoginInfo> commonCallBack) {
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

        // A null employeeId reports 186008. It is a boxed Long, so null can arrive from the
        // caller.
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

        // The request type is shared with getCompanyInfo and switchCompany and holds session id,
        // employee id and app key.
        MtopCNSwitchCompanyData data = new MtopCNSwitchCompanyData();
        data.setSessionId(sessionId);
        data.setEmployeeId(employeeId);
        data.setAppKey(appKey);

        // No multi-account session is registered; the session id travels in the request data.
        MtopBuilder mtopRequest = CnmMtopHelper.instance(context).build(data, null);
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isWhitelisted(CNSDKConfig.getLanguage(), data.API_NAME)) {
            // Overseas routing uses isWhitelisted and split, and the domain is applied only when
            // the split has exactly three parts.
            String[] parts = DomainSplitter.split(CNSDKConfig.getLanguage());
            if (parts != null && parts.length == 3) {
                mtopRequest.setCustomDomain(parts[0], parts[1], parts[2]);
            }
        }
        // The multi-language header is added after the domain choice and before the listener, so
        // it is part of the request that asyncRequest sends.
        MultiLanguageUtil.addMtopMultiLangHeader(mtopRequest);

        mtopRequest.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object pageContext) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }

                        String dataJson = responseJson.optString("data");

                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // fastjson maps the data text onto CnLoginInfo, and a null result reports
                        // 186013.
                        CnLoginInfo cnLoginInfo = JSON.parseObject(dataJson, CnLoginInfo.class);
                        if (cnLoginInfo == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // Success is delivered directly on the listener's thread.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnLoginInfo);
                        }


                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            // A non-JSON failure body reports the localized network error text.
                            onFailureCallback(commonCallBack, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        // A non-zero errorCode forwards the server pair; zero uses the response
                        // code with convertMsg.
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
        mtopRequest.asyncRequest();
    }


    /**
     * Logs in with a havana SSO token. It sends version 2.0, the app key and an ext JSON string
     * that describes the device, and on success parses the data field into CnLoginInfo.
     */
    public static void login(final Context context, String havanaSsoToken, final String appKey, final CNCommonCallBack<CnLoginInfo> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        // A null token uses code 187001, outside the 186xxx codes of the other input checks.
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

        // The request holds the token, the app key and version 2.0. The ext field is added below
        // once it has been built.
        MtopCNLoginData data = new MtopCNLoginData();
        data.setHavanaSsoToken(havanaSsoToken);
        data.setVERSION("2.0");
        data.setAppKey(appKey);

        // The map becomes the ext text and holds three keys: utdid, oaDeviceId and sdkVersion.
        HashMap<String, Object> objectMap = new HashMap<>();
        // The OA device id prefers DeviceIdUtils.getDeviceId and falls back to
        // FileUtil.getEaDeviceId when that is null or empty. getDeviceId is called twice, once to
        // test and once to use.
        String deviceID = TextUtils.isEmpty(DeviceIdUtils.getDeviceId()) ? FileUtil.getEaDeviceId()
                : DeviceIdUtils.getDeviceId();
        objectMap.put("utdid", CnAccountManager.getUtdid());
        objectMap.put("oaDeviceId", deviceID);
        objectMap.put("sdkVersion", "2.5.0.1");
        // The map is wrapped in a fastjson JSONObject so that it can be sent as a single JSON
        // text.
        JSON json = new com.alibaba.fastjson.JSONObject(objectMap);
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", json.toJSONString());


        // ext is set last, after logging, and carries the same text that was logged.
        data.setExt(json.toJSONString());

        // Unlike the other builder calls, this one gets its mtop instance with CNSDKConfig.appKey
        // and passes the same key to build, instead of using instance(context) and null.
        MtopBuilder mtopRequest = CnmMtopHelper.instance(context, CNSDKConfig.appKey).build(data, CNSDKConfig.appKey);
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopRequest);
        // Overseas routing uses isWhitelisted and split, and a custom domain is set only for a
        // three-part split.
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

                        // fastjson maps the data text onto CnLoginInfo, and a null result reports
                        // 186013.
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
                            // A failure without a JSON body reports the localized network error
                            // text directly.
                            onFailureCallback(commonCallBack, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "errorCode : " + errorCode + " , errorMessage : " + errorMessage);
                        // Error code 201016 is handled first: the data object of the body goes to
                        // ActivateAccount.parseActivateInfo, or null when data is missing or not
                        // an object. The failure is then still reported, so the caller sees 201016
                        // and its message.
                        if (errorCode == 201016) {
                            ActivateAccount.parseActivateInfo(responseJson.optJSONObject("data"));
                        }
                        // Forwarding follows the int rule. For example, 201016 with "x" reaches
                        // the caller as 201016 and x after the parse above.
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
     * Logs out the given session for an app key on the builder path. The three inputs are checked
     * in the order context, session id, app key, and the result is the boolean data field.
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

        // The request holds only the session id and the app key.
        MtopCNLogoutData data = new MtopCNLogoutData();
        data.setSessionId(sessionId);
        data.setAppKey(appKey);

        // The builder path is used, so no multi-account session is involved.
        MtopBuilder mtopRequest = CnmMtopHelper.instance(context).build(data, null);
        mtopRequest.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置建联超时，单位：ms
        mtopRequest.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());// 设置socket超时，单位：ms

        // 海外多语言
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isWhitelisted(CNSDKConfig.getLanguage(), data.API_NAME)) {
            // Only a three-part split from the language sets a custom domain; any other split
            // keeps the default.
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
                        // A missing JSON body reports 186004. No data-field emptiness check
                        // follows, unlike in most methods.
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "logout callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }

                        // optBoolean gives false when data is missing or not a boolean, so a body
                        // without data still reports success, with false.
                        Boolean data = responseJson.optBoolean("data");

                        // Success is delivered directly on the listener's thread, not through the
                        // main handler.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(data);
                        }


                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop logout called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            // A non-JSON failure body reports the localized network error text;
                            // otherwise the int rule decides.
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
        mtopRequest.asyncRequest();
    }


    // Logs the real error message and hands that same message to the callback.
    private static void onFailureCallback(final CNCommonCallBack commonCallBack, final int errorCode, final String errorMessage) {
        // Nothing is delivered when the callback or the SDK main handler is null, and such a
        // failure is dropped without a log line. Otherwise the callback runs later, on the
        // handler's thread, after this method has returned.
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            // Posting through the handler means that failures raised in the input checks also
            // arrive asynchronously, never inside the public method call itself.
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The localized network error text is looked up inside the Runnable each time
                    // a failure is delivered, so it follows the resources in use at delivery time.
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
     * Posts the result to the SDK main handler, so onSuccess runs there even when the request
     * finished on another thread. With a null callback or handler the result is dropped. The
     * result may be null, as it is for the calls that carry no payload.
     */
    private static void onSuccessCallback(final CNCommonCallBack commonCallBack, final Object result) {
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            // The result object is captured as a final parameter and handed over unchanged when
            // the Runnable runs.
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    commonCallBack.onSuccess(result);
                }
            });
        }
    }



    /**
     * Queries binding info for a given bind type on the MtopBusiness path. Only the context is
     * checked before sending.
     */
    public static void queryBindedTaobaoInfo(
            CnAccountBindTypeEnum bindType,
            final CNCommonCallBack<CnAccountBindInfoDTO> callback) {


        // Context comes from AccountManager, and a null context reports 186000.
        Context context = AccountManager.getInstance().getContext();
        // The session is read with getSid, not getSessionId as in most methods here.
        String sessionId = AccountManager.getInstance().getSid();
        if (context == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        /* 绑定账号类型，默认是普通账号 */
        bindType = (bindType == null ? CnAccountBindTypeEnum.PERSONAL_ACCOUNT : bindType);

        // By this point bindType is not null, so getVal supplies the value sent. A null argument
        // sends PERSONAL_ACCOUNT's value.
        MtopCNCheckTaoBaoIsBindData param = new MtopCNCheckTaoBaoIsBindData();
        param.setBindType(bindType.getVal());
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // The getSid value is registered under the milavan key together with the user id as text,
        // and setUserInfo below selects that same key.
        mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getUserId() + "");
        // This MtopBusiness is built with CNSDKConfig.ttid, not appKey.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, param, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            /**
             * request failed
             */
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|onError");
                // onError reads the body of the response it receives, and a missing body falls
                // back to the response code and convertMsg.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                    return;
                }
                // Under the int rule, a non-zero errorCode forwards the pair and 0 uses the
                // response code.
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if (errorMsg == null || errorCode == 0) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                } else {
                    onFailureCallback(callback, errorCode, errorMsg);
                }
            }

            /**
             * request success
             */
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|onSuccess");
                // A success without a JSON body is the only failure on this path and reports
                // 186004.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "checkTaoBaoIsBind callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String strData = responseJson.optString("data");
                // An empty or missing data field is not a failure here: bindInfo becomes a new
                // empty CnAccountBindInfoDTO. A fastjson null is replaced the same way, so
                // onSuccess always gets an object.
                CnAccountBindInfoDTO bindInfo = strData != null && strData.length() > 0 ? JSON.parseObject(strData, CnAccountBindInfoDTO.class) : null;
                if (bindInfo == null) {
                    bindInfo = new CnAccountBindInfoDTO();
                }
                // The DTO is posted through the main handler.
                onSuccessCallback(callback, bindInfo);
            }
        });
        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|requesting");
        mtopBusiness.startRequest();


    }

    /**
     * Fetches a user token on the MtopBusiness path, using getSid and the ttid. It runs no input
     * checks and always sends.
     */
    public static void queryUccUserToken(final CNCommonCallBack<String> callback) {
        Context context = AccountManager.getInstance().getContext();
        // The session comes from getSid, the same source queryBindedTaobaoInfo uses.
        String sessionId = AccountManager.getInstance().getSid();

        // The request holds only version 1.1 and NEED_ECODE true; the session goes through the
        // multi-account registration.
        MtopCNFetchTaobaoTokenData param = new MtopCNFetchTaobaoTokenData();
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // Registration under milavan comes before build and setUserInfo, which names the same key.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.ttid.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, param, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");


        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(
                    int i,
                    MtopResponse mtopResponse,
                    Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop queryUccUserToken called failed.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                // A failure without a JSON body reports the localized network error text.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback,
                                      mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                // A non-zero errorCode forwards the server's pair; zero uses the response code
                // with convertMsg.
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if (errorMsg == null || errorCode == 0) {
                    onFailureCallback(callback,
                                      mtopResponse.getResponseCode(),
                                      convertMsg(mtopResponse));
                } else {
                    onFailureCallback(callback,
                                      errorCode,
                                      errorMsg);
                }
            }

            @Override
            public void onSuccess(
                    int i,
                    MtopResponse mtopResponse,
                    BaseOutDo baseOutDo,
                    Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                // data must be a JSON object here. A missing body and a missing or non-object data
                // field all report 186005; there is no separate 186004 case.
                JSONObject dataJson = responseJson == null ? null : responseJson.optJSONObject("data");
                if (dataJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "queryUccUserToken successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }

                // userToken is read with optString, so a data object without it succeeds with an
                // empty string rather than failing.
                String tbToken = dataJson.optString("userToken");
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback successfully.");
                // The token string is posted through the main handler.
                onSuccessCallback(callback, tbToken);
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "queryUccUserToken requesting");
        mtopBusiness.startRequest();

    }

    /**
     * 刷新token
     */
    public static void refresh(
            Context applicationContext,
            String refreshToken, String appKey,
            final CNCommonCallBack<CnLoginInfo> callback) {
        // Trades a refresh token and an app key for new CnLoginInfo on the builder path. The three
        // inputs are checked in order with codes 186000, 186001 and 186002.
        if (applicationContext == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;

        }
        // A null refreshToken reports 186001; this code is used nowhere else in this class.
        if (refreshToken == null) {
            onFailureCallback(callback, 186001,
                    "请求参数refreshToken为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数refreshToken为空");
            return;
        }

        if (appKey == null) {
            onFailureCallback(callback, 186002,
                    "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }
        // The request holds the refresh token and the app key; no session id is sent.
        MtopCNRefreshSidData param = new MtopCNRefreshSidData();
        param.setRefreshToken(refreshToken);
        param.setAppKey(appKey);
        // A plain builder from instance(context) is used, and no multi-account session is
        // registered.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(applicationContext).build(param, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

        // 自定义域名
        if (CNSDKConfig.isOverseas()) {
            // Overseas routing here calls ApiWhitelistChecker.matches. Only a three-part split of
            // the language changes the domain.
            if (ApiWhitelistChecker.matches(CNSDKConfig.getLanguage(), param.API_NAME)) {
                String[] domain = DomainSplitter.split(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "setCustomDomain");
                    mtopBuilder.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }
        }

        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(
                    MtopFinishEvent mtopFinishEvent,
                    Object obj) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "refresh callback.");
                // The null-event case returns early, so the rest of the listener can use the
                // response without nesting.
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "refresh callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                // Success goes through the same stages as most methods, ending in a fastjson parse
                // into CnLoginInfo.
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "refresh callback successfully.");
                    JSONObject json = response.getDataJsonObject();
                    if (json == null) {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                      "refresh callback successfully,but responseJson is null.");
                        onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    String data = json.optString("data");
                    if (TextUtils.isEmpty(data)) {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                      "refresh callback successfully,but dataJson is null.");
                        onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                        return;
                    }
                    // A null CnLoginInfo from fastjson reports 186013.
                    CnLoginInfo info = JSON.parseObject(data, CnLoginInfo.class);
                    if (info == null) {
                        onFailureCallback(callback, 186013, "response content is null");
                        return;
                    }
                    // Success is delivered directly on the listener's thread.
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    //data非json
                    if (responseJson == null) {
                        // A failure whose data is not JSON reports the localized network error
                        // text directly.
                        onFailureCallback(callback,
                                          response.getResponseCode(),
                                          ResourceUtil.getStringById("aliuser_network_error"));
                        return;
                    }

                    // A non-zero errorCode forwards the server pair; zero uses the response code
                    // with convertMsg.
                    int errorCode = responseJson.optInt("errorCode");
                    String errorMsg = responseJson.optString("errorMessage");
                    if (errorMsg == null || errorCode == 0) {
                        onFailureCallback(callback,
                                          response.getResponseCode(),
                                          convertMsg(response));
                    } else {
                        onFailureCallback(callback,
                                          errorCode,
                                          errorMsg);
                    }
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "refresh requesting");
        mtopBuilder.asyncRequest();
    }

    public static void requestHealthyCodePerm(
            String authCode, String targetId,
            String authScope, final CNCommonCallBack<Void> callback) {
        // Context comes from AccountManager and is the only input checked.
        Context context = AccountManager.getInstance().getContext();
        // The session is read with getSid and registered under milavan below.
        String sessionId = AccountManager.getInstance().getSid();
        if (context == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // The three auth values are packed into one fastjson object, and its JSON text is sent as
        // the single authResult field.
        com.alibaba.fastjson.JSONObject authResult = new com.alibaba.fastjson.JSONObject();
        authResult.put("authCode", authCode);
        authResult.put("authScope", authScope);
        authResult.put("targetId", targetId);

        // The request carries the auth text, version 1.1 and NEED_ECODE true.
        MtopCNRequestHealthyCodeData param = new MtopCNRequestHealthyCodeData();
        param.setAuthResult(authResult.toJSONString());
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // Registration under milavan with the user id as text must precede setUserInfo naming the
        // same key.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // Built with CNSDKConfig.ttid.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, param, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");


        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(
                    int i,
                    MtopResponse mtopResponse,
                    Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop requestHealthyCodePerm called failed.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodePerm callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                // A failure without a JSON body reports the localized network error text.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                // A non-zero errorCode forwards the server's pair, and 0 falls back to the
                // response code.
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if (errorMsg == null || errorCode == 0) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      convertMsg(mtopResponse));
                } else {
                    onFailureCallback(callback, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(
                    int i,
                    MtopResponse mtopResponse,
                    BaseOutDo baseOutDo,
                    Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodePerm callback.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodePerm callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodePerm callback successfully.");

                // Success carries no data, and the body is not read once a non-null response
                // arrives.
                onSuccessCallback(callback, null);
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodePerm requesting");
        mtopBusiness.startRequest();
    }

    public static void requestHealthyCodeUrl(
            double longitude, double latitude,
            final CNCommonCallBack<String> callback) {

        // Requests a URL for a given location, with context and getSid read from AccountManager;
        // only context is checked.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSid();

        if (context == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // Longitude and latitude are stored as doubles next to the fixed authType. For example,
        // 120.1 and 30.2 produce a request text that holds those two numbers and authType
        // HEALTHY_CODE.
        com.alibaba.fastjson.JSONObject authUrlRequest = new com.alibaba.fastjson.JSONObject();
        authUrlRequest.put("longitude", longitude);
        authUrlRequest.put("latitude", latitude);
        authUrlRequest.put("authType", "HEALTHY_CODE");

        // The request data type carries the location text in its authUrlRequest field, with
        // version 1.1 and NEED_ECODE true.
        MtopCNRequestAplipayAuthUrlData param = new MtopCNRequestAplipayAuthUrlData();
        param.setAuthUrlRequest(authUrlRequest.toJSONString());
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // The session from getSid is registered under milavan and then selected with setUserInfo.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, param, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");

        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(
                    int i,
                    MtopResponse mtopResponse,
                    Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop requestHealthyCodeUrl called failed.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodeUrl callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                // A failure without a JSON body reports the localized network error text.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if (errorMsg == null || errorCode == 0) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      convertMsg(mtopResponse));

                } else {
                    onFailureCallback(callback, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(
                    int i,
                    MtopResponse mtopResponse,
                    BaseOutDo baseOutDo,
                    Object o) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodeUrl callback.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodeUrl callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                // A null body and an empty data field both end as 186005. Otherwise the data text
                // itself, unparsed, is the result.
                String data = responseJson == null ? null : responseJson.optString("data");
                if (TextUtils.isEmpty(data)) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodeUrl successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodeUrl callback successfully.");

                // The URL text is posted through the main handler.
                onSuccessCallback(callback, data);
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodeUrl requesting");
        mtopBusiness.startRequest();
    }



    /**
     * 选择需要登录的已有账号
     *
     * @param accountId      已有账号 ID
     * @param commonCallBack 回调方法
     */
    public static void selectOneAccount(String accountId, final CNCommonCallBack<CnAlipayAuthDTO> commonCallBack) {

        // Selects one existing account for the current session on the builder path, and builds a
        // CnAlipayAuthDTO from the reply.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getSessionId();

        if(context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // Session is checked after context, so a call with both missing reports only 186000.
        if(sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        // The request holds the session id and the chosen account id; a null accountId is not
        // rejected.
        MtopCNSelectAccountData mtopCNSelectAccountData = new MtopCNSelectAccountData();
        mtopCNSelectAccountData.setSessionId(sessionId);
        mtopCNSelectAccountData.setAccountId( accountId );

        // The session id travels in the request data; no multi-account session is registered.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(mtopCNSelectAccountData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "selectOneAccount callback.");

                if (event != null && event.getMtopResponse() != null) {

                    MtopResponse mtopResponse = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());

                    if(mtopResponse.isApiSuccess()) {

                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully.");

                        // A missing JSON body reports 186004 before the data field is read.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        if(responseJson == null) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        //返回的dataJson
                        String responseData = responseJson.optString("data");

                        if(TextUtils.isEmpty(responseData)) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // The whole parse sits in one try block, so data text that is not a JSON
                        // object reports 186014 and nothing else.
                        try {
                            JSONObject resultJSONObject = new JSONObject(responseData);

                            // optString gives "" for any missing field, so absent accounts,
                            // alipayAccount or status end up as empty strings.
                            String accountsInfo = resultJSONObject.optString("accounts");
                            String alipayAccount = resultJSONObject.optString("alipayAccount");
                            String acctStatus = resultJSONObject.optString("status");

                            // The accounts text is parsed by fastjson into a list of
                            // CnAccountsInfo.
                            List<CnAccountsInfo> accounts = JSON.parseArray(accountsInfo, CnAccountsInfo.class);

                            CnAlipayAuthDTO alipayAuthDTO = new CnAlipayAuthDTO();

                            alipayAuthDTO.setAlipayAccount(alipayAccount);
                            alipayAuthDTO.setStatus(acctStatus);
                            // The result holds alipayAccount, status and the accounts list. The
                            // name fields that getCheckAlipayAuth also fills are not set here.
                            alipayAuthDTO.setAccountsInfo( (ArrayList<CnAccountsInfo>) accounts);

                            // This parse into CnAccountUpgradeStrategyDTO only decides between
                            // 186013 and success. The caller receives the CnAlipayAuthDTO built
                            // above.
                            CnAccountUpgradeStrategyDTO responseContent = JSON.parseObject(responseData, CnAccountUpgradeStrategyDTO.class);

                            if(responseContent == null) {
                                onFailureCallback(commonCallBack, 186013, "response content is null");
                                return;
                            }

                            onSuccessCallback(commonCallBack, alipayAuthDTO);

                        } catch (JSONException e) {
                            // The JSONException covers only the org.json parse at the top of the
                            // try block.
                            onFailureCallback(commonCallBack, 186014, "mtop\u8fd4\u56de\u7684dataJson\u8f6cJSONObject\u5f02\u5e38");
                        }


                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop selectOneAccount called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        if(responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                            return;
                        }

                        // A non-zero errorCode forwards the server's pair; zero uses the response
                        // code with convertMsg.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        if(errorMessage == null || errorCode == 0) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),convertMsg(mtopResponse));
                        } else {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        }

                    }

                } else {

                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "selectOneAccount requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * 发送短信验证码接口
     *
     * @param mobile         手机号
     * @param commonCallBack 回调方法
     */
    public static void sendSnsCode(String mobile, final CNCommonCallBack<CnSnsCode> commonCallBack) {

        // Sends an SMS code to the given mobile for the current session. The reply's data is
        // parsed into CnSnsCode and posted through the main handler.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getSessionId();

        if(context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if(sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }

        // The request holds the session id and the mobile number, which is not checked.
        MtopCNSendSnsCodeData mtopCNSendSnsCodeData = new MtopCNSendSnsCodeData();
        mtopCNSendSnsCodeData.setSessionId(sessionId);
        mtopCNSendSnsCodeData.setMobile(mobile);

        // Builder path: the session travels in the request data.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(mtopCNSendSnsCodeData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "sendSnsCode callback.");

                if (event != null && event.getMtopResponse() != null) {

                    MtopResponse mtopResponse = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());

                    if(mtopResponse.isApiSuccess()) {

                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "sendSnsCode callback successfully.");

                        // A missing JSON body reports 186004.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        if(responseJson == null) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "sendSnsCode callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        //返回的dataJson
                        String responseData = responseJson.optString("data");

                        if(TextUtils.isEmpty(responseData)) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "sendSnsCode callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // fastjson maps the data text onto CnSnsCode, and a null result reports
                        // 186013.
                        CnSnsCode responseContent = JSON.parseObject(responseData, CnSnsCode.class);

                        if(responseContent == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // The parsed CnSnsCode goes through onSuccessCallback, so it is posted to
                        // the main handler.
                        onSuccessCallback(commonCallBack, responseContent);

                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop sendSnsCode called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        if(responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                            return;
                        }

                        // A non-zero errorCode with its message, for example 15 and "too
                        // frequent", is forwarded; zero uses the response code.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        if(errorMessage == null || errorCode == 0) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),convertMsg(mtopResponse));
                        } else {
                            onFailureCallback(commonCallBack, errorCode, errorMessage);
                        }

                    }

                } else {

                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "sendSnsCode callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "sendSnsCode requesting");
        mtopBuilder.asyncRequest();

    }

    /**
     * 切换公司接口
     *
     * @param context       上下文
     * @param sessionId     会话ID
     * @param employeeId    员工ID
     * @param companyAppKey 切换公司的appKey
     * @param callback      回调对象
     */
    public static void switchCompany(Context context, String sessionId, final Long employeeId, final String companyAppKey, final CNCommonCallBack<CnLoginInfo> callback) {

        // Context, employeeId and companyAppKey are checked in that order. sessionId is not
        // checked and is passed on as given.
        if(context == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // A null employeeId reports 186008.
        if(employeeId == null) {
            onFailureCallback(callback, 186008, "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            return;
        }

        // A null companyAppKey reports 186002, the same code as a null appKey elsewhere.
        if(companyAppKey == null) {
            onFailureCallback(callback, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // This listener is created first but attached only in the overseas branch. The domestic
        // branch uses its own IRemoteListener with the same parsing stages.
        final MtopCallback.MtopFinishListener mtopFinishListener = new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");

                // A null event or response reports 186003 in the else branch.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    if (response.isApiSuccess()) {

                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");

                        JSONObject responseJson = response.getDataJsonObject();

                        if(responseJson == null) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but responseJson is null.");
                            onFailureCallback(callback, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        //返回的dataJson
                        String responseData = responseJson.optString("data");

                        if(TextUtils.isEmpty(responseData)) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but dataJson is null.");
                            onFailureCallback(callback, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // fastjson maps the data text onto CnLoginInfo, and a null result reports
                        // 186013.
                        CnLoginInfo responseContent = JSON.parseObject(responseData, CnLoginInfo.class);

                        if(responseContent == null) {
                            onFailureCallback(callback, 186013, "response content is null");
                            return;
                        }

                        // Success is delivered directly on the listener's thread.
                        if (callback != null) {

                            callback.onSuccess(responseContent);
                        }
                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = response.getDataJsonObject();

                        if(responseJson == null) {
                            // A non-JSON failure body reports the localized network error text.
                            onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        // A zero or missing code falls back to the response code and convertMsg;
                        // otherwise the server pair is forwarded.
                        if(errorMessage == null || errorCode == 0) {
                            onFailureCallback(callback, response.getResponseCode(),convertMsg(response));
                        } else {
                            onFailureCallback(callback, errorCode, errorMessage);
                        }

                    }

                } else {

                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        };

        // The two regions send differently. Overseas uses the builder path, with an optional
        // custom domain and no session registration. Domestic uses MtopBusiness with NEED_ECODE
        // true, version 1.1, the ttid and the milavan session.
        if (CNSDKConfig.isOverseas()) {
            // The overseas request holds session id, employee id and app key, with no version or
            // ecode flag set.
            MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
            switchCompanyData.setSessionId(sessionId);
            switchCompanyData.setEmployeeId(employeeId);
            switchCompanyData.setAppKey(companyAppKey);

            MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(switchCompanyData, null);
            mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
            mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

            // Only a three-part split from the language sets the custom domain.
            if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isAllowed(CNSDKConfig.getLanguage(), switchCompanyData.API_NAME)) {
                String[] domains = DomainSplitter.split(CNSDKConfig.getLanguage());
                if (null != domains && domains.length == 3) {
                    mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
                }
            }

            MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

            // The shared finish listener defined above handles the overseas result.
            mtopBuilder.addListener(mtopFinishListener);

            TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany requesting");

            // The overseas request is sent, and the domestic branch below is skipped.
            mtopBuilder.asyncRequest();
        } else {
            // The domestic request carries the same three fields, plus version 1.1 and NEED_ECODE
            // true.
            MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
            switchCompanyData.setSessionId(sessionId);
            switchCompanyData.setEmployeeId(employeeId);
            switchCompanyData.setAppKey(companyAppKey);
            switchCompanyData.setNEED_ECODE(true);
            switchCompanyData.setVERSION("1.1");

            Mtop mtopInstance = CnmMtopHelper.instance(context);

            // The session is registered under "milavan", and the request is tagged with the same
            // key at setUserInfo, so the two strings must stay equal. Concatenating with "" turns
            // the user id into a string.
            mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

            // Built with CNSDKConfig.ttid, not with the companyAppKey, which travels only in the
            // request data.
            MtopBusiness termMtopBusiness = MtopBusiness.build(mtopInstance, switchCompanyData, CNSDKConfig.ttid);

            termMtopBusiness.setUserInfo("milavan");
            termMtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
            termMtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

            MultiLanguageUtil.addMtopMultiLangHeader(termMtopBusiness);

            termMtopBusiness.registerListener(new IRemoteListener() {

                @Override
                public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");

                    // A null response reports 186003.
                    if(response == null) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but response is null.");
                        onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        return;
                    }

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");

                    JSONObject responseJson = response.getDataJsonObject();

                    if(responseJson == null) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but responseJson is null.");
                        onFailureCallback(callback, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                        return;
                    }

                    //返回的dataJson
                    String responseData = responseJson.optString("data");

                    if(TextUtils.isEmpty(responseData)) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but dataJson is null.");
                        onFailureCallback(callback, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                        return;
                    }

                    // fastjson maps the data text onto CnLoginInfo, and a null result reports
                    // 186013.
                    CnLoginInfo responseContent = JSON.parseObject(responseData, CnLoginInfo.class);

                    if(responseContent == null) {
                        onFailureCallback(callback, 186013, "response content is null");
                        return;
                    }

                    // Success is delivered directly on the listener's thread.
                    if (callback != null) {

                        callback.onSuccess(responseContent);
                    }
                }

                @Override
                public void onError(int i, MtopResponse response, Object o) {

                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");

                    if(response == null) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but response is null.");
                        onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        return;
                    }

                    // A non-JSON failure body reports the localized network error text.
                    JSONObject responseJson = response.getDataJsonObject();

                    if(responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");

                    // A zero or missing code falls back to the response code with convertMsg; a
                    // non-zero code forwards the server pair.
                    if(errorMessage == null || errorCode == 0) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                    } else {
                        onFailureCallback(callback, errorCode, errorMessage);
                    }

                }
            });

            TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany requesting");

            // startRequest sends the domestic request, and its result comes back through the
            // IRemoteListener registered above.
            termMtopBusiness.startRequest();
        }
    }



    /**
     * 调用mtop请求获取绑定支付宝页面url
     */
    public static String syncRequestAlipayAuthorizeUrl() throws NetworkRequestException {
        // Blocks the calling thread until syncRequest returns a response, so callers should run it
        // off the Android main thread. The context comes from AccountManager.
        Context context = AccountManager.getInstance().getContext();

        // The request text holds one key, authType, set to AUTH_USER.
        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("authType", "AUTH_USER");
        MtopCNRequestAplipayAuthUrlData requestAuthUrlData = new MtopCNRequestAplipayAuthUrlData();
        requestAuthUrlData.setAuthUrlRequest(logObject.toJSONString());
        // The API name and version 1.0 are set explicitly on the data object, so this call targets
        // the name given here.
        requestAuthUrlData.setAPI_NAME("mtop.milavan.cboss.cnaccount.alipay.userinfo.auth.url");
        requestAuthUrlData.setVERSION("1.0");

        // No multi-account session is registered and setUserInfo is not called, unlike in
        // syncRequestCnAlipayAuthorizeUrl.
        Mtop mtop = CnmMtopHelper.instance(context);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, requestAuthUrlData, CNSDKConfig.appKey);
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // syncRequest returns the response directly. No listener is involved.
        MtopResponse mtopResponse = mtopBusiness.syncRequest();
        // Success depends only on isApiSuccess; anything else throws.
        if (mtopResponse.isApiSuccess()) {
            JSONObject dataJson = mtopResponse.getDataJsonObject();
            // A success without a JSON body returns "", and a body without data also returns ""
            // through optString, so "" covers both cases.
            return dataJson == null ? "" : dataJson.optString("data");
        } else {
            // Failures throw instead of calling back. The exception carries the response code as
            // text and the convertMsg message.
            throw new NetworkRequestException(String.valueOf(mtopResponse.getResponseCode()), convertMsg(mtopResponse));
        }
    }

    /**
     * 调用mtop请求获取绑定支付宝页面url
     */
    public static String syncRequestCnAlipayAuthorizeUrl() throws NetworkRequestException {
        // Blocking variant that uses the milavan session and a separate request type. It has the
        // same return and throw rules as syncRequestAlipayAuthorizeUrl.
        Context context = AccountManager.getInstance().getContext();
        // The session id from AccountManager is registered below without a null check.
        String sessionId = AccountManager.getInstance().getSessionId();

        com.alibaba.fastjson.JSONObject logObject = new com.alibaba.fastjson.JSONObject();
        logObject.put("authType", "AUTH_USER");
        // The request holds only the authType text; API name and version come from the request
        // class itself.
        MtopMilavanCnmemberGetAlipayAuthUrlRequest requestAuthUrlData = new MtopMilavanCnmemberGetAlipayAuthUrlRequest();
        requestAuthUrlData.setAuthUrlRequest(logObject.toJSONString());

        Mtop mtop = CnmMtopHelper.instance(context);
        // The session must be registered under "milavan" before setUserInfo names it. Otherwise
        // the request falls back to the default session.
        mtop.registerMultiAccountSession("milavan", sessionId,
                "" + AccountManager.getInstance().getUserId());
        // Built with CNSDKConfig.appKey and tagged with the milavan session.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, requestAuthUrlData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // The calling thread waits here for the response.
        MtopResponse mtopResponse = mtopBusiness.syncRequest();
        if (mtopResponse.isApiSuccess()) {
            JSONObject dataJson = mtopResponse.getDataJsonObject();
            // A success without a JSON body or without data returns "". A failure throws
            // NetworkRequestException with the response code text and convertMsg.
            return dataJson == null ? "" : dataJson.optString("data");
        } else {
            throw new NetworkRequestException(String.valueOf(mtopResponse.getResponseCode()), convertMsg(mtopResponse));
        }
    }

    /**
     * 更新用户账号状态
     */
    public static void updateAccountStatus(String status, final CNCommonCallBack<String> callback) {
        // Updates the account status of the current session on the builder path; success carries
        // null.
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

        // The request holds the session id and the status string, which is not checked.
        MtopCNUpdateAccountStatusData data = new MtopCNUpdateAccountStatusData();
        data.setSessionId(sessionId);
        data.setStatus(status);
        Mtop mtop = CnmMtopHelper.instance(context);
        // The builder comes from the shared instance, with null as the second argument, like the
        // other builder calls.
        MtopBuilder mtopBuilder = mtop.build(data, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback.");
                // The null-event case returns early with 186003.
                if (event == null || event.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                MtopResponse response = event.getMtopResponse();
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                // Success depends only on isApiSuccess, and the body is not used.
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback successfully.");
                    JSONObject responseJson = response.getDataJsonObject();
                    // Success is posted to the main handler with null as its result.
                    onSuccessCallback(callback, null);
                    return;
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateAccountStatus called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    if (responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                        return;
                    }
                    // A zero or missing errorCode falls back to the response code; a non-zero one,
                    // for example 2 with "locked", is forwarded.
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
        mtopBuilder.asyncRequest();
    }

    /**
     * 修改用户的头像
     */
    public static void updateAvatar(final AvatarParam avatarParam, String sessionId, String appKey,
                                    String fileName, final CNCommonCallBack<Boolean> callback) {
        // The context comes from avatarParam's activity. A null activity reports 186000, the code
        // used for a null context.
        if (avatarParam.getActivity() == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // appKey is checked after the activity, and a null one reports 186002.
        if (appKey == null) {
            onFailureCallback(callback, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // A null fileName reports 186009; sessionId is not checked.
        if (fileName == null) {
            onFailureCallback(callback, 186009, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            return;
        }

        // The request holds session id, app key and file name, with NEED_ECODE true and version
        // 1.1.
        MtopCNUpdateAvatarData avatarData = new MtopCNUpdateAvatarData();
        avatarData.setSessionId(sessionId);
        avatarData.setAppKey(appKey);
        avatarData.setFileName(fileName);
        avatarData.setNEED_ECODE(true);
        avatarData.setVERSION("1.1");

        // The mtop instance is obtained with the activity as its context.
        Mtop mtop = CnmMtopHelper.instance(avatarParam.getActivity());
        // One variable holds the milavan key, so registration and setUserInfo use the identical
        // string.
        String separateAppKey = "milavan";
        String sid = sessionId;
        // The user id is turned into text with String.valueOf and registered as the ecode of the
        // session.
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
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse response, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateAvatar called failed.");
                // A null response reports 186003.
                if (response == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAvatar callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                JSONObject responseJson = response.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int resultCode = responseJson.optInt("errorCode");
                String errorMessage = responseJson.optString("errorMessage");
                // A zero or missing errorCode falls back to the response code; a non-zero one
                // forwards the server pair.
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
                // A missing JSON body reports 186004; the data field is not checked for emptiness.
                JSONObject responseJson = response.getDataJsonObject();
                if (responseJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateAvatar callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                    return;
                }
                // optBoolean yields false when data is missing or not a boolean, so success can
                // carry false. The result is delivered directly on the listener's thread.
                Boolean resultBoolean = responseJson.optBoolean("data");
                if (callback != null) {
                    callback.onSuccess(resultBoolean);
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateAvatar requesting");
        mtopBusiness.startRequest();
    }

    /**
     * 修改用户的手机号
     */
    public static void updateMobile(String mobile, boolean grab, final CNCommonCallBack<String> callback) {
        // Updates the mobile number of the current session on the builder path. The grab flag is
        // sent with it, and success carries null.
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

        // The request holds the session id, the mobile number and the grab flag.
        MtopCNUpdateMobileData data = new MtopCNUpdateMobileData();
        data.setSessionId(sessionId);
        data.setMobile(mobile);
        // grab is a primitive boolean and is always sent, as true or false.
        data.setGrab(grab);
        Mtop mtop = CnmMtopHelper.instance(context);
        // Builder from the shared instance; no multi-account session is registered.
        MtopBuilder mtopBuilder = mtop.build(data, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile callback.");
                // The null-event case returns early with 186003.
                if (event == null || event.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "updateMobile callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                MtopResponse response = event.getMtopResponse();
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile callback successfully.");
                    // Success is posted to the main handler with null as its result.
                    onSuccessCallback(callback, null);
                    return;
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop updateMobile called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    if (responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                        return;
                    }
                    // A zero or missing errorCode falls back to the response code; a non-zero one
                    // forwards the server pair.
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
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "updateMobile requesting");
        mtopBuilder.asyncRequest();

    }

    /**
     * 验证支付宝跳转回来参数
     */
    public static void verifyWithAlipay(CorrectDataResult result, final CNCommonCallBack<Boolean> callback) {
        // Reads context and session from AccountManager. It wraps authCode and authScope from the
        // CorrectDataResult into one JSON request string and sends it on the milavan session.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // Only the auth code and scope are copied from the result into the parse request.
        CnAlipayInfoParseRequest cnAlipayInfoParseRequest = new CnAlipayInfoParseRequest();
        cnAlipayInfoParseRequest.setAuthCode(result.getAuthCode());
        cnAlipayInfoParseRequest.setAuthScope(result.getAuthScope());
        // fastjson serializes CnAlipayInfoParseRequest into text, and that whole text becomes the
        // single request field set below.
        String request = JSON.toJSONString(cnAlipayInfoParseRequest);

        // The request type carries the serialized text; API name and version come from the class
        // itself.
        MtopMilavanCnmemberVerifyWithAlipayRequest mtopMilavanCNMemberVerifyWithAlipayRequest = new MtopMilavanCnmemberVerifyWithAlipayRequest();
        mtopMilavanCNMemberVerifyWithAlipayRequest.setRequest(request);
        Mtop mtop = CnmMtopHelper.instance(context);
        // Registered under "milavan" and selected by setUserInfo below. The two names must stay
        // equal.
        mtop.registerMultiAccountSession("milavan", sessionId,
                "" + AccountManager.getInstance().getUserId());
        // Built with CNSDKConfig.appKey and tagged with the milavan session.
        MtopBusiness business = MtopBusiness.build(mtop, mtopMilavanCNMemberVerifyWithAlipayRequest, CNSDKConfig.appKey);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        business.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 设置多语言header
        MultiLanguageUtil.addMtopMultiLangHeader(business);
        // IRemoteBaseListener adds onSystemError, so system errors and business errors arrive in
        // separate methods. Both report the response code with convertMsg.
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // A null response in onError reports 186003.
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onError|mtopResponse is null");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                // Business errors keep the mtop response code, with the text from convertMsg.
                onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // onSuccess reads the body of the response it receives.
                JSONObject responseJson =  mtopResponse.getDataJsonObject();

                // Success here means a non-empty data field. A null body or empty data reports
                // 186005.
                if (responseJson == null || TextUtils.isEmpty(responseJson.optString("data"))) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005,
                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }

                // The data value itself is not parsed; the caller gets true, delivered directly on
                // the listener's thread.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // A null response in onSystemError reports 186003. Otherwise the response code and
                // convertMsg are logged and then reported.
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onSystemError|mtopResponse is null");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "verifyWithAlipay|onSystemError|errorCode=" + mtopResponse.getResponseCode() + "|errorMsg=" + convertMsg(mtopResponse));
                onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
            }
        });
        // startRequest sends the request, and the result arrives through one of the three listener
        // methods.
        business.startRequest();
    }

    /**
     * String-code variant used by the CommonCallBack methods. Like the int variant, it drops the
     * failure when the callback or main handler is null and otherwise posts it to the main
     * handler.
     */
    private static void onFailureCallback(final CommonCallBack callback, final String errorCode, final String errorMessage) {
        // The early return means no log line is written for a dropped failure.
        if (callback == null || CNSDKConfig.getMainHandler() == null) {
            return;
        }
        // Delivery happens inside a Runnable on the main handler, so even failures from the
        // synchronous checks reach the caller only after the public method has returned.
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
     * String-code success variant: it posts the result to the main handler, and drops it when the
     * callback or the handler is null.
     */
    private static void onSuccessCallback(final CommonCallBack callback, final Object result) {
        if (callback == null || CNSDKConfig.getMainHandler() == null) {
            return;
        }
        // The result is handed to onSuccess unchanged, whether or not it is null.
        CNSDKConfig.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
