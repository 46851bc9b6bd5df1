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

/**
 * Static entry points for the account-binding mtop calls. Each one reads the current context and
 * session from AccountManager per call and reports through the given callback from the response
 * listener, never by return value.
 */
public class MtopCNRequest {

    private static final String TAG = "CnLoginSDK.MtopCNRequest";


    //check重绑
    public static void changeBindAlipay(String code, final CNCommonCallBack<String> callBack) {
        Context context = AccountManager.getInstance().getContext();

        String sessionId = AccountManager.getInstance().getSessionId();
        // Context is checked before sessionId, so with both missing the caller sees 186000. Both
        // checks return before any request is built, so the callback fires once and nothing goes
        // on the wire.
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
        MtopCNChangeBindAlipayData alipayData = new MtopCNChangeBindAlipayData();
        alipayData.setSessionId(sessionId);
        alipayData.setAuthCode(code);
        // The session id travels inside the request data object rather than through a registered
        // session, which is why a null sessionId has to be rejected above.
        MtopBuilder builder = CnmMtopHelper.instance(context).build(alipayData, null);
        // Connection and socket timeouts share one value, read from the data provider on every
        // call, so a changed timeout applies to the next request.
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // The language header must be added before asyncRequest, since the builder is sent as it
        // stands at that point.
        MultiLanguageUtil.addMtopMultiLangHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                TLogAdapter.w(TAG, "changeBindAlipay callback.");
                // A null event or a null response both fall through to 186003, so the callback
                // still fires exactly once on every path.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "changeBindAlipay callback successfully.");
                        response.getDataJsonObject();
                        onSuccessCallback(callBack, null);
                    } else {
                        TLogAdapter.e(TAG, "mtop changeBindAlipay called failed.");
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(), convertMsg(response));
                            return;
                        }
                        // optInt yields 0 when errorCode is absent or not numeric, so 0 means the
                        // server sent no usable code. For example, {"errorMessage":"x"} with no
                        // errorCode falls back to the mtop response code and convertMsg.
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
                TLogAdapter.e(TAG, "changeBindAlipay callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
        }});
        TLogAdapter.w(TAG, "changeBindAlipay requesting");
        // The request is sent only after the listener is attached, so a fast reply cannot finish
        // unobserved.
        builder.asyncRequest();
    }

    //查询支付宝二维码状态
    public static void checkAlipayQRCodeStatus(String token,
                                               final CommonCallBack<AlipayQRCodeStatusDTO> callBack) {
        Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getSessionId();
        final MtopCNAlipayQRCodeStatusData alipayQRCodeStatusData
                = new MtopCNAlipayQRCodeStatusData();
        alipayQRCodeStatusData.setToken(token);
        alipayQRCodeStatusData.setVERSION("1.0");
        alipayQRCodeStatusData.setNEED_ECODE(true);

        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // The session is registered under the "milavan" key, and setUserInfo below must use the
        // same key so the request is sent with this session. The user id is joined to "" to pass
        // it as a string.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getUserId());
        // This call goes through MtopBusiness with the SDK app key and an IRemoteListener, unlike
        // the builder-based calls here. Its callback takes error codes as strings.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, alipayQRCodeStatusData, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TLogAdapter.e(TAG, "mtop checkAlipayQRCodeStatus called failed.");
                JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    onFailureCallback(callBack, String.valueOf(mtopResponse.getResponseCode()),
                            convertMsg(mtopResponse));
                    return;
                }
                // optString yields "" for a missing field, so both errorCode and errorMessage must
                // be non-empty to be forwarded. Otherwise the mtop response code and convertMsg
                // are used.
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
                JSONObject resultJson = mtopResponse.getDataJsonObject();
                // A successful API call can still carry no JSON body. That case is reported as a
                // failure with the response code.
                if (resultJson == null) {
                    onFailureCallback(callBack, String.valueOf(mtopResponse.getResponseCode()),
                            convertMsg(mtopResponse));
                    return;
                }
                // The DTO is read from the "data" field as a JSON string. Empty or missing data is
                // reported as 186005, passed as a string because this callback type takes string
                // codes.
                String dataString = resultJson.optString("data");
                if (TextUtils.isEmpty(dataString)) {
                    TLogAdapter.e(TAG, "checkAlipayQRCodeStatus successfully, but dataJson is null.");
                    onFailureCallback(callBack, String.valueOf(186005),
                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    return;
                }
                // The parsed DTO is handed to the callback as it is.
                onSuccessCallback(callBack,
                        JSON.parseObject(dataString, AlipayQRCodeStatusDTO.class));
            }
        });
        TLogAdapter.w(TAG, "checkAlipayQRCodeStatus requesting");
        mtopBusiness.asyncRequest();

    }

    //查询以前的账号
    public static void checkMobileOtherOwner(String phoneNum,
                                             final CNCommonCallBack<CnMobileOtherOwner> callBack) {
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
                        // Each failure stage on the success path has its own code: 186004 for no
                        // JSON body, 186005 for empty "data", and 186013 when parsing yields null.
                        // Callers can tell from the code where the response fell short.
                        JSONObject responseJson = response.getDataJsonObject();
                        if (responseJson == null) {
                            TLogAdapter.e(TAG,
                                    "checkMobileOtherOwner callback successfully,but responseJson is null.");
                            onFailureCallback(callBack, 186004,
                                    "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            return;
                        }
                        final String dataString = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataString)) {
                            TLogAdapter.e(TAG,
                                    "getMobileCheck callback successfully,but dataJson is null.");
                            onFailureCallback(callBack, 186005,
                                    "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            return;
                        }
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
                        TLogAdapter.e(TAG, "mtop checkMobileOtherOwner called failed.");
                        JSONObject jsonData = response.getDataJsonObject();
                        if (jsonData == null) {
                            onFailureCallback(callBack, response.getResponseCode(),
                                    convertMsg(response));
                            return;
                        }
                        // The same rule as the other builder-based calls applies: an errorCode of
                        // 0 means no server code, and the mtop response code is used instead.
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
                TLogAdapter.e(TAG, "checkMobileOtherOwner callback, but event is null.");
                onFailureCallback(callBack, 186003,
                        "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
            }
        });
        TLogAdapter.w(TAG, "checkMobileOtherOwner requesting");
        builder.asyncRequest();
    }

    /**
     * The resource argument is sent as the account id, alongside the action type and IV token.
     * Success carries no payload.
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
        // Each field set here is sent as given, without checks. A null resource, action type or
        // token goes out unchanged.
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
     * Sends only the current session id. Like the other calls, a missing context or session fails
     * with 186000 or 186007 before the request is built.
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
                // Null event or response is reported as 186003. Any API failure prefers the server
                // errorCode and errorMessage when errorCode is non-zero.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TLogAdapter.w(TAG, response.toString());
                    if (response.isApiSuccess()) {
                        TLogAdapter.w(TAG, "changeAuthAlipay callback successfully.");
                        // Success reports a null payload, so only the outcome reaches the caller.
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

}
