package com.milavan.cnlogin.biz.cnloginsdk.customer.x.login;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberBaseService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request.AutoLoginRequest;

/**
 * 菜鸟登录组件对外提供的登录服务，专职于登录相关的API
 *
 */
public interface CnMemberLoginService extends CnMemberBaseService {

    /**
     * 自动登录
     *
     * @param request
     * @param callback
     */
    void autoLogin(AutoLoginRequest request, RpcCallback2<SessionInfo> callback);

    /**
     * 销毁session
     *
     * @param appReserve 透传请求入参
     * @param callback
     */
    void invalidSession(String appReserve, RpcCallback2<String> callback);
}
