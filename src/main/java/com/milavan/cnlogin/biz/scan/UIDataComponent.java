package com.milavan.cnlogin.biz.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.common.util.LoginDataHelper;
import com.milavan.cnlogin.biz.login.constant.LoginApiConstants;
import com.milavan.cnlogin.biz.scan.qrcode.callback.ICallback;
import com.milavan.cnlogin.biz.scan.qrcode.result.LoginResult;
import com.milavan.cnlogin.biz.scan.qrcode.util.ThreadPool;

import java.util.HashMap;

/**
 * Polls the sign-in server while a login QR code is shown. An answer with login data logs in and
 * ends the polling; an answer without data (not scanned or not confirmed yet) polls again after
 * the interval; a refusal ends the polling as a failure; an unreachable server is reported as
 * {@link LoginResult#CODE_NETWORK} and polling goes on.
 */
public class UIDataComponent {
    private static final UIDataComponent INSTANCE = new UIDataComponent();

    private int generation;
    private Cancelable running;
    private Runnable pending;

    public static UIDataComponent getInstance() {
        return INSTANCE;
    }

    /** Starts polling for the code; any earlier polling stops. */
    public synchronized void qrLogin(String qrCode, long intervalMillis, @NonNull ICallback<LoginResult> callback) {
        stopQrLogin();
        if (TextUtils.isEmpty(qrCode)) {
            return;
        }
        poll(++generation, qrCode, intervalMillis, callback);
    }

    public synchronized void stopQrLogin() {
        generation++;
        if (pending != null) {
            ThreadPool.getInstance().removeOnUi(pending);
            pending = null;
        }
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    private synchronized boolean isCurrent(int gen) {
        return gen == generation;
    }

    private synchronized void scheduleNext(final int gen, final String qrCode, final long interval, final ICallback<LoginResult> callback) {
        if (gen != generation) {
            return;
        }
        pending = () -> poll(gen, qrCode, interval, callback);
        ThreadPool.getInstance().postOnUiDelayed(pending, interval);
    }

    private synchronized void poll(final int gen, final String qrCode, final long interval, final ICallback<LoginResult> callback) {
        if (gen != generation) {
            return;
        }
        pending = null;
        RpcRequest request = new RpcRequest();
        request.API_NAME = LoginApiConstants.QR_LOGIN_POLL;
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite().siteId;
        request.addParam("token", qrCode);
        running = ServiceFactory.getService(RpcService.class).remoteBusiness(request, new RpcCallback<LoginReturnData>() {
            @Override
            public void onSuccess(RpcResponse<LoginReturnData> response) {
                if (!isCurrent(gen)) {
                    return;
                }
                if (response != null && response.data != null) {
                    stopQrLogin();
                    LoginDataHelper.processLoginReturnData(true, response.data, new HashMap<>());
                    callback.onSuccess(new LoginResult(response.code, response.message, response.action, null, response.data));
                } else {
                    scheduleNext(gen, qrCode, interval, callback);
                }
            }

            @Override
            public void onError(RpcResponse<LoginReturnData> response) {
                if (!isCurrent(gen)) {
                    return;
                }
                stopQrLogin();
                LoginReturnData data = response == null ? null : response.data;
                callback.onFailure(new LoginResult(response == null ? 0 : response.code,
                    response == null ? null : response.message,
                    response == null ? null : response.action,
                    data == null ? null : data.h5Url, data));
            }

            @Override
            public void onSystemError(RpcResponse<LoginReturnData> response) {
                if (!isCurrent(gen)) {
                    return;
                }
                callback.onFailure(new LoginResult(LoginResult.CODE_NETWORK, response == null ? null : response.message, null, null, null));
                scheduleNext(gen, qrCode, interval, callback);
            }
        }, new TypeReference<RpcResponse<LoginReturnData>>() {});
    }
}
