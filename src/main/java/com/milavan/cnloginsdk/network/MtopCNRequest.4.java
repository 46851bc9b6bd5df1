/*
 * Issues three asynchronous mtop calls for a signed-in session and hands each outcome to a
 * CNCommonCallBack: one employee's company details, the session's company list, and a combined
 * user-plus-companies record. Each method first checks its arguments and fails fast through
 * onFailureCallback with a fixed code. It then builds the request data and applies the data
 * provider's mtop timeout and the multi-language header; getCompanyInfo and getFullInfo also set a
 * custom domain for overseas, whitelisted APIs. The company calls use a raw MtopBuilder with a
 * finish listener, while getFullInfo registers a named multi-account session and goes through
 * MtopBusiness with separate success and error callbacks. Each reply is unwrapped from the
 * response's data object and its "data" field, parsed with fastjson, and reported as onSuccess or
 * a failure code.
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
import com.milavan.cnloginsdk.network.requestData.MtopCNCompanyListData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFullInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.AccountManager;
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;

/**
 * Holds only static request methods and no fields, so every call builds its own request and
 * listener and shares nothing with other calls.
 */
public class MtopCNRequest {

    public static void getCompanyInfo(Context context, String sessionId, Long employeeId, String appKey,
                                      final CNCommonCallBack<CnCompanyInfo> commonCallBack) {
        // Checks run in the order context, sessionId, employeeId, appKey and stop at the first
        // failure, so a call with both sessionId and appKey null reports only 186007 and sends no
        // request.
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

        // The three validated values are copied into the request body; nothing else is added to it
        // here.
        MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
        requestData.setSessionId(sessionId);
        requestData.setEmployeeId(employeeId);
        requestData.setAppKey(appKey);

        // CnmMtopHelper.instance(context) supplies the Mtop instance that turns requestData into a
        // builder.
        MtopBuilder builder = CnmMtopHelper.instance(context).build(requestData, null);
        // The same provider value is used for both the connection and the socket timeout, so one
        // setting governs both phases.
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());


