/*
 * Sends three login-related Mtop requests (pick an existing account, send an SMS code, switch
 * company) and reports each outcome through a CNCommonCallBack instead of a return value. Each
 * method checks its inputs and fails at once with a fixed error code if one is missing. Otherwise
 * it builds request data, sets connect and socket timeouts from the data provider, adds the
 * multi-language header, attaches a listener and starts an asynchronous request. The listeners
 * walk the same ladder: is there a response, did the API succeed, is there a data object, and is
 * its "data" field non-empty, before parsing with fastjson. switchCompany sends through
 * MtopBuilder when CNSDKConfig.isOverseas() is true and through MtopBusiness with a registered
 * multi-account session otherwise; the class keeps no state of its own and only reads the
 * AccountManager singleton.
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
import com.milavan.cnloginsdk.network.requestData.MtopCNSelectAccountData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnAlipayAuthDTO;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.utils.MultiLanguageUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import tb.AccountManager;
import tb.ApiWhitelistChecker;
import tb.DomainSplitter;

/**
 * MtopCNRequest class
 * 网络请求api类
 */
public class MtopCNRequest {

    /**
     * 选择需要登录的已有账号
     *
     * @param accountId      已有账号 ID
     * @param commonCallBack 回调方法
     */
    public static void selectOneAccount(String accountId, final CNCommonCallBack<CnAlipayAuthDTO> commonCallBack) {

        // Context and session come from the AccountManager singleton, not from the caller, so both
        // must already be set there before this is called.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getSessionId();

        // Both checks run before any request is built, so a missing context (186000) or session
        // (186007) goes to onFailureCallback on the calling thread and no network call is made.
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

        // accountId is not checked and goes into the request as given, null included; the session
        // checked above travels with it.
        MtopCNSelectAccountData mtopCNSelectAccountData = new MtopCNSelectAccountData();
        mtopCNSelectAccountData.setSessionId(sessionId);
        mtopCNSelectAccountData.setAccountId( accountId );

        // Both timeouts take the same provider value, so one setting governs connecting and
        // reading alike.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(mtopCNSelectAccountData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // The header is added to the builder before asyncRequest below, because changes made after
        // the request starts would not be part of it.
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);
        // All result handling lives in this listener, so the method returns at once and the caller
        // learns the outcome only through commonCallBack.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "selectOneAccount callback.");

                // A missing event or a missing response inside it both end in 186003; only when
                // both exist does the response get looked at.
                if (event != null && event.getMtopResponse() != null) {

                    MtopResponse mtopResponse = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());

                    // The API success flag decides the branch: success parses the payload, and
                    // failure tries to pull the server's own errorCode and errorMessage from the
                    // body.
                    if(mtopResponse.isApiSuccess()) {

                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully.");

                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        // A call marked successful but with no data object is still reported as a
                        // failure, code 186004, so the caller never gets an empty success.
                        if(responseJson == null) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }

                        //返回的dataJson
                        String responseData = responseJson.optString("data");

                        // optString returns an empty string for an absent key, so a missing "data"
                        // field and an empty one both land here as 186005.
                        if(TextUtils.isEmpty(responseData)) {

                            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }

                        try {
                            // The "data" field holds a JSON text that is parsed again; if it is
                            // not an object, for example the text abc, org.json throws and the
                            // catch below reports 186014.
                            JSONObject resultJSONObject = new JSONObject(responseData);

                            // Absent keys read as empty strings, so a payload like {"accounts":[]}
                            // yields an empty alipayAccount and an empty status, not nulls.
                            String accountsInfo = resultJSONObject.optString("accounts");
                            String alipayAccount = resultJSONObject.optString("alipayAccount");
                            String acctStatus = resultJSONObject.optString("status");

                            // The accounts text is turned into a list by fastjson while the other
                            // two fields stay plain strings; all three go into one CnAlipayAuthDTO
                            // built here.
                            List<CnAccountsInfo> accounts = JSON.parseArray(accountsInfo, CnAccountsInfo.class);

                            CnAlipayAuthDTO alipayAuthDTO = new CnAlipayAuthDTO();

                            alipayAuthDTO.setAlipayAccount(alipayAccount);
                            alipayAuthDTO.setStatus(acctStatus);
                            alipayAuthDTO.setAccountsInfo( (ArrayList<CnAccountsInfo>) accounts);

                            CnAccountUpgradeStrategyDTO responseContent = JSON.parseObject(responseData, CnAccountUpgradeStrategyDTO.class);

                            if(responseContent == null) {
                                onFailureCallback(commonCallBack, 186013, "response content is null");
                                return;
                            }

                            // Success is reported only after the checks above pass, with the DTO
                            // built from the three fields.
                            onSuccessCallback(commonCallBack, alipayAuthDTO);

                        } catch (JSONException e) {
                            onFailureCallback(commonCallBack, 186014, "mtop\u8fd4\u56de\u7684dataJson\u8f6cJSONObject\u5f02\u5e38");
                        }


                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop selectOneAccount called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        // With no body on a failed call there is no server error to read, so the
                        // transport response code and convertMsg text are used.
                        if(responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                            return;
                        }

