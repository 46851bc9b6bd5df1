/*
 * Sends three login-SDK gateway requests: user info, real-name verification result and
 * verification token. All three follow one path. Each rejects a null context or appKey, fills a
 * request object, binds it to the gateway instance under the "milavan" multi-account session, sets
 * timeouts and a language header, then registers a listener and starts the call. Replies arrive in
 * the listener. onSuccess narrows the response down to a parsed object, and onError maps the
 * failure to a code and message. The methods keep no state of their own and look up the gateway
 * instance and account singleton on each call.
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
import com.milavan.cnloginsdk.network.requestData.MtopCNUserInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyResultData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyTokenData;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.network.responseData.CnVerifyResult;
import com.milavan.cnloginsdk.network.responseData.CnVerifyToken;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import org.json.JSONObject;

import tb.AccountManager;
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;

/**
 * Wraps the three login-SDK gateway calls. Each one checks context and appKey, builds a request
 * bound to the "milavan" session, and reports every outcome through the given callback. Failures
 * use the 1860xx codes or the gateway's own codes.
 */
public class MtopCNRequest
{

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnUserInfo> callback)
    {
        // The checks run in order, so a call with both context and appKey null reports only
        // 186000; in either case nothing is built or sent and no listener is registered.
        if (context == null)
        {
            onFailureCallback(callback, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // Only null is rejected here: an empty appKey passes and is sent as is, and sessionId is
        // not checked at all before it goes into the request and the session registration.
        if (appKey == null)
        {
            onFailureCallback(callback, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        // The caller's appKey goes into the request body, while MtopBusiness.build below takes
        // CNSDKConfig.appKey, so the two values sent with one call can differ.
        MtopCNUserInfoData mtopCNUserInfoData = new MtopCNUserInfoData();
        mtopCNUserInfoData.setSessionId(sessionId);
        mtopCNUserInfoData.setAppKey(appKey);
        // All three requests set the same flag and version "1.1"; changing it in one method leaves
        // the other two unchanged.
        mtopCNUserInfoData.setNEED_ECODE(true);
        mtopCNUserInfoData.setVERSION("1.1");

        // The instance is fetched on every call rather than kept in a field, so nothing carries
        // over between requests.
        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The "milavan" key registered here must match the one passed to setUserInfo below, or the
        // request will not carry this session. Registration comes before startRequest so the
        // session is there when the call goes out.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNUserInfoData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        // Connection and socket timeouts both read the same data-provider value, fetched
        // separately for each setter.
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 海外国家走自定义的网关
        if (CNSDKConfig.isOverseas())
        {
            // Only getUserInfo can change the domain. It needs all three: overseas mode, the API
            // name whitelisted for the current language, and a split result of exactly three
            // parts. Otherwise no custom domain is set.
            if (ApiWhitelistChecker.isApiIncluded(CNSDKConfig.getLanguage(), mtopCNUserInfoData.API_NAME))
            {
                String[] domain = DomainSplitter.split(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3)
                {
                    // The parts are passed in split order; a null result or, for example, a
                    // two-part result skips this call and leaves the domain as it was.
                    mtopBusiness.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }

        }
        //添加多语言头
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // The listener is attached before startRequest so it is in place when the reply comes
        // back.
        mtopBusiness.registerListener(new IRemoteListener()
        {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getUserInfo callback.");
                // The success checks go from outside in, through the response, its data JSON, the
                // "data" field and the parsed object. Each layer has its own code (186003, 186004,
                // 186005, 186013), so the code shows which layer was missing.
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
                // optString returns "" for a missing key and the text form of an object value. A
                // body like {"data":{...}} therefore yields JSON text for fastjson to parse, while
                // a body without "data" ends in the 186005 branch.
                String data = dataJson.optString("data");
                if (TextUtils.isEmpty(data))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback successfully,but dataJson is null.");
                    onFailureCallback(callback, 186005, "mtop返回的dataJson为空");
                    return;
                }
                // Any non-null parse result is handed on even if its fields are empty; only a null
                // result from fastjson becomes 186013.
                CnUserInfo userInfo = JSON.parseObject(data, CnUserInfo.class);
                if (null == userInfo)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
                // A null callback is skipped, so the request can be started without a listener for
                // the result.
                if (callback != null)
                {
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getUserInfo called failed.");

                // This reuses code 186003 from onSuccess, so the code alone does not show which
                // listener method reported the missing response.
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getUserInfo callback, but response is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                JSONObject dataJson = mtopResponse.getDataJsonObject();
                // With no data JSON the gateway's own response code is passed on together with the
                // localized network-error text, not a 1860xx code.
                if (dataJson == null)
                {
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                        ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                // optInt yields 0 when errorCode is absent or not a number, which sends the body
                // to the first branch. For example, {"errorCode":1001,"errorMessage":"x"} reaches
                // the caller as 1001 and "x", and {"errorMessage":"x"} reaches it as the response
                // code plus the convertMsg text. A nonzero errorCode with no errorMessage takes
                // the else branch with "", since optString gives "" for a missing key.
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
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
        // The method returns after startRequest; the outcome comes back only through the listener
        // registered above.
        mtopBusiness.startRequest();
    }

    /**
     * 获取实名认证结果
     */
    public static void getVerifyResult(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnVerifyResult> callback)
    {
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

        // The request is filled exactly as in getUserInfo; only the request class and the parsed
        // result type differ.
        MtopCNVerifyResultData mtopCNVerifyResultData = new MtopCNVerifyResultData();
        mtopCNVerifyResultData.setSessionId(sessionId);
        mtopCNVerifyResultData.setAppKey(appKey);
        mtopCNVerifyResultData.setNEED_ECODE(true);
        mtopCNVerifyResultData.setVERSION("1.1");

        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The "milavan" session key must match setUserInfo below and must be registered before
        // startRequest.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyResultData,
            CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        // Unlike getUserInfo, this method has no overseas branch, so no custom domain is ever set
        // for this request.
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
                if (mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getVerifyResult callback, but mtopResponse is null.");
                    onFailureCallback(callback, 186003, "mtop返回的reponse为空");
                    return;
                }
                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getVerifyResult callback successfully.");
                // The same four checks and codes as getUserInfo apply, but the response itself is
                // not logged here.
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
                CnVerifyResult verifyToken = JSON.parseObject(data, CnVerifyResult.class);
                if (null == verifyToken)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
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
                    onFailureCallback(callback, mtopResponse.getResponseCode(),
                        ResourceUtil.getStringById("aliuser_network_error"));
                    return;
                }
                // The error mapping is the same as in getUserInfo. A body with only an
                // errorMessage still reports the response code, because the missing errorCode
                // reads as 0.
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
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
        // The outcome arrives later through the listener; nothing about the result is returned to
        // the caller from here.
        mtopBusiness.startRequest();
    }

    /**
     * 获取实名认证token
     */
    public static void getVerifyToken(Context context, String sessionId, String appKey,
        final CNCommonCallBack<CnVerifyToken> callback)
    {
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

        // The token request carries the same session id, appKey, flag and version as the other
        // two, so the gateway tells the three calls apart only by the request class.
        MtopCNVerifyTokenData mtopCNVerifyTokenData = new MtopCNVerifyTokenData();
        mtopCNVerifyTokenData.setSessionId(sessionId);
        mtopCNVerifyTokenData.setAppKey(appKey);
        mtopCNVerifyTokenData.setNEED_ECODE(true);
        mtopCNVerifyTokenData.setVERSION("1.1");

        Mtop mtopInstance = CnmMtopHelper.instance(context);

        // The session key pairs with setUserInfo("milavan") and must be registered before the
        // request starts.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyTokenData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");

        // Timeouts and the language header match getVerifyResult, and this method also sets no
        // custom domain.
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
                // The parsed object is passed on unchecked apart from null, so any token fields
                // missing from the "data" text arrive as the class defaults.
                CnVerifyToken verifyToken = JSON.parseObject(data, CnVerifyToken.class);
                if (null == verifyToken)
                {

                    onFailureCallback(callback, 186013, "response content is null");
                    return;
                }
                if (callback != null)
                {
                    callback.onSuccess(verifyToken);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getVerifyToken called failed.");
                // This logs the same text as onSuccess, so the error line above is what marks the
                // failure path in the log.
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
                // Codes from the body win only when errorCode is nonzero; for example
                // {"errorCode":0,"errorMessage":"x"} still reports the response code.
                int errorCode = dataJson.optInt("errorCode");
                String errorMessage = dataJson.optString("errorMessage");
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
        // The call is asynchronous: a caller sees the token only through callback.onSuccess and
        // sees failures only through the failure callback.
        mtopBusiness.startRequest();
    }

}