        // 设置自定义域名
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isApiAllowed(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            // The custom domain is set only when splitDomain yields exactly three parts; a null or
            // differently sized result leaves the builder on its default domain.
            String[] domains = DomainSplitter.splitDomain(CNSDKConfig.getLanguage());
            if (domains != null && domains.length == 3) {
                builder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }


        // add multi language
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        // The listener is attached before asyncRequest is called so the finish event has a
        // receiver when the reply arrives.
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {


                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyInfo callback.");
                // A missing event or a missing response inside it both fall through to the final
                // else and are reported as 186003.
                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    // Success requires isApiSuccess; anything else, including transport errors,
                    // takes the error branch below.
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getCompanyInfo callback successfully.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            String msg = "getCompanyInfo callback successfully,but responseJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        // optString returns the value's text form, or an empty string when "data"
                        // is absent, so an absent field and an empty one both end as 186005.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            String msg = "getCompanyInfo callback successfully,but dataJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // A parse that yields null is reported as 186013 rather than passed to
                        // onSuccess.
                        CnCompanyInfo cnCompanyInfo = JSON.parseObject(dataJson, CnCompanyInfo.class);
                        if(cnCompanyInfo == null){
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        // A null callback is tolerated: the result is simply dropped.
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnCompanyInfo);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getCompanyInfo called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        // When the failed response carries no data object, the transport response
                        // code is paired with the localized network-error string.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }
                        // optString never returns null for a missing key, so the choice rests on
                        // errorCode: a non-zero server errorCode with its message wins, while 0 or
                        // an absent code falls back to the response code and convertMsg.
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
        // Returns immediately; the result arrives later through the listener above.
        builder.asyncRequest();
    }


    /**
     * Same flow as getCompanyInfo but without an employeeId check and without the overseas
     * custom-domain step.
     */
    public static void getCompanyList(Context context, String sessionId, String appKey,
                                      final CNCommonCallBack<List<CnCompanyInfo>> commonCallBack) {
        // Checks run context, sessionId, appKey, and only the first failing one is reported.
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

                        // optJSONArray returns null both when "data" is missing and when it is not
                        // an array, and both cases are reported as 186005.
                        JSONArray dataJson = responseJson.optJSONArray("data");
                        if (dataJson == null) {
                            String msg = "getCompanyList callback successfully,but dataJson is null.";
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        // The array is turned back into text so fastjson can parse it; an empty
                        // array is not treated as a failure here and goes on to parsing.
                        List<CnCompanyInfo> cnCompanyInfoList = JSON.parseArray(dataJson.toString(), CnCompanyInfo.class);
                        if(cnCompanyInfoList == null){
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnCompanyInfoList);
                        }
                    } else {
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getCompanyList called failed.");

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");
                        // Error handling matches getCompanyInfo: no data object gives the response
                        // code with the network-error string, otherwise a non-zero server
                        // errorCode takes precedence.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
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
     * Only context and appKey are validated here; sessionId goes straight into the request data
     * and the session registration.
     */
    public static void getFullInfo(final Context context, final String sessionId, String appKey, boolean setSolutionCompany,
                                   final CNCommonCallBack<CnFullInfo> commonCallBack) {
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        // An appKey failure is reported through the callback without the error log the context
        // check writes.
        if (appKey == null) {
            onFailureCallback(commonCallBack, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // These two values set the request's ecode flag and API version and are chosen before the
        // request data is built.
        boolean NEED_ECODE;
        String VERSION;

        // overseas requests never ask for ecode and always use API version 1.0
        if (CNSDKConfig.isOverseas()) {
            NEED_ECODE = false;
            VERSION = "1.0";
        } else {
            // Domestically the flag drives both values: setSolutionCompany true gives NEED_ECODE
            // true and version "1.1", false gives false and "1.0".
            NEED_ECODE = setSolutionCompany;
            VERSION = setSolutionCompany ? "1.1" : "1.0";
        }


        MtopCNFullInfoData requestData = new MtopCNFullInfoData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setNEED_ECODE(NEED_ECODE);
        requestData.setVERSION(VERSION);

        // The same Mtop instance is used both for the session registration and for building the
        // MtopBusiness, which ties the two together.
        Mtop mtop = CnmMtopHelper.instance(context);
        // The session is registered under "milavan", the same name passed to setUserInfo below.
        // Registration must happen before startRequest so the request carries this session.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

        // The business object is built with CNSDKConfig.appKey; the appKey argument reaches the
        // server only inside requestData.
        MtopBusiness business = MtopBusiness.build(mtop, requestData, CNSDKConfig.appKey);
        business.setUserInfo("milavan");
        // As in the other calls, one provider timeout is applied to both connection and socket.
        business.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        business.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

        // 设置自定义域名
        if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isApiAllowed(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            String[] domains = DomainSplitter.splitDomain(CNSDKConfig.getLanguage());
            // Only an exact three-part split sets the custom domain; any other result keeps the
            // default.
            if (domains != null && domains.length == 3) {
                business.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }


        // add multi language
        MultiLanguageUtil.addMtopMultiLangHeader(business);

        // MtopBusiness splits the outcome into onError and onSuccess, so each callback does its
        // own null checks.
        business.registerListener(new IRemoteListener() {
            @Override
            public void onError(int errorCode, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop getFullInfo called failed.");

                // A null response on the error path is reported as 186003, the same code used for
                // a missing event in the company calls.
                if (mtopResponse == null) {
                    String msg = "getFullInfo callback, but mtopResponse is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);

                    onFailureCallback(commonCallBack, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    return;
                }

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    // Unlike the company calls, a missing data object here is paired with
                    // convertMsg rather than the network-error resource string.
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                    return;
                }

                int errorCodeFromResponse = responseJson.optInt("errorCode");
                String errorMessage = responseJson.optString("errorMessage");
                // Because optString returns an empty string, not null, a non-zero errorCode in the
                // body decides the branch; the errorCode parameter of onError is not consulted.
                if (errorMessage != null && errorCodeFromResponse != 0) {
                    onFailureCallback(commonCallBack, errorCodeFromResponse, errorMessage);
                } else {
                    onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                }
            }

            @Override
            public void onSuccess(int errorCode, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Even a success callback can carry no response, so this case is also mapped to
                // 186003.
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

                // An absent or empty "data" field ends the call with 186005 before any parsing.
                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    String msg = "getFullInfo callback successfully,but dataJson is null.";
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", msg);
                    onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }

                JSONObject combinedDataJson;
                // A malformed "data" string does not stop the call: the error is only logged and
                // combinedDataJson becomes null.
                try {
                    combinedDataJson = new JSONObject(dataJson);
                } catch (JSONException e) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "getFullInfo callback successfully,but parse json error.");
                    combinedDataJson = null;
                }


                String cnAccountWLUserInfo = null;
                String cnAccountWLEmployeeInfos = null;
                // These defaults survive when parsing failed, so such a reply goes on with null
                // user and company strings and an employeeId of 0.
                Long employeeId = 0l;
                if (combinedDataJson != null) {
                    cnAccountWLUserInfo = combinedDataJson.optString("cnAccountWLUserInfo");
                    cnAccountWLEmployeeInfos = combinedDataJson.optString("cnAccountWLEmployeeInfos");
                    // optLong returns 0 when employeeId is missing or not numeric, which cannot be
                    // told apart from the parse-failure default.
                    employeeId = combinedDataJson.optLong("employeeId");
                }
                // The user and company parts are nested JSON strings inside "data", each parsed
                // separately into its own type.
                CnUserInfo cnUserInfo = JSON.parseObject(cnAccountWLUserInfo, CnUserInfo.class);
                List<CnCompanyInfo> companyList = JSON.parseArray(cnAccountWLEmployeeInfos, CnCompanyInfo.class);

                // The result is always assembled and delivered, even when some of its parts came
                // out null or empty.
                CnFullInfo fullInfo = new CnFullInfo();
                fullInfo.setCnUserInfo(cnUserInfo);
                fullInfo.setCnCompanyInfos(companyList);
                fullInfo.setEmployeeId(employeeId);

                if (commonCallBack != null) {
                    commonCallBack.onSuccess(fullInfo);
                }
            }
        });

        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "getFullInfo requesting");
        // startRequest sends the call with the session registered above; the outcome arrives
        // through the listener.
        business.startRequest();
    }
}