                        // optInt gives 0 when the key is absent or not a number, and also converts
                        // numeric text, so {"errorCode":"1001"} reads as 1001.
                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        // Code 0 means the server gave no usable code; for {"errorMessage":"busy"}
                        // the code is 0, so the response code and convertMsg text are reported and
                        // "busy" is dropped. For {"errorCode":1001,"errorMessage":"busy"} the
                        // caller gets 1001 and "busy".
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

        // asyncRequest returns without waiting; the listener above runs when the call finishes.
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

        // Same requirement as selectOneAccount: the AccountManager singleton must hold a context
        // and a session first, or 186000 or 186007 is reported and nothing is sent.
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

        // The mobile number is not checked and is sent as given, together with the current
        // session.
        MtopCNSendSnsCodeData mtopCNSendSnsCodeData = new MtopCNSendSnsCodeData();
        mtopCNSendSnsCodeData.setSessionId(sessionId);
        mtopCNSendSnsCodeData.setMobile(mobile);

        // The builder is prepared the same way as in selectOneAccount: same helper, same provider
        // timeout for both limits, same language header.
        MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(mtopCNSendSnsCodeData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

        // This listener follows selectOneAccount's ladder except at the parse step, where "data"
        // maps straight onto CnSnsCode.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "sendSnsCode callback.");

                if (event != null && event.getMtopResponse() != null) {

                    MtopResponse mtopResponse = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", mtopResponse.toString());

                    if(mtopResponse.isApiSuccess()) {

                        TLogAdapter.w("CnLoginSDK.MtopCNRequest", "sendSnsCode callback successfully.");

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

                        // fastjson maps the "data" text directly onto CnSnsCode, so there is no
                        // org.json re-parse here and no 186014 path.
                        CnSnsCode responseContent = JSON.parseObject(responseData, CnSnsCode.class);

                        // A null result from the parse is reported as 186013 rather than handed to
                        // the caller as a success.
                        if(responseContent == null) {
                            onFailureCallback(commonCallBack, 186013, "response content is null");
                            return;
                        }

                        onSuccessCallback(commonCallBack, responseContent);

                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop sendSnsCode called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = mtopResponse.getDataJsonObject();

                        // Failure handling matches selectOneAccount: no body gives the transport
                        // code and convertMsg text, and a body with a non-zero errorCode gives the
                        // server's code and message.
                        if(responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(), convertMsg(mtopResponse));
                            return;
                        }

                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        // A body whose errorCode is missing or 0 falls back to the response code
                        // and convertMsg text, the same as having no body at all.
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

        // The request goes out only after the listener is attached; the method then returns and
        // the result arrives through commonCallBack.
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

        // Unlike the other two methods, context and sessionId come from the caller; only context,
        // employeeId and companyAppKey are checked, with codes 186000, 186008 and 186002.
        if(context == null) {
            onFailureCallback(callback, 186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if(employeeId == null) {
            onFailureCallback(callback, 186008, "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            return;
        }

        if(companyAppKey == null) {
            onFailureCallback(callback, 186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // This listener is built before the branch below but attached only on the overseas path;
        // the other path handles results in its own IRemoteListener with the same parsing steps.
        final MtopCallback.MtopFinishListener mtopFinishListener = new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent event, Object handler) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");

                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", response.toString());

                    // On a success flag the steps match the other methods, ending with "data"
                    // parsed into CnLoginInfo.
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

                        CnLoginInfo responseContent = JSON.parseObject(responseData, CnLoginInfo.class);

                        if(responseContent == null) {
                            onFailureCallback(callback, 186013, "response content is null");
                            return;
                        }

                        // Here the callback is called directly, guarded against null, rather than
                        // through onSuccessCallback as the other two methods do.
                        if (callback != null) {

                            callback.onSuccess(responseContent);
                        }
                    } else {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");

                        // 返回的dataJson
                        JSONObject responseJson = response.getDataJsonObject();

                        // With no body on a failed call, this method reports the
                        // "aliuser_network_error" resource string instead of convertMsg; the code
                        // is still the transport response code.
                        if(responseJson == null) {
                            onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        int errorCode = responseJson.optInt("errorCode");
                        String errorMessage = responseJson.optString("errorMessage");

                        // A zero or missing errorCode falls back to the response code and
                        // convertMsg text; otherwise the server's code and message go to the
                        // caller.
                        if(errorMessage == null || errorCode == 0) {
                            onFailureCallback(callback, response.getResponseCode(),convertMsg(response));
                        } else {
                            onFailureCallback(callback, errorCode, errorMessage);
                        }

                    }

                } else {

                    // No event or no response gives 186003, the same as in the other two methods.
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but event is null.");
                    onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                }
            }
        };

        // The flag picks the transport: MtopBuilder with an optional custom domain when it is
        // true, and MtopBusiness with a registered multi-account session when it is false.
        if (CNSDKConfig.isOverseas()) {
            MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
            switchCompanyData.setSessionId(sessionId);
            switchCompanyData.setEmployeeId(employeeId);
            switchCompanyData.setAppKey(companyAppKey);

            MtopBuilder mtopBuilder = CnmMtopHelper.instance(context).build(switchCompanyData, null);
            mtopBuilder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
            mtopBuilder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

            // A custom domain is set only when ApiWhitelistChecker allows this API name for the
            // configured language; otherwise the builder keeps the domain it was built with.
            if (CNSDKConfig.isOverseas() && ApiWhitelistChecker.isAllowed(CNSDKConfig.getLanguage(), switchCompanyData.API_NAME)) {
                String[] domains = DomainSplitter.split(CNSDKConfig.getLanguage());
                // Only a result of exactly three parts is used, passed in order to
                // setCustomDomain; null or any other length leaves the domain unchanged.
                if (null != domains && domains.length == 3) {
                    mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
                }
            }

            MultiLanguageUtil.addMtopMultiLangHeader(mtopBuilder);

            // The shared listener is attached before asyncRequest, so every result on this path
            // goes through the isApiSuccess handling above.
            mtopBuilder.addListener(mtopFinishListener);

            TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany requesting");

            mtopBuilder.asyncRequest();
        } else {
            // This branch sets NEED_ECODE and VERSION on the request data, which the overseas
            // branch does not.
            MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
            switchCompanyData.setSessionId(sessionId);
            switchCompanyData.setEmployeeId(employeeId);
            switchCompanyData.setAppKey(companyAppKey);
            switchCompanyData.setNEED_ECODE(true);
            switchCompanyData.setVERSION("1.1");

            // The same helper instance is used both to register the session and to build the
            // MtopBusiness, so the registration applies to this request.
            Mtop mtopInstance = CnmMtopHelper.instance(context);

            // The session is registered under "milavan", and the request is tagged with the same
            // key at setUserInfo, so the two strings must stay equal. Concatenating with "" turns
            // the user id into a string.
            mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());

            // The request is built with CNSDKConfig.ttid on the Mtop instance that holds the
            // registered session.
            MtopBusiness termMtopBusiness = MtopBusiness.build(mtopInstance, switchCompanyData, CNSDKConfig.ttid);

            termMtopBusiness.setUserInfo("milavan");
            termMtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
            termMtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());

            // The language header is added to the business object itself, since no MtopBuilder is
            // used on this path.
            MultiLanguageUtil.addMtopMultiLangHeader(termMtopBusiness);

            // IRemoteListener splits results into onSuccess and onError, so there is no
            // isApiSuccess check; each handler repeats the matching branch of the listener above.
            termMtopBusiness.registerListener(new IRemoteListener() {

                @Override
                public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback.");

                    // A null response in onSuccess is reported as 186003, the same code used above
                    // for a missing event.
                    if(response == null) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but response is null.");
                        onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        return;
                    }

                    TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");

                    JSONObject responseJson = response.getDataJsonObject();

                    // An empty data object gives 186004 and an empty or missing "data" field gives
                    // 186005, as on the overseas path.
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

                    // The "data" text is parsed into CnLoginInfo; a null result is reported as
                    // 186013 and never handed to the caller.
                    CnLoginInfo responseContent = JSON.parseObject(responseData, CnLoginInfo.class);

                    if(responseContent == null) {
                        onFailureCallback(callback, 186013, "response content is null");
                        return;
                    }

                    // As on the overseas path, a null callback silently drops the successful
                    // result.
                    if (callback != null) {

                        callback.onSuccess(responseContent);
                    }
                }

                @Override
                public void onError(int i, MtopResponse response, Object o) {

                    TLogAdapter.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");

                    // onError may also receive no response; that case is reported as 186003 before
                    // any body is read.
                    if(response == null) {

                        TLogAdapter.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but response is null.");
                        onFailureCallback(callback, 186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        return;
                    }

                    JSONObject responseJson = response.getDataJsonObject();

                    // A failure without a body reports the transport code with the
                    // "aliuser_network_error" resource string, the same as on the overseas path.
                    if(responseJson == null) {
                        onFailureCallback(callback, response.getResponseCode(), ResourceUtil.getStringById("aliuser_network_error"));
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");

                    // For {"errorCode":1001,"errorMessage":"busy"} the caller gets 1001 and
                    // "busy"; with a zero or missing code, the response code and convertMsg text
                    // are reported instead.
                    if(errorMessage == null || errorCode == 0) {
                        onFailureCallback(callback, response.getResponseCode(), convertMsg(response));
                    } else {
                        onFailureCallback(callback, errorCode, errorMessage);
                    }

                }
            });

            TLogAdapter.w("CnLoginSDK.MtopCNRequest", "switchCompany requesting");

            // startRequest sends the request asynchronously, and the result arrives through the
            // IRemoteListener registered above.
            termMtopBusiness.startRequest();
        }
    }
}
