/*
 * Implements CnMemberLoginService by turning each call into one request that is sent through the
 * RpcService from ServiceFactory. The callback receives the typed outcome.
 * CnMemberLoginServiceImpl implements the same interface and differs only in the request and
 * response classes it sends, so a caller holding CnMemberLoginService can be given either one.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login.MtopMilavanCnmemberAutologinRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login.MtopMilavanCnmemberAutologinResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session.MtopMilavanCnmemberSessionInvalidRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session.MtopMilavanCnmemberSessionInvalidResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.CnMemberLoginService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request.AutoLoginRequest;

public class CnMemberEntLoginServiceImpl implements CnMemberLoginService {
    @Override
    public void autoLogin(AutoLoginRequest autoLoginRequest, RpcCallback2<SessionInfo> cb) {
        MtopMilavanCnmemberAutologinRequest request = new MtopMilavanCnmemberAutologinRequest();
        // The whole AutoLoginRequest is serialised with fastjson into a single JSON string field
        // instead of being copied field by field. Adding fields to AutoLoginRequest therefore
        // changes what is sent without any change here.
        request.setAutoLoginRequest(JSON.toJSONString(autoLoginRequest));

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberAutologinResponse.class, cb, SessionInfo.class);
    }

    @Override
    public void invalidSession(String sessionId, RpcCallback2<String> cb) {
        MtopMilavanCnmemberSessionInvalidRequest request = new MtopMilavanCnmemberSessionInvalidRequest();
        request.setSessionId(sessionId);

        // The last argument to send is String, which matches the callback's type parameter. The
        // sessionId is passed through unchecked.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberSessionInvalidResponse.class, cb, String.class);
    }
}
