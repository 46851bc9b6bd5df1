/*
 * Static account-service entry points. Some calls pass straight through to CnMemberServices'
 * user-center or privacy services. Two build MTOP requests carrying the current session id and
 * send them through RpcService. One opens the mobile-change page. Every method except modifyMobile
 * returns its result asynchronously through the given callback.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.sdk;

import android.content.Context;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCnmemberBaseInfoQueryRequest2;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCnmemberBaseInfoQueryRequest3;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CheckBindLatestPrivacyResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnlogin.biz.login.Login;
import com.milavan.cnlogin.biz.member.rpc.response.CnUserInfo;

/**
 * 账号信息服务
 */
public class CnmUserInfoService {

    /**
     * 获取cn会员（登录账号）信息
     *
     * @param callback 回调
     */
    public static void queryAccountInfo(RpcCallback2<CnmAccountInfo> callback) {
        // Pass-through; the callback gets whatever the user center service produces.
        CnMemberServices.getUserCenterService().getAccountInfo(callback);
    }

    /**
     * 查询用户信息 通过sessionId
     */
    public static void queryUserInfo(RpcCallback2<CnUserInfo> callback) {
        MtopMilavanCnmemberBaseInfoQueryRequest2 request = new MtopMilavanCnmemberBaseInfoQueryRequest2();
        // The session id is read from LoginSdkApi at call time, so the query uses the session
        // active when it starts.
        request.setSessionId(LoginSdkApi.getInstance().getSessionId());

        // send takes the request, the response wrapper class, the callback and the class the
        // response data is read into. Both queries share the same wrapper and differ only in
        // request class and data type: CnUserInfo here, CnFullInfo below.
        ServiceFactory.getService(RpcService.class).send(
                request,
                MtopMilavanCbossCnaccountCenterInfoQueryResponse.class, callback, CnUserInfo.class);
    }

    /**
     * 查询用户全部信息
     */
    public static void queryUserFullInfo(RpcCallback2<CnFullInfo> callback) {
        MtopMilavanCnmemberBaseInfoQueryRequest3 request = new MtopMilavanCnmemberBaseInfoQueryRequest3();
        request.setSessionId(LoginSdkApi.getInstance().getSessionId());

        ServiceFactory.getService(RpcService.class).send(
                request,
                MtopMilavanCbossCnaccountCenterInfoQueryResponse.class, callback, CnFullInfo.class);
    }


    /**
     * 修改手机号
     */
    public static void modifyMobile(Context context) {
        // Opens the "changeMobile" scene for the current site's id from the data provider. No
        // result is reported back to the caller.
        Login.navByScene(context, "changeMobile", DataProviderFactory.getDataProvider().getSite().siteId);
    }

    /**
     * 查询用戶隐私政策是否有签署隐私授权
     */
    public static void checkBindLatestPrivacy(RpcCallback2<CheckBindLatestPrivacyResult> callBack){
        // Answers whether the user has signed the latest privacy authorization; the result type
        // carries the answer.
        CnMemberServices.getPrivacyService().checkBindLatestPrivacy(callBack);
    }

    /**
     * 用戶隐私政策签署隐私授权
     */
    public static void createBindLatestPrivacy(RpcCallback2 callBack){
        // Takes a raw RpcCallback2, so the data type the callback receives is fixed by the privacy
        // service, not checked here.
        CnMemberServices.getPrivacyService().createBindLatestPrivacy(callBack);
    }



}
