/*
 * Sends six kinds of account-correction requests to the server over MTOP and turns each reply into
 * one call on a CNCommonCallBack. Each public static method follows the same path: check its
 * inputs, read the session from AccountManager, fill a request object, register that session on
 * the Mtop instance under the "milavan" key, build an MtopBusiness with a 6000 ms connection
 * timeout and a language header, attach an IRemoteListener, then start the request. Every onError
 * handler reduces a failure to one code and message by the same rule. Results reach the callback
 * either directly from the listener or through postFailure and postSuccess, which re-post onto
 * CNSDKConfig's main handler. The class holds no state of its own.
 */
package com.milavan.cnloginsdk.ui.correctMobile;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.log.TLogAdapter;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVTokenVerifyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

import tb.AccountManager;
import tb.ObserverNotifier;
import tb.VerifyCheckResult;

/**
 * method for correct data
 * 
 */
public abstract class MtopCNCorrectDataRequest
{

    /**
     * Asks the server which data needs correcting for the types in typeList. On success the "data"
     * text is parsed into a VerifyCheckResult, which goes first to ObserverNotifier and then to
     * the callback. Argument failures here call the callback synchronously on the caller's thread,
     * not through postFailure.
     */
    public static void checkCorrectData(Context context, final String typeList, final CNCommonCallBack commonCallBack)
    {

        // A null context stops the call before any request is built: code 186000 goes straight to
        // the callback if there is one, and the error is logged either way.
        if(context == null)
        {
            if(commonCallBack != null)
            {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }

            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        // Only null is rejected here. An empty typeList passes and is sent to the server as it is.
        if(typeList == null)
        {
            if(commonCallBack != null)
            {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }

            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        // Neither value is checked for null in this method. Unlike verifyIvToken, a missing
        // session is passed through to the request and to registerMultiAccountSession as returned.
        String sessionId = AccountManager.getInstance().getSessionId();
        String appKey    = AccountManager.getInstance().getAppKey();

        MtopCNCheckCorrectData request = new MtopCNCheckCorrectData();
        request.setSessionId(sessionId);
        request.setAppKey(appKey);
        request.setTypeList(typeList);
        // Every request built in this class sets NEED_ECODE to true and VERSION to "1.1". A new
        // request that follows the same pattern should set both the same way.
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        // The Mtop instance comes from CnmMtopHelper for this context. The session must be
        // registered on it before the MtopBusiness is built and started, so the request goes out
        // with the current session and user id. The user id is turned into a string by
        // concatenation.
        Mtop mtop = CnmMtopHelper.instance(context);
        // The same "milavan" key is given to setUserInfo below, so the session registered here and
        // the one the request uses are the same entry. Keep the two strings identical.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // The business object is keyed by CNSDKConfig.appKey, while the request body carries the
        // appKey read from AccountManager. These are two separate sources and are not compared
        // here.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        // The 6000 ms connection timeout is the same in every method of this class. A timeout
        // would arrive through the listener, not as an exception from this method.
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        // The language header has to be added before startRequest, or the request would go out
        // without it.
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        // The listener must be registered before startRequest is called, because the reply is
        // delivered only to the listener. Both of its handlers end in exactly one callback call,
        // or in none if the callback is null.
        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop checkCorrectData called failed.");
                // With no response at all, the failure is reported as 186003 through postFailure,
                // so it runs later on the main handler's thread.
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                // When the response has no JSON data, the MTOP response code and retMsg are
                // reported unchanged.
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                // optInt gives 0 and optString gives "" for missing keys, so in practice the
                // branch depends only on a nonzero errorCode. Example: data
                // {"errorCode":40,"errorMessage":"bad"} reports (40, "bad"). Data
                // {"errorMessage":"bad"} with no code falls through to the response code and
                // retMsg.
                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                // This is the fallback for data that has no usable errorCode, including an
                // errorCode of 0.
                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback.");
                // In onSuccess, failures call the callback directly on the listener's thread
                // rather than through postFailure. They can arrive on a different thread from the
                // failures reported in onError.
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", mtopResponse.toString());

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback successfully,but responseJson is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                    }
                    return;
                }

                // optString turns a nested object into its text. Example: data {"data":{"x":1}}
                // yields the string {"x":1}, which is then parsed below. A missing or empty "data"
                // is reported as 186005.
                String dataString = responseJson.optString("data");
                if(TextUtils.isEmpty(dataString))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData callback successfully,but dataJson is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                    }
                    return;
                }

                // fastjson maps the data text onto VerifyCheckResult. A null result is reported as
                // 186013 and the observers are not notified.
                VerifyCheckResult checkResult = JSON.parseObject(dataString, VerifyCheckResult.class);
                if(checkResult == null)
                {
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186013, "response content is null");
                    }
                    return;
                }
                // Observers are told about the result before the callback runs, and this happens
                // even when commonCallBack is null.
                ObserverNotifier.notifyVerifyResult(checkResult);

                if(commonCallBack != null)
                {
                    commonCallBack.onSuccess(checkResult);
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkCorrectData requesting");
        // startRequest returns at once. Everything after it happens inside the listener registered
        // above.
        mtopBusiness.startRequest();
    }

    /**
     * Sends an IV token check for the given account and action type. A success reply is reported
     * as success with a null payload; the body is not read. The context and session come from
     * AccountManager, not from the caller.
     */
    public static void verifyIvToken(String accountId, String actionType, String ivtoken, final CNCommonCallBack commonCallBack)
    {
        // The context is taken from AccountManager, so this call depends on AccountManager already
        // holding one. A null context fails with 186000.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // Argument failures here go through postFailure, so even they reach the callback later on
        // the main handler. If CNSDKConfig has no main handler, they are dropped silently.
        if(context == null)
        {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        // A null sessionId is reported as 186007. An empty string is not rejected.
        if(sessionId == null)
        {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNIVTokenVerifyData request = new MtopCNIVTokenVerifyData();
        request.setSessionId(sessionId);
        request.setAccountId(accountId);
        request.setActionType(actionType);
        request.setIvtoken(ivtoken);
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop CheckIVTokenVerify called failed.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "CheckIVTokenVerify callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                // This uses the same rule as the other onError handlers: a nonzero errorCode in
                // the data wins, and otherwise the MTOP response code and retMsg are reported.
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "CheckIVTokenVerify callback.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "CheckIVTokenVerify callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", mtopResponse.toString());
                // Any reply that reaches onSuccess with a response counts as success. The payload
                // passed on is null.
                postSuccess(commonCallBack, null);
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "CheckIVTokenVerify requesting");
        mtopBusiness.startRequest();
    }

    /**
     * Sends a security code and a check code for the current session. Like verifyIvToken, it takes
     * its context and session from AccountManager and rejects a null session with 186007.
     */
    public static void checkSnsCode(String securityCode, String checkCode, final CNCommonCallBack commonCallBack)
    {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if(context == null)
        {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        if(sessionId == null)
        {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNCheckSnsCodeData request = new MtopCNCheckSnsCodeData();
        request.setSessionId(sessionId);
        request.setSecurityCode(securityCode);
        request.setCheckCode(checkCode);
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop checkSnsCode called failed.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                // No logging of the response and no body checks. Any non-null response is posted
                // as success with a null payload.
                postSuccess(commonCallBack, null);
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode requesting");
        mtopBusiness.startRequest();
    }

    /**
     * correct mobile number
     *
     * @param context
     * @param selectedMobile
     * @param commonCallBack
     */
    public static void correctMobile(Context context, final String selectedMobile, final CNCommonCallBack commonCallBack)
    {

        // correctMobile sends selectedMobile for the current session. It reports Boolean.TRUE when
        // the reply has a non-empty "data" field. The null context check calls the callback
        // synchronously, as in checkCorrectData.
        if(context == null)
        {
            if(commonCallBack != null)
            {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }

            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        String sessionId = AccountManager.getInstance().getSessionId();
        String appKey    = AccountManager.getInstance().getAppKey();

        // selectedMobile is not checked here, so a null or empty value is sent to the server as
        // given.
        MtopCNCorrectMobileData request = new MtopCNCorrectMobileData();
        request.setSessionId(sessionId);
        request.setAppKey(appKey);
        request.setSelectedMobile(selectedMobile);
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop correctMobile called failed.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", mtopResponse.toString());

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback successfully,but responseJson is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                    }
                    return;
                }

                // The "data" text must be non-empty for success, but its content is not parsed or
                // passed on.
                String dataString = responseJson.optString("data");
                if(TextUtils.isEmpty(dataString))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile callback successfully,but dataJson is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                    }
                    return;
                }

                if(commonCallBack != null)
                {
                    // The callback gets Boolean.TRUE directly on the listener's thread, not
                    // through postSuccess.
                    commonCallBack.onSuccess(Boolean.TRUE);
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctMobile requesting");
        mtopBusiness.startRequest();
    }

    /**
     * correct name interface
     *
     * @param context
     * @param commonCallBack
     */
    public static void correctName(Context context, final CNCommonCallBack commonCallBack)
    {

        // correctName sends only the session and appKey; no name is passed from the caller. A null
        // context is reported synchronously with 186000.
        if(context == null)
        {
            if(commonCallBack != null)
            {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }

            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        String sessionId = AccountManager.getInstance().getSessionId();
        String appKey    = AccountManager.getInstance().getAppKey();

        // The request carries no field beyond the session, appKey, NEED_ECODE and VERSION.
        MtopCNCorrectNameData request = new MtopCNCorrectNameData();
        request.setSessionId(sessionId);
        request.setAppKey(appKey);
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop correctName called failed.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctName callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctName callback.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "correctName callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctName callback successfully.");
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", mtopResponse.toString());

                if(commonCallBack != null)
                {
                    // Any non-null response counts as success, and the callback gets null. Unlike
                    // correctMobile, the body and its "data" field are not checked.
                    commonCallBack.onSuccess(null);
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "correctName requesting");
        mtopBusiness.startRequest();
    }

    /**
     * method for transfer the failure callback
     *
     * @param commonCallBack called callback
     * @param errCode the error code of the callback
     * @param errMsg the error message of the callback
     */
    private static void postFailure(final CNCommonCallBack commonCallBack, final int errCode, final String errMsg)
    {
        // postFailure needs both a callback and a main handler. If either is null, nothing is
        // posted and the failure is not reported anywhere. The call happens asynchronously, after
        // this method returns.
        if(commonCallBack != null && CNSDKConfig.getMainHandler() != null)
        {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    commonCallBack.onFailure(errCode, errMsg);
                }
            });
        }
    }

    /**
     * method for transfer the success callback
     *
     * @param commonCallBack called callback
     * @param responseData user content
     */
    private static void postSuccess(final CNCommonCallBack commonCallBack, final Object responseData)
    {
        // postSuccess follows the same rule as postFailure. It delivers responseData, which may be
        // null, on the main handler's thread, and does nothing when the callback or the handler is
        // missing.
        if(commonCallBack != null && CNSDKConfig.getMainHandler() != null)
        {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    commonCallBack.onSuccess(responseData);
                }
            });
        }
    }

    /**
     * Asks the server to send a code to the given mobile for the current session. On success the
     * "data" text is parsed into a CnSnsCode and posted to the callback. Context and session come
     * from AccountManager, as in verifyIvToken.
     */
    public static void sendSnsCode(String mobile, final CNCommonCallBack commonCallBack)
    {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if(context == null)
        {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数context为空");
            return;
        }

        if(sessionId == null)
        {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNSendSnsCodeData request = new MtopCNSendSnsCodeData();
        request.setSessionId(sessionId);
        request.setMobile(mobile);
        request.setNEED_ECODE(true);
        request.setVERSION("1.1");

        Mtop mtop = CnmMtopHelper.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o)
            {
                TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "mtop checkSnsCode called failed.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback, but mtopResponse is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    return;
                }

                int errorCode = responseJson.optInt("errorCode");
                String errorMsg = responseJson.optString("errorMessage");
                if(errorMsg != null && errorCode != 0)
                {
                    postFailure(commonCallBack, errorCode, errorMsg);
                    return;
                }

                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o)
            {
                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback.");
                if(mtopResponse == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode callback, but mtopResponse is null.");
                    if(commonCallBack != null)
                    {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", mtopResponse.toString());
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if(responseJson == null)
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "sendSnsCode callback successfully,but responseJson is null.");
                    // Unlike checkCorrectData and correctMobile, the data failures in this
                    // onSuccess go through postFailure. Every outcome of this method reaches the
                    // callback on the main handler.
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }

                String dataString = responseJson.optString("data");
                if(TextUtils.isEmpty(dataString))
                {
                    TLogAdapter.e("CnLoginSDK.MtopCNCorrectDataRequest", "sendSnsCode callback successfully,but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }

                // fastjson maps the "data" text onto CnSnsCode. A null result is reported as
                // 186013.
                CnSnsCode snsCode = JSON.parseObject(dataString, CnSnsCode.class);
                if(snsCode == null)
                {
                    postFailure(commonCallBack, 186013, "response content is null");
                    return;
                }

                // The parsed CnSnsCode goes to onSuccess through the main handler, so a missing
                // handler means no result is delivered.
                postSuccess(commonCallBack, snsCode);
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNCorrectDataRequest", "checkSnsCode requesting");
        mtopBusiness.startRequest();
    }
}
