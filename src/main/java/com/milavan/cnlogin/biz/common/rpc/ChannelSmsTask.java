/*
 * Fetches the SMS channel configuration that ConfigManager caches. invoke builds an RpcRequest
 * from this class's fixed API name and version, adds the tenant's site id, the app key and the
 * current locale string, and sends it through RpcService. The reply is decoded as
 * RpcResponse<ChannelSmsResponse> and delivered to the callback passed to the constructor.
 */
package com.milavan.cnlogin.biz.common.rpc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.BaseRpcTask;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.common.rpc.response.ChannelSmsResponse;

public class ChannelSmsTask extends BaseRpcTask<ChannelSmsResponse> {

    public ChannelSmsTask(@Nullable RpcCallback<ChannelSmsResponse> callback) {
        super(callback);
    }

    @Override
    public @Nullable
    Cancelable invoke() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = getApiName();
        request.VERSION = getApiVersion();
        // Both tenantId and appkey come from the shared data provider, and locale is read at call
        // time, so the reply matches the locale in use when execute runs.
        request.addParam("tenantId", DataProviderFactory.getDataProvider().getSite().siteId);
        request.addParam("appkey", DataProviderFactory.getDataProvider().getAppkey());
        request.addParam("locale", ResourceUtil.getLocaleStr());
        // The anonymous TypeReference subclass keeps the full generic type for fastjson, so data
        // is decoded as ChannelSmsResponse instead of a generic map. Returns the service's
        // Cancelable, which may be null.
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback, new TypeReference<RpcResponse<ChannelSmsResponse>>() {
        });
    }

    @Override
    public String getApiName() {
        return "mtop.milavan.cnlogin.sms.type.support.country";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }
}
