/*
 * Sends three asynchronous Mtop calls for the signed-in account and turns each reply into either a
 * typed result or an error code and message, both delivered through a CNCommonCallBack.
 * getAccountUpgradeStrategy and getCheckAlipayAuth build a request from the CnmMtopHelper instance
 * and attach a finish listener. getAvatarUrl instead registers a multi-account session and uses
 * MtopBusiness with separate success and error listeners. Input checks run first and report a
 * fixed local code in the 1860xx range before any request is sent. Replies then pass through the
 * same checks in order: missing response, missing data object, empty "data" string, null parse
 * result, or an API failure, where the server's errorCode/errorMessage is preferred over the
 * response code.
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
import com.milavan.cnloginsdk.network.requestData.MtopCNAccountUpgradestrategyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthCheckData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAvatarUrlData;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnAlipayAuthDTO;
import com.milavan.cnloginsdk.network.responseData.CnAvatarUrl;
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

// Mtop requests for the account upgrade strategy, the avatar URL and the Alipay authorization check.
public class MtopCNRequest {

    /**
     * 获取账户升级策略信息
     */
    public static void getAccountUpgradeStrategy(Context context, String sessionId, final CNCommonCallBack<CnAccountUpgradeStrategyDTO> commonCallBack) {
        // A null context ends the call with 186000 before any request is built, so no network
        // traffic happens and the listener below is never registered.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // Only null is rejected with 186007; an empty session id passes this check and is sent as
        // it is.
        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }
        // The request data object carries the session id into the builder, so it must be set
        // before build is called.
        MtopCNAccountUpgradestrategyData upgradeStrategyData = new MtopCNAccountUpgradestrategyData();
        upgradeStrategyData.setSessionId(sessionId);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(upgradeStrategyData, null);
        // Both the connect and socket timeouts come from the same data-provider value, so changing
        // getMtopTimeOutMS changes all three calls in this class at once.
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // The language header goes onto this builder before asyncRequest, so it travels with this
        // request.
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        // Runs once when the request finishes; every branch below ends in exactly one call to
        // onFailureCallback or onSuccessCallback.
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
                TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback.");
                // A null event or a null response inside it is treated as no reply and reported as
                // 186003.
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w("CnLoginSDK.MtopCNRequest",mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully.");
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully,but responseJson is null.");
                            onFailureCallback(commonCallBack, 186004,
                                    "mtop返回的reponseJson为空");
                        } else {
                            // optString returns an empty string when "data" is missing, so
                            // TextUtils.isEmpty catches both a missing and an empty value and
                            // reports 186005.
                            String dataJson = responseJson.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAccountUpgradeStrategy callback successfully,but dataJson is null.");
                                onFailureCallback(commonCallBack, 186005,
                                        "mtop返回的dataJson为空");
                            } else {
                                // The "data" field holds a JSON string that fastjson parses into
                                // the DTO; only a null result is mapped to 186013, and anything
                                // else is passed to onSuccessCallback.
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
                        // On API failure the server's own error body is tried first; with no data
                        // object, the transport response code and convertMsg text are used.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                    convertMsg(mtopResponse));
                        } else {
                            // optInt yields 0 and optString yields an empty string for missing
                            // keys, so the choice rests on errorCode. For example,
                            // {"errorCode":5001,"errorMessage":"x"} gives 5001 and "x", while a
                            // body without errorCode falls back to the response code.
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
        // asyncRequest returns at once; the result arrives later only through the listener
        // registered above.
        builder.asyncRequest();
    }


    /**
     * 获取头像地址
     */
    public static void getAvatarUrl(Context context, String sessionId, String appkey, final CNCommonCallBack<CnAvatarUrl> commonCallBack) {
        // Same context check as the upgrade call, with code 186000; the request is never built.
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // appkey is the only other argument checked; sessionId is not, and goes straight into both
        // the data object and the session registration below.
        if (appkey == null) {
            onFailureCallback(commonCallBack, 186002, "请求参数appkey为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }
        // Besides the session and app key, the data object carries the NEED_ECODE flag and API
        // version "1.1", which MtopBusiness.build reads from it.
        MtopCNAvatarUrlData getEndpointData = new MtopCNAvatarUrlData();
        getEndpointData.setSessionId(sessionId);
        getEndpointData.setAppKey(appkey);
        getEndpointData.setNEED_ECODE(true);
        getEndpointData.setVERSION("1.1");
        // Kept in a local because the same instance is needed twice: once to register the session
        // and once to build the business request.
        Mtop mtop = CnmMtopHelper.instance(context);
        // The session is registered under the user info "milavan" before the request is built.
        // setUserInfo("milavan") below sends the request with that same session, so both strings
        // must match.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());
        // The request is built with CNSDKConfig.appKey, while the appkey argument only travels
        // inside the data object.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, getEndpointData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        // Timeouts match the other two calls and are read from the same data-provider value.
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        // Unlike the finish listener used elsewhere, IRemoteListener splits outcomes into onError
        // and onSuccess, so success here is decided by which method fires and not by isApiSuccess.
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest","mtop getAvatarUrl called failed.");
                // A null response in the error path is reported as 186003, the same code used when
                // no reply arrives in the other calls.
                if (mtopResponse == null) {
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback, but mtopResponse is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                } else {
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        // With no data object, the message is the localized
                        // "aliuser_network_error" resource string rather than convertMsg, which
                        // the other two methods use in this spot.
                        onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                ResourceUtil.getStringById("aliuser_network_error"));
                    } else {
                        // Same rule as the upgrade call: a non-zero errorCode from the body wins,
                        // and otherwise the response code and convertMsg text are reported.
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
                // onSuccess still guards against a null response and reports it as 186003.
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
                        // A missing or empty "data" string is reported as 186005, as in the other
                        // calls.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TLogAdapter.e("CnLoginSDK.MtopCNRequest","getAvatarUrl callback successfully,but dataJson is null.");
                            onFailureCallback(commonCallBack, 186005,
                                    "mtop返回的dataJson为空");
                        } else {
                            // fastjson parses the "data" text into CnAvatarUrl; a null result maps
                            // to 186013.
                            CnAvatarUrl cnAvatarUrl = JSON.parseObject(dataJson, CnAvatarUrl.class);
                            if (cnAvatarUrl == null) {
                                onFailureCallback(commonCallBack, 186013, "response content is null");
                            } else {
                                // Success is delivered by calling the callback directly, guarded
                                // so that a null callback is skipped.
                                if (commonCallBack != null)
                                    commonCallBack.onSuccess(cnAvatarUrl);
                            }
                        }
                    }
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getAvatarUrl requesting");
        // startRequest sends the request asynchronously; one of the two listener methods reports
        // the result later.
        mtopBusiness.startRequest();
    }

    /***获取授权结果***/
    public static void getCheckAlipayAuth(String authCode, final CNCommonCallBack<CnAlipayAuthDTO> commonCallBack) {
        // Context and session come from AccountManager rather than from arguments, so this call
        // works only after AccountManager holds both.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();
        if (context == null) {
            onFailureCallback(commonCallBack, 186000, "请求参数context为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        // Only null is rejected with 186007; authCode is never checked, and a null value is placed
        // into the request as it is.
        if (sessionId == null) {
            onFailureCallback(commonCallBack, 186007, "请求参数sessionId为空");
            TLogAdapter.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }
        MtopCNAlipayAuthCheckData mtopCNAlipayAuthCheckData = new MtopCNAlipayAuthCheckData();
        mtopCNAlipayAuthCheckData.setSessionId(sessionId);
        mtopCNAlipayAuthCheckData.setAuthCode(authCode);
        MtopBuilder builder = CnmMtopHelper.instance(context).build(mtopCNAlipayAuthCheckData, null);
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        // Follows the same order of checks as the upgrade strategy listener, with each branch
        // ending in a single callback.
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
                                // org.json is used here so that fields can be read one by one;
                                // malformed text reports 186014 and returns, so no DTO is built.
                                JSONObject data = null;
                                try {
                                     data = new JSONObject(dataJson);
                                } catch (JSONException e) {
                                    onFailureCallback(commonCallBack,186014,"mtop返回的dataJson转JSONObject异常");
                                    return;
                                }
                                // optString yields an empty string for a missing key, so each
                                // string field of the DTO is at worst empty, never null.
                                String accountsInfo = data.optString("accounts");
                                String alipayAccount = data.optString("alipayAccount");
                                String status = data.optString("status");
                                String employeeName = data.optString("employeeName");
                                String realName = data.optString("realName");
                                // The "accounts" value is itself JSON text, parsed by fastjson
                                // into a list of CnAccountsInfo entries.
                                List<CnAccountsInfo> cnAccountsInfo = JSON.parseArray(accountsInfo, CnAccountsInfo.class);
                                // The result is assembled field by field from the org.json object
                                // and the parsed accounts list, not by parsing the whole "data"
                                // text into CnAlipayAuthDTO.
                                CnAlipayAuthDTO cnAlipayAuthDTO = new CnAlipayAuthDTO();
                                cnAlipayAuthDTO.setAlipayAccount(alipayAccount);
                                cnAlipayAuthDTO.setStatus(status);
                                cnAlipayAuthDTO.setEmployeeName(employeeName);
                                cnAlipayAuthDTO.setRealName(realName);
                                cnAlipayAuthDTO.setAccountsInfo((ArrayList<CnAccountsInfo>) cnAccountsInfo);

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
                        // The failure path matches the upgrade call: a non-zero errorCode from the
                        // body wins, and otherwise the response code and convertMsg text are
                        // reported.
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            onFailureCallback(commonCallBack, mtopResponse.getResponseCode(),
                                    convertMsg(mtopResponse));
                        } else {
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
                    // A null event or response is reported as 186003.
                    TLogAdapter.e("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth callback, but event is null.");
                    onFailureCallback(commonCallBack, 186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest","getCheckAlipayAuth requesting");
        // The request is sent asynchronously; the finish listener above delivers the result.
        builder.asyncRequest();
    }
}
