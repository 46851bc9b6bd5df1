/*
 * Sends five account calls over the Mtop gateway and turns each outcome into exactly one success
 * or failure call on a CNCommonCallBack. The calls query bound-account info, fetch a user token,
 * refresh a login from a refresh token, submit an auth result and request an auth URL. Four of
 * them follow one pattern: read context, session id and user id from the AccountManager singleton,
 * register a session under a fixed key, build an MtopBusiness, apply timeouts and a language
 * header, attach an IRemoteListener, then start. The refresh call instead takes its context as an
 * argument, uses a plain MtopBuilder with a finish listener, and may switch to a custom domain.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.utils.ResourceUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnAccountBindTypeEnum;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckTaoBaoIsBindData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFetchTaobaoTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRefreshSidData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestAplipayAuthUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestHealthyCodeData;
import com.milavan.cnloginsdk.network.responseData.CnAccountBindInfoDTO;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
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
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;

/**
 * Holds no fields; every method is static and all request state lives in local variables and the
 * anonymous listeners they create.
 */
public class MtopCNRequest {

    /**
     * Asks the gateway which accounts are bound for the given bind type and delivers the parsed
     * CnAccountBindInfoDTO, never null on success.
     */
    public static void queryBindedTaobaoInfo(
            CnAccountBindTypeEnum bindType,
            final CNCommonCallBack<CnAccountBindInfoDTO> callback) {


        // The session id is read before the context check, but it is only used once the check has
        // passed.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSid();
        if (context == null) {
            // Failure codes used in this class: 186000 missing context, 186001 missing refresh
            // token, 186002 missing app key, 186003 no response object, 186004 no data JSON,
            // 186005 empty data, 186013 unparsable login info.
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        /* 绑定账号类型，默认是普通账号 */
        bindType = (bindType == null ? CnAccountBindTypeEnum.PERSONAL_ACCOUNT : bindType);

        MtopCNCheckTaoBaoIsBindData param = new MtopCNCheckTaoBaoIsBindData();
        param.setBindType(bindType.getVal());
        // Every MtopBusiness-based call here sets the same version and flag; refresh sets neither.
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // The key registered here is the same string passed to setUserInfo below, which is how
        // this request is tied to the current session; the two strings must stay equal.
        mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getUserId() + "");
        // The channel id comes from the shared SDK config, so all four MtopBusiness calls send the
        // same one.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, param, CNSDKConfig.ttid);
        mtopBusiness.setUserInfo("milavan");
        // Connection and socket timeouts both take the same value from the data provider, read
        // again on each request.
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // The language header has to be added before startRequest, because the request is sent
        // with whatever headers it holds at that moment.
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // The listener must be registered before startRequest so that a fast reply is not lost.
        mtopBusiness.registerListener(new IRemoteListener() {
            /**
             * request failed
             */
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|onError");
                // This handler dereferences mtopResponse without the null check the other error
                // handlers make first.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                    return;
                }
                // optInt yields 0 when errorCode is absent or not numeric. For example, data
                // {"errorCode":1001,"errorMessage":"x"} reports (1001, "x"), while data {} falls
                // back to the response code and convertMsg.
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
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "checkTaoBaoIsBind callback successfully,but responseJson is null.");
                    onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                // The data field is read as a string and parsed by fastjson into the DTO; an empty
                // string skips parsing.
                String strData = responseJson.optString("data");
                CnAccountBindInfoDTO bindInfo = strData != null && strData.length() > 0 ? JSON.parseObject(strData, CnAccountBindInfoDTO.class) : null;
                // An empty DTO replaces a missing result, so callers can tell "call succeeded,
                // nothing bound" from a failure without a null check.
                if (bindInfo == null) {
                    bindInfo = new CnAccountBindInfoDTO();
                }
                onSuccessCallback(callback, bindInfo);
            }
        });
        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|requesting");
        // startRequest returns at once; the result arrives later through the listener.
        mtopBusiness.startRequest();


    }

    /**
     * Fetches a user token for the current session and delivers the userToken string from the
     * response data.
     */
    public static void queryUccUserToken(final CNCommonCallBack<String> callback) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSid();

        MtopCNFetchTaobaoTokenData param = new MtopCNFetchTaobaoTokenData();
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
        // Registers the session exactly as queryBindedTaobaoInfo does, with the user id converted
        // to a string by concatenation.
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
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop queryUccUserToken called failed.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    // When the error body is not a JSON object, the message is the localized
                    // network-error resource, not convertMsg as in queryBindedTaobaoInfo.
                    onFailureCallback(callback,
                                      mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                // Same rule as the other handlers: a zero errorCode falls back to the transport
                // response code and the converted message.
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
                // Here data is expected to be a nested JSON object, not a string as in the other
                // calls; optJSONObject returns null for a missing or non-object value, which leads
                // to 186005.
                JSONObject dataJson = responseJson.optJSONObject("data");
                if (dataJson == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "queryUccUserToken successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }

                // optString gives an empty string when userToken is missing, so success can
                // deliver "" rather than null.
                String tbToken = dataJson.optString("userToken");
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "queryUccUserToken callback successfully.");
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
        // Arguments are checked in order (context, refreshToken, appKey), and the first null one
        // ends the call with its own code. Only null is rejected; empty strings reach the server.
        if (applicationContext == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;

        }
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
        // This call uses its explicit arguments and registers no account session.
        MtopCNRefreshSidData param = new MtopCNRefreshSidData();
        param.setRefreshToken(refreshToken);
        param.setAppKey(appKey);
        // Unlike the other calls, this uses the plain MtopBuilder with a null channel id, so no
        // user info key is set.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(applicationContext).build(param, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

        // 自定义域名
        if (CNSDKConfig.isOverseas()) {
            if (ApiWhitelistChecker.matches(CNSDKConfig.getLanguage(), param.API_NAME)) {
                String[] domain = DomainSplitter.split(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "setCustomDomain");
                    mtopBuilder.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }
        }

        // One finish listener handles both outcomes; success and failure are told apart by
        // isApiSuccess, not by separate callbacks.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(
                    MtopFinishEvent mtopFinishEvent,
                    Object obj) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "refresh callback.");
                // Either a missing event or a missing response inside it is reported as 186003.
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "refresh callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                MtopResponse response = mtopFinishEvent.getMtopResponse();
                // The whole response is logged as text, including its data.
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "refresh callback successfully.");
                    JSONObject json = response.getDataJsonObject();
                    if (json == null) {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                      "refresh callback successfully,but responseJson is null.");
                        onFailureCallback(callback, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    // optString returns "" for a missing data key, which TextUtils.isEmpty catches
                    // and reports as 186005.
                    String data = json.optString("data");
                    if (TextUtils.isEmpty(data)) {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                      "refresh callback successfully,but dataJson is null.");
                        onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                        return;
                    }
                    // The data string is parsed by fastjson into CnLoginInfo; a null result is
                    // reported separately as 186013.
                    CnLoginInfo info = JSON.parseObject(data, CnLoginInfo.class);
                    if (info == null) {
                        onFailureCallback(callback, 186013, "response content is null");
                        return;
                    }
                    // The callback is null-checked inline here instead of going through
                    // onSuccessCallback.
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                    JSONObject responseJson = response.getDataJsonObject();
                    //data非json
                    if (responseJson == null) {
                        onFailureCallback(callback,
                                          response.getResponseCode(),
                                          ResourceUtil.getStringById("aliuser_network_error"));
                        return;
                    }

                    // On API failure the error fields are read from the data body. For example,
                    // {"errorCode":0} falls back to the transport response code and convertMsg.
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
        // asyncRequest returns at once; the finish listener delivers the outcome.
        mtopBuilder.asyncRequest();
    }

    /**
     * Submits an auth result made from the three arguments and reports only whether the call
     * succeeded; the success callback receives null.
     */
    public static void requestHealthyCodePerm(
            String authCode, String targetId,
            String authScope, final CNCommonCallBack<Void> callback) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSid();
        if (context == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // The fastjson JSONObject is fully qualified because the simple name JSONObject refers to
        // the imported org.json class.
        com.alibaba.fastjson.JSONObject authResult = new com.alibaba.fastjson.JSONObject();
        authResult.put("authCode", authCode);
        authResult.put("authScope", authScope);
        authResult.put("targetId", targetId);

        MtopCNRequestHealthyCodeData param = new MtopCNRequestHealthyCodeData();
        // The auth fields are sent as a single JSON string parameter, not as separate request
        // fields.
        param.setAuthResult(authResult.toJSONString());
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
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
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop requestHealthyCodePerm called failed.");
                //未返回mtopResponse
                if (null == mtopResponse) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodePerm callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                // When errorCode is zero the server's own code is not used, and the transport
                // response code is reported instead.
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

                // A success response body is not inspected at all; reaching onSuccess with a
                // non-null response is enough.
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodePerm callback successfully.");

                onSuccessCallback(callback, null);
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodePerm requesting");
        mtopBusiness.startRequest();
    }

    /**
     * Requests an auth URL for the given coordinates and delivers the data field of the response
     * as a string.
     */
    public static void requestHealthyCodeUrl(
            double longitude, double latitude,
            final CNCommonCallBack<String> callback) {

        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSid();

        if (context == null) {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // The coordinates are stored as JSON numbers, and authType is fixed to HEALTHY_CODE for
        // every call.
        com.alibaba.fastjson.JSONObject authUrlRequest = new com.alibaba.fastjson.JSONObject();
        authUrlRequest.put("longitude", longitude);
        authUrlRequest.put("latitude", latitude);
        authUrlRequest.put("authType", "HEALTHY_CODE");

        MtopCNRequestAplipayAuthUrlData param = new MtopCNRequestAplipayAuthUrlData();
        // As in requestHealthyCodePerm, the whole request object is serialized into one string
        // parameter.
        param.setAuthUrlRequest(authUrlRequest.toJSONString());
        param.setVERSION("1.1");
        param.setNEED_ECODE(true);

        Mtop mtop = CnmMtopHelper.instance(context);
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

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                                      ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                // Same fallback as above: a missing or zero errorCode reports the transport
                // response code with the converted message.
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

                // This success path reads data without first checking the JSON object for null.
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                // optString turns any data value into text, so a nested object would come back as
                // its JSON string; an empty or missing value is reported as 186005.
                String data = responseJson.optString("data");
                if (TextUtils.isEmpty(data)) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest",
                                  "requestHealthyCodeUrl successfully, but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodeUrl callback successfully.");

                // The data string is passed on unchanged; this method does not parse or check the
                // URL.
                onSuccessCallback(callback, data);
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "requestHealthyCodeUrl requesting");
        mtopBusiness.startRequest();
    }

}
