package com.milavan.cnlogin.biz.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.login.constant.LoginApiConstants;
import com.milavan.cnlogin.biz.login.rpc.request.AccountCenterUrlRequest;
import com.milavan.cnlogin.biz.login.rpc.response.AccountCenterUrlResponse;

/**
 * Asks the account center for the H5 page of a scene (security settings, change mobile, ...).
 */
public class UrlFetchServiceImpl {
    private static final UrlFetchServiceImpl INSTANCE = new UrlFetchServiceImpl();

    public static UrlFetchServiceImpl getInstance() {
        return INSTANCE;
    }

    /** With useSessionDomain the page is asked for within the current session. */
    public Cancelable navBySceneRemote(AccountCenterUrlRequest request, RpcCallback<AccountCenterUrlResponse> callback) {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = request.useSessionDomain ? LoginApiConstants.GET_URL_WITH_SESSION : LoginApiConstants.GET_HAVANA_ACCOUNT_URL;
        rpcRequest.VERSION = "1.0";
        rpcRequest.NEED_SESSION = request.useSessionDomain;
        rpcRequest.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        rpcRequest.addParam("request", JSON.toJSONString(request));
        return ServiceFactory.getService(RpcService.class).remoteBusiness(rpcRequest, callback,
            new TypeReference<RpcResponse<AccountCenterUrlResponse>>() {});
    }
}
