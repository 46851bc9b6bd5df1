// Stand-in for the mtop gateway SDK: a call whose answer is parsed into the caller's BaseOutDo class and
// handed to an IRemoteListener. The answer comes from MtopBuilder (local; nothing is called out).
package com.taobao.tao.remotebusiness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ErrorConstant;

public class MtopBusiness extends MtopBuilder {
    protected boolean showLoginUI = true;
    protected int requestType;
    protected Class<?> clazz;

    protected MtopBusiness(Mtop mtop, IMTOPDataObject object, String ttid) {
        super(mtop, object, ttid);
    }

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject object, String ttid) {
        return new MtopBusiness(mtop, object, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject object) {
        return new MtopBusiness(mtop, object, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(IMTOPDataObject object, String ttid) {
        return new MtopBusiness(Mtop.instance((Context) null), object, ttid);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(Mtop.instance((Context) null), request, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject object) {
        return build(object, null);
    }

    public static MtopBusiness build(MtopRequest request) {
        return build(request, null);
    }

    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) { this.showLoginUI = show; return this; }
    public MtopBusiness setErrorNotifyAfterCache(boolean notify) { return this; }

    @Override public MtopBusiness addListener(MtopListener listener) { this.listener = listener; return this; }
    @Override public MtopBusiness reqContext(Object requestContext) { super.reqContext(requestContext); return this; }
    @Override public MtopBusiness handler(Handler handler) { super.handler(handler); return this; }
    @Override public MtopBusiness headers(Map<String, String> headers) { super.headers(headers); return this; }
    @Override public MtopBusiness reqMethod(MethodEnum method) { super.reqMethod(method); return this; }
    @Override public MtopBusiness protocol(ProtocolEnum protocol) { super.protocol(protocol); return this; }
    @Override public MtopBusiness setJsonType(JsonTypeEnum jsonType) { super.setJsonType(jsonType); return this; }
    @Override public MtopBusiness setConnectionTimeoutMilliSecond(int timeout) { super.setConnectionTimeoutMilliSecond(timeout); return this; }
    @Override public MtopBusiness setSocketTimeoutMilliSecond(int timeout) { super.setSocketTimeoutMilliSecond(timeout); return this; }
    @Override public MtopBusiness setCustomDomain(String domain) { super.setCustomDomain(domain); return this; }
    @Override public MtopBusiness setUserInfo(String userInfo) { super.setUserInfo(userInfo); return this; }
    @Override public MtopBusiness useWua(int wuaFlag) { super.useWua(wuaFlag); return this; }
    @Override public MtopBusiness retryTime(int retryTimes) { super.retryTime(retryTimes); return this; }

    public void startRequest() {
        startRequest(0, null);
    }

    /** A call with a remote listener is started as startRequest; otherwise as the builder's call. */
    @Override
    public void asyncRequest() {
        if (listener instanceof IRemoteListener) {
            startRequest();
        } else {
            super.asyncRequest();
        }
    }

    public void startRequest(Class<?> clazz) {
        startRequest(0, clazz);
    }

    public void startRequest(int requestType, Class<?> clazz) {
        this.requestType = requestType;
        this.clazz = clazz;
        final MtopResponse response = syncRequest();
        final BaseOutDo outDo = response.isApiSuccess() ? parse(response, clazz) : null;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (canceled || !(listener instanceof IRemoteListener)) {
                    return;
                }
                IRemoteListener remoteListener = (IRemoteListener) listener;
                if (response.isApiSuccess()) {
                    remoteListener.onSuccess(MtopBusiness.this.requestType, response, outDo, requestContext);
                } else if (remoteListener instanceof IRemoteBaseListener
                        && (response.isSystemError() || response.isNetworkError() || response.isSessionInvalid())) {
                    ((IRemoteBaseListener) remoteListener).onSystemError(MtopBusiness.this.requestType, response, requestContext);
                } else {
                    remoteListener.onError(MtopBusiness.this.requestType, response, requestContext);
                }
            }
        });
    }

    /** Its listener hears the answer on the main thread, unless the caller gave a handler. */
    @Override
    protected void deliver(Runnable task) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(task);
    }

    /** Parses the whole answer envelope into the caller's class (its "data" lands in getData()). */
    protected static BaseOutDo parse(MtopResponse response, Class<?> clazz) {
        if (clazz == null || response.getBytedata() == null || !BaseOutDo.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected MtopResponse handleAsyncTimeoutException() {
        MtopResponse response = new MtopResponse(ErrorConstant.ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT,
                ErrorConstant.ERRMSG_MTOP_APICALL_ASYNC_TIMEOUT);
        if (request != null) {
            response.setApi(request.getApiName());
            response.setV(request.getVersion());
        }
        return response;
    }
}
