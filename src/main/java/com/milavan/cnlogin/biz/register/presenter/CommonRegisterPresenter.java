/*
 * Base for the register presenters, with no cleanup of its own, plus onReceiveH5, which hands a
 * registration step to a web page and turns that page's result back into RegisterCallback calls.
 * It registers a one-shot listener on the EventBus under the key "REGISTER_H5", then opens the
 * registration web view with the response's h5Url and the same key, so the listener is in place
 * before the page can post its result.
 */
package com.milavan.cnlogin.biz.register.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcTaskException;
import com.milavan.cnlogin.biz.common.base.BasePresenter;
import com.milavan.cnlogin.biz.common.util.eventbus.Event;
import com.milavan.cnlogin.biz.common.util.eventbus.EventBus;
import com.milavan.cnlogin.biz.common.util.eventbus.EventListener;
import com.milavan.cnlogin.biz.register.rpc.RegisterCallback;
import com.milavan.cnlogin.biz.register.rpc.response.RegisterCommonResponse;

public class CommonRegisterPresenter extends BasePresenter {

    @Override
    public void onCleared() {
    }

    public void onReceiveH5(@NonNull RpcResponse<RegisterCommonResponse> response,
                            @NonNull RegisterCallback callback) {
        // An empty URL is used when the response has no data.
        String jumpUrl = response.data != null? response.data.h5Url: "";
        EventBus.getDefault().registerEventListener("REGISTER_H5", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Unregistered first, so the listener handles only one event whatever the outcome.
                EventBus.getDefault().unregisterEventListener("REGISTER_H5", this);
                if(event == null || event.params == null){
                    // A missing event or params map is reported as failure code 605 with an empty
                    // message.
                    callback.onFail( new RpcTaskException<>(605, ""));
                    return;
                }
                String param = (String) event.params.get("PARAM_LOGIN_PARAM");
                String result = (String) event.params.get("result");
                // Success needs a non-empty login param and a result of exactly "success"; the
                // param is parsed as a JSON LoginParam and its token becomes continueLoginToken in
                // a newly built response.
                if (!TextUtils.isEmpty(param) && TextUtils.equals(result, "success")) {
                    LoginParam loginParam = JSON.parseObject(param, LoginParam.class);
                    // If parsing yields null, an empty LoginParam is used, so continueLoginToken
                    // ends up null.
                    if (loginParam == null) {
                        loginParam = new LoginParam();
                    }
                    RegisterCommonResponse loginResponse = new RegisterCommonResponse();
                    loginResponse.continueLoginToken = loginParam.token;
                    RpcResponse<RegisterCommonResponse> response = new RpcResponse<>();
                    response.data = loginResponse;
                    callback.onSucceed(response);
                } else {
                    // "cancel" maps to onCancel; any other result, including "success" with an
                    // empty param, fails with code 604.
                    if(TextUtils.equals(result, "cancel")) {
                        callback.onCancel();
                    } else {
                        callback.onFail(new RpcTaskException<>(604, ""));
                    }
                }
            }
        });
        NavigatorService navigatorService = ServiceFactory.getService(NavigatorService.class);
        // Opened with the application context taken from the data provider.
        navigatorService.openRegWebViewPage(DataProviderFactory.getDataProvider().getApplicationContext(), jumpUrl, "REGISTER_H5");
    }
}
