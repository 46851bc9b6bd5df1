/*
 * Bridges the login module's RpcRequest objects to the MTOP SDK and turns MTOP responses back into
 * RpcResponse values for RpcCallback listeners. remoteBusiness builds a POST MtopJob from the
 * request's API name, version and parameters, runs the registered before-handlers on it, then
 * starts it. Each listener outcome first runs the after-handlers, then goes through
 * processResponse, which either parses the business data with fastjson or throws an RpcException
 * whose code the listener copies into an onSystemError response. send takes a ready data object
 * and hands results to MtopResponseResultUtil instead, and some failed responses also raise a
 * local broadcast.
 */
package com.milavan.cnlogin.ext.rpc.mtop;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.Cancelable;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.rpc.exception.RpcException;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.ext.ModuleConfigExt;
import com.milavan.cnlogin.ext.R;
import com.milavan.cnlogin.ext.utils.MtopLogUtil;
import com.milavan.cnlogin.ext.utils.MtopResponseResultUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import org.json.JSONObject;

public class MTOPWrapper {
    private static final String TAG = "login.MTOPWrapperImpl";

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile MTOPWrapper INSTANCE = null;

    private MTOPWrapper() {

    }

    /**
     * 解析出真实的请求
     */
    @Nullable
    private MtopRequest buildRequest(final RpcRequest rpcRequest) {
        // Returns null for a null request or when any step throws, for example when paramValues is
        // shorter than paramNames and get(i) fails.
        if (rpcRequest == null) {
            return null;
        }
        MtopRequest mtopRequest;
        try {
            mtopRequest = new MtopRequest();
            mtopRequest.setApiName(rpcRequest.API_NAME);
            mtopRequest.setVersion(rpcRequest.VERSION);
            mtopRequest.setNeedEcode(rpcRequest.NEED_ECODE);
            mtopRequest.setNeedSession(rpcRequest.NEED_SESSION);

            org.json.JSONObject data = new org.json.JSONObject();
            // Names and values are paired by index, and a pair with a null name or value is left
            // out. Each value is stored as its toString() text, so names [a, b] with values [1,
            // null] give {"a":"1"}, and a repeated name keeps its last value because
            // JSONObject.put replaces it.
            for (int i = 0; i < rpcRequest.paramNames.size(); i++) {
                if (rpcRequest.paramNames.get(i) != null && rpcRequest.paramValues.get(i) != null) {
                    data.put(rpcRequest.paramNames.get(i), rpcRequest.paramValues.get(i).toString());
                }
            }
            mtopRequest.setData(data.toString());
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
        return mtopRequest;
    }

    /**
     * Parses the response's data JSON into the caller's RpcResponse type and fills an empty parsed
     * message from the MTOP return message. Missing data, a parse failure, or a null parse result
     * (the message access then throws) all end as RpcException 408 carrying the MTOP return code.
     */
    private <T> RpcResponse<T> getBizData(MtopResponse mtopResponse, TypeReference<RpcResponse<T>> type) {
        RpcResponse<T> rpcResponse = null;
        try {
            JSONObject json = mtopResponse.getDataJsonObject();
            if (json != null) {
                String dataJsonStr = json.toString();
                rpcResponse = JSON.parseObject(dataJsonStr, type);
                if (TextUtils.isEmpty(rpcResponse.message)) {
                    rpcResponse.message = mtopResponse.getRetMsg();
                }
            } else {
                String errorMsg = ResourceUtil.getString(R.string.cnUserBase_network_error);
                throw new RpcException(408, errorMsg, mtopResponse.getRetCode());
            }
        } catch (Exception e) {
            throw new RpcException(408, ResourceUtil.getString(R.string.cnUserBase_network_error), mtopResponse.getRetCode());
        }
        return rpcResponse;
    }

    /**
     * The lock is taken only while INSTANCE is still null, and the second check stops two threads
     * that both saw null from each building a wrapper.
     */
    public static MTOPWrapper getInstance() {
        if (INSTANCE == null) {
            synchronized (MTOPWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MTOPWrapper();
                }
            }
        }

        return INSTANCE;
    }

    /***
     * 1.post 请求错误通知
     */
    private void postRpcErrorNotification(MtopResponse mtopResponse) {
        // Sends the rpc.error local broadcast for a null response, a server or SDK error, or a 41X
        // ticket error; a failure matching none of these sends nothing.
        if (mtopResponse == null ||
                mtopResponse.isMtopServerError() ||             //MTOP返回服务端错误
                mtopResponse.isMtopSdkError() ||                //MTOP SDK内部错误
                mtopResponse.is41XResult()) {                   //MTOP返回41X票据错误
            BroadCastHelper.sendLocalBroadCast(new Intent("com.milavan.user.sdk.rpc.error"));
        }
    }

