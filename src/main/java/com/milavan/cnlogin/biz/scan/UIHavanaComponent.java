package com.milavan.cnlogin.biz.scan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.login.constant.LoginApiConstants;
import com.milavan.cnlogin.biz.scan.qrcode.data.GenQrData;
import com.milavan.cnlogin.biz.scan.qrcode.data.QrCodeParam2;

/** Asks the sign-in server for a new login QR code. */
public class UIHavanaComponent {

    public static Cancelable genQrCode(QrCodeParam2 param, RpcCallback<GenQrData> callback) {
        param.appName = DataProviderFactory.getDataProvider().getAppkey();
        param.sdkVersion = AppInfo.getInstance().getSdkVersion();
        param.ttid = DataProviderFactory.getDataProvider().getTTid();
        param.utdid = DataProviderFactory.getDataProvider().getUtdid();
        param.deviceId = DataProviderFactory.getDataProvider().getDeviceId();
        param.site = DataProviderFactory.getDataProvider().getSite().siteId;
        param.locale = ResourceUtil.getLocaleStr();

        RpcRequest request = new RpcRequest();
        request.API_NAME = LoginApiConstants.GEN_QR_CODE;
        request.VERSION = "1.0";
        request.requestSite = param.site;
        request.addParam("request", JSON.toJSONString(param));
        return ServiceFactory.getService(RpcService.class).remoteBusiness(request, callback,
            new TypeReference<RpcResponse<GenQrData>>() {});
    }
}
