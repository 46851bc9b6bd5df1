/*
 * Builds and sends the country-list RPC and routes its typed result to the supplied callback,
 * which may be null. invoke fills an RpcRequest with the API name, version and site id. It wraps
 * the optional condition, the common parameters and risk data as JSON, then hands the request to
 * RpcService and returns a handle that can cancel the call.
 */
package com.milavan.cnlogin.biz.common.biz.rpc.task;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.security.SecurityGuardManagerWraper;
import com.milavan.cnlogin.biz.common.biz.rpc.request.GetCountryListRequest;
import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryCodeResponse;

public class CountryCodeTask extends BaseRpcTask<CountryCodeResponse> {
    /**
     * Stays null when the one-argument constructor is used; it is copied into the request on every
     * invoke.
     */
    private String condition = null;

    public CountryCodeTask(@Nullable RpcCallback<CountryCodeResponse> callback) {
        super(callback);
    }

    public CountryCodeTask(@Nullable RpcCallback<CountryCodeResponse> callback, String condition) {
        super(callback);
        this.condition = condition;
    }

    @Override
    public Cancelable invoke() {
        final RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        GetCountryListRequest getCountryListRequest = new GetCountryListRequest();
        getCountryListRequest.setCondition(condition);
        // Runs before serialization, so whatever common fields it sets on the request object end
        // up in the JSON sent below.
        buildCommonParam(getCountryListRequest);
        // Risk data is gathered fresh on each invoke and sent as its own JSON-string parameter,
        // separate from the request body.
        request.addParam("riskInfo", JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        request.addParam("request", JSON.toJSONString(getCountryListRequest));

        // The anonymous TypeReference subclass keeps the generic type
        // RpcResponse<CountryCodeResponse> available at runtime, so fastjson can parse the reply
        // into it.
        return ServiceFactory.getService(RpcService.class)
                .remoteBusiness(request, callback, new TypeReference<RpcResponse<CountryCodeResponse>>() {});
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnmember.country.get";
    }
}