    /**
     * 2.解析出真实的数据
     *
     * @return RpcResponse<T>
     */
    public <T> RpcResponse<T> processResponse(MtopResponse mtopResponse, TypeReference<RpcResponse<T>> type) {
        // A success response is parsed directly. Otherwise a null response throws 409 with ext
        // code "-1", while a non-null failure first sends the broadcast and then takes the code of
        // the first matching check. So a response that is both 41X and session-invalid becomes
        // 401, not 407, and a network error throws code 7 with the MTOP return code.
        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
            return getBizData(mtopResponse, type);
        } else {
            if (mtopResponse == null) {
                throw new RpcException(409, ResourceUtil.getString(R.string.cnUserBase_network_error), "-1");
            } else {
                postRpcErrorNotification(mtopResponse);
                String errorMsg = ResourceUtil.getString(R.string.cnUserBase_network_error);
                if (mtopResponse.isNetworkError()) {
                    throw new RpcException(7, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isApiLockedResult()) {
                    throw new RpcException(400, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.is41XResult()) {
                    throw new RpcException(401, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isExpiredRequest()) {
                    throw new RpcException(402, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isIllegelSign()) {
                    throw new RpcException(403, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isSystemError()) {
                    throw new RpcException(406, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isMtopSdkError()) {
                    throw new RpcException(406, errorMsg, mtopResponse.getRetCode());
                } else if (mtopResponse.isSessionInvalid()) {
                    throw new RpcException(407, errorMsg, mtopResponse.getRetCode());
                } else {
                    // A failed response matching no category is still parsed as business data, and
                    // the calling listener branch decides which callback receives it.
                    return getBizData(mtopResponse, type);
                }
            }
        }
    }

    /**
     * Returns the job so the caller can cancel it. If setup throws anywhere, the request is not
     * started, the callback gets onSystemError with code 409, and a no-op Cancelable is returned.
     */
    public <T> Cancelable remoteBusiness(final RpcRequest rpcRequest, String reqUserId, @Nullable final RpcCallback<T> rpcCallback, final TypeReference<RpcResponse<T>> type) {
        try {
            // A null rpcRequest ends in the catch with code 409, at the latest when SHOW_LOGIN_UI
            // is read below.
            MtopJob mtopJob = MtopJob.build(buildRequest(rpcRequest), ModuleConfigExt.getTTID());
            // A null or empty user id leaves the job's user id unset by this method.
            if (!TextUtils.isEmpty(reqUserId)) {
                mtopJob.setReqUserId(reqUserId);
            }
            mtopJob.reqMethod(MethodEnum.POST);
            // Before-handlers run after the user id and POST method are set, so they see both.
            // showLoginUI is set afterwards, so the request's own value replaces anything a
            // handler set there.
            RpcHandlerManager.getInstance().handleBefore(mtopJob);
            mtopJob.showLoginUI(rpcRequest.SHOW_LOGIN_UI);
            final IRemoteBaseListener iRemoteBaseListener = new IRemoteBaseListener() {
                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    // After-handlers see every response, success or failure, before
                    // processResponse can throw and before any callback runs.
                    RpcHandlerManager.getInstance().handleAfter(mtopResponse);
                    try {
                        RpcResponse<T> rpcResponse = MTOPWrapper.this.processResponse(mtopResponse, type);
                        // Guards a null result by building code 7 from the MTOP return code and
                        // message.
                        if (rpcResponse == null && mtopResponse != null) {
                            rpcResponse = new RpcResponse();
                            rpcResponse.code = 7;
                            rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_network_error);
                            rpcResponse.msgCode = mtopResponse.getRetCode();
                            rpcResponse.msgInfo = mtopResponse.getRetMsg();
                        }
                        if (rpcCallback != null) {
                            rpcCallback.onError(rpcResponse);
                        }
                    } catch (RpcException re) {
                        // Turns the thrown code into an onSystemError response. The message is the
                        // error format filled with the exception's message and ext code, and
                        // msgCode is the ext code: the MTOP return code, or "-1" for a null
                        // response.
                        RpcResponse<T> rpcResponse = new RpcResponse<>();
                        rpcResponse.code = re.getCode();
                        rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_errorMsgFormat, re.getMsg(), re.getExtCode());
                        rpcResponse.msgCode = re.getExtCode();
                        if (rpcCallback != null) {
                            rpcCallback.onSystemError(rpcResponse);
                        }
                    }
                    MTOPWrapper.this.onCompleted(rpcCallback);
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                    RpcHandlerManager.getInstance().handleAfter(response);
                    LogAdapter.d(TAG, "onSuccess() called with: requestType = [" + requestType + "], response = [" + response + "], pojo = [" + pojo + "], requestContext = [" + requestContext + "]");
                    try {
                        // Even on SDK success, a response that processResponse rejects reaches the
                        // callback through onSystemError, not onSuccess.
                        RpcResponse<T> rpcResponse = MTOPWrapper.this.processResponse(response, type);
                        if (rpcCallback != null) {
                            rpcCallback.onSuccess(rpcResponse);
                        }
                    } catch (RpcException re) {
                        RpcResponse<T> rpcResponse = new RpcResponse<>();
                        rpcResponse.code = re.getCode();
                        rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_errorMsgFormat, re.getMsg(), re.getExtCode());
                        rpcResponse.msgCode = re.getExtCode();
                        if (rpcCallback != null) {
                            rpcCallback.onSystemError(rpcResponse);
                        }
                    }
                    MTOPWrapper.this.onCompleted(rpcCallback);
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    RpcHandlerManager.getInstance().handleAfter(response);
                    try {
                        // Unlike onError, a result that parses here is still delivered through
                        // onSystemError.
                        RpcResponse<T> rpcResponse = MTOPWrapper.this.processResponse(response, type);
                        if (rpcResponse == null && response != null) {
                            rpcResponse = new RpcResponse();
                            rpcResponse.code = 7;
                            rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_network_error);
                            rpcResponse.msgCode = response.getRetCode();
                            rpcResponse.msgInfo = response.getRetMsg();
                        }
                        if (rpcCallback != null) {
                            rpcCallback.onSystemError(rpcResponse);
                        }
                    } catch (RpcException re) {
                        RpcResponse<T> rpcResponse = new RpcResponse<T>();
                        rpcResponse.code = re.getCode();
                        rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_errorMsgFormat, re.getMsg(), re.getExtCode());
                        rpcResponse.msgCode = re.getExtCode();
                        if (rpcCallback != null) {
                            rpcCallback.onSystemError(rpcResponse);
                        }
                    }
                    MTOPWrapper.this.onCompleted(rpcCallback);
                }
            };

            // The listener is attached before the request starts, so that it receives the
            // request's outcome.
            mtopJob.addListener(iRemoteBaseListener);
            mtopJob.startRequest();
            // The job itself is the Cancelable, so cancelling it calls cancelRequest on this MTOP
            // request.
            return mtopJob;
        } catch (Throwable tr) {
            tr.printStackTrace();
            // A setup failure is reported like a null response: code 409 with msgCode "-1".
            RpcResponse<T> rpcResponse = new RpcResponse<>();
            rpcResponse.code = 409;
            rpcResponse.message = ResourceUtil.getString(R.string.cnUserBase_network_error);
            rpcResponse.msgCode = "-1";
            // Answered on the main thread, as the listener's answers are.
            Coordinator.post(() -> {
                if (rpcCallback != null) {
                    rpcCallback.onSystemError(rpcResponse);
                }
                MTOPWrapper.this.onCompleted(rpcCallback);
            });
        }
        return () -> { };
    }


    private <T> void onCompleted(@Nullable RpcCallback<T> rpcCallback) {
    }

    /**
     * The header is set per MTOP instance key. A null or empty header name is ignored, while the
     * value is passed on as given.
     */
    public void setHeader(String instanceKey, final String headerName, final String headerValue) {
        if (!TextUtils.isEmpty(headerName)) {
            MtopSetting.setParam(instanceKey, "HEADER", headerName, headerValue);
        }
    }

    /**
     * Unlike remoteBusiness, this uses the data provider's RPC instance id and context, takes a
     * ready IMTOPDataObject, and leaves error mapping to MtopResponseResultUtil. outputClz goes to
     * startRequest and dataClz goes to the success callback.
     */
    public void send(IMTOPDataObject outdo, final Class outputClz, final RpcCallback2 callback, final Class dataClz) {
        final MtopBusiness business = MtopBusiness.build(Mtop.instance(DataProviderFactory.getDataProvider().getRpcInstanceId(),
                DataProviderFactory.getDataProvider().getApplicationContext()), outdo);

        RpcHandlerManager.getInstance().handleBefore(business);

        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Each branch runs the after-handlers, logs the response, then hands it to the
                // matching MtopResponseResultUtil callback.
                RpcHandlerManager.getInstance().handleAfter(mtopResponse);
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.successCallback(callback, baseOutDo, dataClz);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                RpcHandlerManager.getInstance().handleAfter(mtopResponse);
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.errorCallback(callback, mtopResponse);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                RpcHandlerManager.getInstance().handleAfter(mtopResponse);
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.systemErrorCallback(callback, mtopResponse);
            }
        });
        business.startRequest(outputClz);
    }


}
