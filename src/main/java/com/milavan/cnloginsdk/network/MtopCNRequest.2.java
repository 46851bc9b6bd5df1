/*
 * Sends four login-related Mtop calls and turns each reply into one success or failure on a
 * caller-supplied callback. Three methods build the request with CnmMtopHelper's MtopBuilder and a
 * finish listener. fetchAlipayAuthorizeQRCode instead registers the session on the Mtop instance
 * and uses MtopBusiness with an IRemoteListener. Each request method first checks its inputs and,
 * when one is missing, reports a 1860xx code and returns before any network work. It then applies
 * the data provider's timeout and the language header, attaches the listener, and only then starts
 * the asynchronous request. Failed calls prefer the errorCode and errorMessage in the response
 * data, falling back to the response code with the text from convertMsg.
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
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthQRCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckNameSame;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSsoLoginData;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthorizeQRCodeDTO;
import com.milavan.cnloginsdk.network.responseData.CnCheckNameSame;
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

/**
 * Holds only static methods and no fields. Context and session are read from AccountManager at
 * call time, except in doSsoLogin, whose context comes from the caller.
 */
public class MtopCNRequest {

    /**
     * Sends the current session with a security code and check code. A passing check carries no
     * payload, so onSuccessCallback receives null. The outcome only arrives later through the
     * finish listener, never as a return value.
     */
    public static void checkSnsCode(final String securityCode , final String checkCode , final CNCommonCallBack<String> commonCallBack){

        // Both values come from the AccountManager singleton on each call. When no session is
        // held, sessionId is null and the call ends with 186007 before any request is built.
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

        // Context is checked before the session, so when both are missing the caller sees only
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

        MtopCNCheckSnsCodeData data = new MtopCNCheckSnsCodeData();
        data.setSessionId(sessionId);
        data.setSecurityCode(securityCode);
        data.setCheckCode(checkCode);

        // The builder is created from the per-context Mtop instance. Connection and socket
        // timeouts are then both set to the same provider value, and the multi-language header is
        // added before sending.
        final MtopBuilder builder = CnmMtopHelper.instance(context).build(data, null);
        //其他网络请求配置
        builder.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        builder.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(builder);

        // The listener is attached before asyncRequest so the finish event has a receiver. A null
        // event, or an event without a response, is reported as 186003.
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {

                TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkSnsCode callback.");

                if(mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null){
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TLogAdapter.w( "CnLoginSDK.MtopCNRequest",response.toString());
                    if(response.isApiSuccess()){ // Mtop 调用成功

                        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","checkSnsCode callback successfully." );

                        onSuccessCallback(commonCallBack , null);

                    }else { // Mtop 调用失败
                        TLogAdapter.e( "CnLoginSDK.MtopCNRequest","mtop checkSnsCode called failed."
                        );
                        // A failed call may still carry a business error inside its data object.
                        // When no data object exists at all, only the response code and
                        // convertMsg's text are available.
                        JSONObject jsonObject = response.getDataJsonObject();

                        if(jsonObject == null){
                            onFailureCallback(commonCallBack, response.getResponseCode(),convertMsg(response));
                            return;
                        }

                        // optInt yields 0 when errorCode is missing or not a number, and optString
                        // yields an empty string rather than null for a missing errorMessage, so
                        // the choice below rests on errorCode alone. For example, data
                        // {"errorCode":1001,"errorMessage":"wrong code"} reports 1001 with "wrong
                        // code". Data {"errorMessage":"wrong code"} gives 0 and falls back to the
                        // response code.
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
     * Sends the current session to the name-check API and delivers the CnCheckNameSame parsed from
     * the reply. It uses the same input checks, builder setup and failure handling as
     * checkSnsCode.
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

                        // The payload is nested: the response data object must hold a non-empty
                        // "data" string, which fastjson then parses. A missing data object gives
                        // 186004, and an empty or absent "data" value gives 186005.
                        JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback successfully,but responseJson is null." );
                            onFailureCallback(commonCallBack , 186004 , "mtop返回的reponseJson为空");
                            return;
                        }

                        String dataJson = jsonObject.optString("data");
                        if (TextUtils.isEmpty(dataJson)){
                            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","checkUpgradeNameSame callback successfully,but dataJson is null." );
                            onFailureCallback(commonCallBack , 186005 , "mtop返回的dataJson为空");
                            return;
                        }

                        // If fastjson yields null, the caller receives 186013 instead of a null
                        // success value.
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
     * Chooses the message for a failed call. The server's retMsg is passed through only when the
     * response exists and is flagged neither as an Mtop server error nor as an SDK error.
     * Otherwise the api, retCode, retMsg and responseCode are logged, each shown as "null" for a
     * null response, and the localized aliuser_network_error text is returned.
     */
    private static String convertMsg(MtopResponse mtopResponse){


        if(mtopResponse != null && ( !mtopResponse.isMtopServerError())&&
                (!mtopResponse.isMtopSdkError())){
            return mtopResponse.getRetMsg();
        }
        TLogAdapter.w( "CnLoginSDK.MtopCNRequest","convertMsg :"+(mtopResponse==null?"null":mtopResponse.getApi())
                +";retCode:"+(mtopResponse==null?"null":mtopResponse.getRetCode())+";retMsg:"+(mtopResponse==null?"null":mtopResponse.getRetMsg())
                +";responseCode:"+(mtopResponse==null?"null":mtopResponse.getResponseCode()));
        return ResourceUtil.getStringById("aliuser_network_error");
    }

    /**
     * Exchanges a cnToken and appKey for a CnLoginInfo. It takes its context from the caller and
     * sends no session id, so it does not need AccountManager to hold a session.
     */
    public static void doSsoLogin(final Context context ,final String cnToken ,final String appKey , final CNCommonCallBack<CnLoginInfo> commonCallBack){

        if (context == null){
            onFailureCallback(commonCallBack , 186000 , "请求参数context为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数context为空");
            return;
        }

        // Only null is rejected here; an empty token or app key is sent as it is.
        if (cnToken == null){
            onFailureCallback(commonCallBack , 186015 , "请求参数cnToken为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数cnToken为空");
            return;
        }

        if (appKey == null){
            onFailureCallback(commonCallBack , 186002 , "请求参数appkey为空");
            TLogAdapter.e( "CnLoginSDK.MtopCNRequest","请求参数appkey为空");
            return;
        }

        MtopCNSsoLoginData data = new MtopCNSsoLoginData();
        data.setVERSION("1.0");
        data.setAppKey(appKey);
        data.setCnToken(cnToken);

        // Apart from the request data, the builder is set up exactly as in the other builder-based
        // calls.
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

                        CnLoginInfo CNLoginInfo = JSON.parseObject(dataJson, CnLoginInfo.class);

                        if (CNLoginInfo != null){
                            // The callback is invoked directly here rather than through
                            // onSuccessCallback, so a null commonCallBack simply drops the login
                            // info.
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

                        // With no data object, this method uses the network-error resource text
                        // directly instead of convertMsg, so the server's retMsg is not shown in
                        // this case.
                        if(jsonObject == null){
                            onFailureCallback(commonCallBack, response.getResponseCode(),ResourceUtil.getStringById("aliuser_network_error"));
                            return;
                        }

                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");

                        // Both values are logged before the choice below. As in the other methods,
                        // a missing errorCode reads as 0 and leads to the response-code fallback.
                        TLogAdapter.e("CnLoginSDK.MtopCNRequest" ,"errorCode : "+ errorCode+" , errorMessage : "+errorMsg);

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

        // Fetches the Alipay authorization QR code for the current session. Because CommonCallBack
        // takes string codes, every numeric code here is passed through String.valueOf.
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getSessionId();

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

        MtopCNAlipayAuthQRCodeData data = new MtopCNAlipayAuthQRCodeData();
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);

        // The session and user id are registered on the shared per-context Mtop instance before
        // MtopBusiness is built from that same instance.
        Mtop mtopInstance = CnmMtopHelper.instance(context);
        // The session is registered under the "milavan" key. setUserInfo below uses the same key,
        // so changing one without the other stops the request from carrying this session.
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+ AccountManager.getInstance().getUserId());

        // The request is built with CNSDKConfig.appKey as read at call time and is bound by
        // setUserInfo to the account registered above.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, data, CNSDKConfig.appKey);
        mtopBusiness.setUserInfo("milavan");
        //其他网络请求配置
        mtopBusiness.setConnectionTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        mtopBusiness.setSocketTimeoutMilliSecond(DataProviderFactory.getDataProvider().getMtopTimeOutMS());
        // 添加多语言
        MultiLanguageUtil.addMtopMultiLangHeader(mtopBusiness);

        // MtopBusiness splits the outcome between onSuccess and onError instead of using a single
        // finish event, so each path handles its own missing-data cases.
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object o) {

                TLogAdapter.w("CnLoginSDK.MtopCNRequest" ,"fetchAlipayAuthorizeQRCode request successfully.");

                // A missing data object on success is reported with the response code and
                // convertMsg's text, not with 186004 as in the builder-based calls.
                JSONObject jsonObject = response.getDataJsonObject();
                if (jsonObject == null){
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()), convertMsg(response));
                    return;
                }

                String dataJson = jsonObject.optString("data");
                if (TextUtils.isEmpty(dataJson)){
                    TLogAdapter.e( "CnLoginSDK.MtopCNRequest","fetchAlipayAuthorizeQRCode successfully, but dataJson is null." );
                    onFailureCallback(callBack , String.valueOf(186005) , "mtop返回的dataJson为空");
                    return;
                }
                // The DTO parsed from "data" is passed straight to onSuccessCallback, with no
                // separate check for a null parse result.
                onSuccessCallback(callBack , JSON.parseObject(dataJson, AlipayAuthorizeQRCodeDTO.class));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object o) {
                TLogAdapter.e("CnLoginSDK.MtopCNRequest" ,"mtop fetchAlipayAuthorizeQRCode called failed.");
                JSONObject jsonObject = response.getDataJsonObject();

                if(jsonObject == null){
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()), convertMsg(response));
                    return;
                }

                // Here errorCode is read as a string, and both it and errorMessage must be
                // non-empty. For example, {"errorCode":"E1","errorMessage":"expired"} reports
                // "E1", while {"errorCode":"E1"} alone falls back to the response code.
                String errorCode = jsonObject.optString("errorCode");
                String errorMsg = jsonObject.optString("errorMessage");

                if(!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg)){
                    onFailureCallback(callBack,errorCode, errorMsg);
                }else {
                    onFailureCallback(callBack, String.valueOf(response.getResponseCode()),convertMsg(response));
                }
            }
        });
        TLogAdapter.w("CnLoginSDK.MtopCNRequest" ,"fetchAlipayAuthorizeQRCode requesting");
        // startRequest sends the call only after the listener is registered, so both result paths
        // have a receiver.
        mtopBusiness.startRequest();
    }
}
