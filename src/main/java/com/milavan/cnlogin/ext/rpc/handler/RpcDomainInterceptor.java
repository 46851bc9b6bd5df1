/*
 * Points each MTOP request at the data provider's online, pre and daily domains, and applies one
 * timeout value from the provider to both the connection and the socket phase.
 */
package com.milavan.cnlogin.ext.rpc.handler;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.ext.rpc.mtop.MtopBeforeHandlerInterface;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class RpcDomainInterceptor implements MtopBeforeHandlerInterface {
    @Override
    public void handleBefore(MtopBusiness business) {
        business.setCustomDomain(DataProviderFactory.getDataProvider().getOnlineDomain(),
                DataProviderFactory.getDataProvider().getPreDomain(),
                DataProviderFactory.getDataProvider().getDailyDomain());
        // The same millisecond value bounds connecting and reading, so 10000 allows up to ten
        // seconds for each phase.
        int rpcTimeOut = DataProviderFactory.getDataProvider().getRpcTimeOutMillSeconds();
        business.setConnectionTimeoutMilliSecond(rpcTimeOut);
        business.setSocketTimeoutMilliSecond(rpcTimeOut);
    }
}
