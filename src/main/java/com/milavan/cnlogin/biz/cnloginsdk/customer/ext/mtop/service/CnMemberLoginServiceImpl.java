/*
 * Implements CnMemberLoginService with the customer request classes: it sends an auto-login and a
 * session invalidation through the RpcService from ServiceFactory. Each method builds one request,
 * fills it from its arguments and hands it to send along with a response class and the callback's
 * result type. No state is kept, so the two methods can be called independently and in any order.
 * CnMemberEntLoginServiceImpl offers the same two operations through the same interface.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.auto_login.MtopMilavanCnmemberCustomerAutologinRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session.MtopMilavanCnmemberCustomerSessionInvalidRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.invalid_session.MtopMilavanCnmemberCustomerSessionInvalidResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberCustomerLoginResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.CnMemberLoginService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.request.AutoLoginRequest;

public class CnMemberLoginServiceImpl implements CnMemberLoginService {
    @Override
    public void autoLogin(AutoLoginRequest autoLoginRequest, RpcCallback2<SessionInfo> cb) {
        MtopMilavanCnmemberCustomerAutologinRequest request = new MtopMilavanCnmemberCustomerAutologinRequest();
        // The AutoLoginRequest is turned into a single JSON string with fastjson, so the server
        // receives every serialisable property of it in one field.
        request.setAutoLoginRequest(JSON.toJSONString(autoLoginRequest));

        // The reply is parsed with the customer login response class and delivered to the callback
        // as a SessionInfo.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerLoginResponse.class, cb, SessionInfo.class);
    }

    @Override
    public void invalidSession(String sessionId, RpcCallback2<String> cb) {
        MtopMilavanCnmemberCustomerSessionInvalidRequest request = new MtopMilavanCnmemberCustomerSessionInvalidRequest();
        // sessionId is copied as given, with no null or empty check at this level.
        request.setSessionId(sessionId);

        // The result type is String, matching the callback's type parameter.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerSessionInvalidResponse.class, cb, String.class);
    }
}
