/*
 * Sends mtop requests and delivers each outcome through a CommonListener. In the async path,
 * callMTOPSerivce wraps the caller's listener with retry logic. obtainMtopBusiness then builds the
 * MtopRequest in buildRequest, configures the MyMtopBusiness in buildMtopBusiness, and attaches
 * the response listener in registerCallback. That listener parses the response body into the
 * requested class, checks any MtopBizResultDTO success flag, starts a session refresh on session
 * errors, and forwards each outcome to the provider's monitors. Unless UI-thread callbacks are
 * requested, callbacks run on a Handler from the pool that initContext fills, so initContext must
 * run first. syncCallMTOPService runs the same pipeline but blocks the caller until a callback
 * arrives or the timeout passes.
 */
package com.milavan.ap.core.mtop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.constant.MtopConstant;
import com.milavan.ap.core.mtop.model.DoSessionRefreshParam;
import com.milavan.ap.core.mtop.model.MtopBizResultDTO;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.mtop.model.MtopParam;
import com.milavan.ap.core.mtop.model.MyMtopResponseDTO;
import com.milavan.ap.core.mtop.monitor.IMtopMonitor;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopStatistics;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 执行mtop请求服务。
 */
public class MtopRequestService {
    private static final String TAG = "MtopRequestService";
    /**
     * Version used by buildRequest when MtopParam's v is null or empty.
     */
    public static final String MTOP_VERSION = "1.0";
    /**
     * Compared case-insensitively with the response retCode in onError and onSystemError, and
     * triggers doSessionRefresh before the failure is delivered.
     */
    public static final String INVALID_SESSION = "INVALID_SESSION";
    public static final String ANDROID_SYS_JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    /**
     * 回调用的handler线程数
     */
    private static final int HANDLER_THREAD_POOL_SIZE = 3;
    /**
     * Filled only by initContext and read by index in obtainHandler, so it is empty until
     * initContext has run.
     */
    private static final List<Handler> HANDLER_POOL = new ArrayList<>(HANDLER_THREAD_POOL_SIZE);
    private static final AtomicInteger HANDLER_POOL_INDEX = new AtomicInteger(0);

    /**
     * Applies fixed settings to every request: no login UI, HTTPS, WUA left to the SDK (-1), the
     * "milavan" user info that matches the session key registered in buildRequest, POST, and JSON
     * output. Headers are added in four passes, in this order: provider extra headers, mock
     * headers, User-Agent, then the per-request headersMap.
     */
    private static MyMtopBusiness buildMtopBusiness(MtopRequest mtopRequest, MtopParam mtopParam,
                                                    IMtopDataProvider provider) {
        // The ttid comes from the runtime and is passed into the business object for every
        // request.
        final String ttid = MilavanRuntime.getInstance().getTtid();
        MyMtopBusiness mtopBusiness = MyMtopBusiness.build(Mtop.instance(provider.getMtopInstance(), null),
                mtopRequest, ttid);
        //不弹出登录界面
        mtopBusiness.showLoginUI(false);
        //使用https协议
        mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
        //那个开启Wua 0:开启 1:关闭  -1:底层根据access自己控制 2:强制开启
        mtopBusiness.useWua(-1);
        //与registerMultiAccountSession使用相同的userInfo
        mtopBusiness.setUserInfo("milavan");
        //使用POST请求
        mtopBusiness.reqMethod(MethodEnum.POST);
        //添加自定义的Header
        Map<String, String> headers = provider.getExtraHeaders();
        // Each header source is skipped when null or empty, so a provider that returns no extra
        // headers adds nothing.
        if (headers != null && !headers.isEmpty()) {
            mtopBusiness.headers(headers);
        }
        // 请求Mock数据 Header
        Map<String, String> mockHeaders = provider.getMockHeaders();
        if (mockHeaders != null && !mockHeaders.isEmpty()) {
            mtopBusiness.headers(mockHeaders);
        }

        // The User-Agent header is sent only when the provider returns a non-blank value.
        if (StringUtils.isNotBlank(provider.getUserAgent())) {
            Map<String, String> headerUA = new HashMap<>();
            headerUA.put("User-Agent", provider.getUserAgent());
            mtopBusiness.headers(headerUA);
        }

        if (MapUtils.isNotEmpty(mtopParam.getHeadersMap())) {
            mtopBusiness.headers(mtopParam.getHeadersMap());
        }

        // Looks up the JsonTypeEnum constant named JSON by its name.
        mtopBusiness.setJsonType(JsonTypeEnum.valueOf("JSON"));
        // 设置runOnUIThread
        if (!mtopParam.isCallbackRunOnUiThread()) {
            // Callbacks are delivered through this pool handler instead of the UI thread. Retry's
            // Thread.sleep therefore runs on that handler thread.
            mtopBusiness.handler(obtainHandler());
        }


        return mtopBusiness;
    }

    /**
     * Builds the request body by merging two maps: the provider's default params go in first, then
     * the caller's data. On a duplicate key the caller's value wins, so defaults {a:1, b:2} with
     * data {b:3} send {"a":"1","b":"3"}. The request always asks for a session and never for
     * ecode.
     */
    private static MtopRequest buildRequest(MtopParam mtopParam, IMtopDataProvider provider) {
        String v = mtopParam.getV();
        v = TextUtils.isEmpty(v) ? MTOP_VERSION : v;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(mtopParam.getApi());
        mtopRequest.setVersion(v);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(true);
        // The "milavan" key must match setUserInfo in buildMtopBusiness. The session is registered
        // again on every request with the current sid and account id, so a refreshed login applies
        // to the next request.
        Mtop.instance(provider.getMtopInstance(), null).registerMultiAccountSession(
                "milavan",
                CNUniLoginInfoAdapter.getInstance().getCnSid(),
                CNUniLoginInfoAdapter.getInstance().getCnAccountId());
        Map<String, String> defaultMap = provider.getExtraDataParams();
        Map<String, String> data = new HashMap<>();
        // A null default map from the provider is tolerated, and the caller's data is then the
        // only source.
        if (null != defaultMap) {
            data.putAll(defaultMap);
        }
        Map<String, String> paramMap = mtopParam.getData();
        // Entries are copied one at a time after the defaults, which is what gives caller values
        // priority on key clashes.
        if (paramMap != null && paramMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        // When both maps are empty, no data string is set on the request at all.
        if (!data.isEmpty()) {
            JSONObject jsonObject = new JSONObject(data);
            mtopRequest.setData(jsonObject.toString());
            // The same merged map is kept in dataParams alongside its JSON string form.
            mtopRequest.dataParams = data;
        }
        return mtopRequest;
    }

    /**
     * Convenience overload that sends no data, so the request carries only the provider's default
     * params.
     */
    public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(String api, CommonListener<R> commonListener,
                                                                                  Class<T> outDoClazz) {
        callMTOPSerivce(api, commonListener, null, outDoClazz);
    }

    /**
     * Produces one listener call. A null parsed object or a null data field calls onFail with only
     * a message and no code or response. Data of any type other than MtopBizResultDTO counts as
     * success without further checks.
     */
    private static <T extends BaseOutDo> void handleBizResponse(MtopResponse mtopResponse, T bod,
                                                                CommonListener commonListener) {
        if (bod == null || bod.getData() == null) {
            MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                    .errorMessage("Biz data is null!").build();
            commonListener.onFail(mtopListenerOnFailResult);
            return;
        }

        if (!(bod.getData() instanceof MtopBizResultDTO)) {
            commonListener.onSuccess(bod);
            return;
        }

        MtopBizResultDTO bizResultDTO = (MtopBizResultDTO) bod.getData();
        // Boolean.TRUE.equals treats a null success flag as failure, so the error code and message
        // from the DTO reach onFail.
        if (Boolean.TRUE.equals(bizResultDTO.getSuccess())) {
            commonListener.onSuccess(bod);
        } else {
            MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                    .mtopResponse(mtopResponse)
                    .errorCode(bizResultDTO.getErrorCode())
                    .errorMessage(bizResultDTO.getErrorMsg())
                    .errorData(bizResultDTO)
                    .build();
            commonListener.onFail(mtopListenerOnFailResult);
        }
    }

    /**
     * Captures the provider's monitor list when the listener is constructed. If no provider is
     * registered, monitorList stays null and monitors are skipped.
     */
    public abstract static class BaseRemoteBaseListener implements IRemoteBaseListener {
        public List<IMtopMonitor> monitorList;

        public BaseRemoteBaseListener() {
            IMtopDataProvider provider = MtopDataProviderService.getDataProvider();
            if (provider != null) {
                ApLog.e("MtopRequestService", "registerCallback", "provider is not null");
                monitorList = provider.getMtopMonitorList();
            }
        }
    }

    /**
     * Which thread runs these callbacks depends on MtopParam.isCallbackRunOnUiThread, as set in
     * buildMtopBusiness.
     */
    public interface CommonListener<T extends BaseOutDo> {

        /**
         * 请求失败或业务失败时回调
         */
        void onFail(MtopListenerOnFailResult mtopListenerOnFailResult);

        /**
         * 请求成功且业务成功时回调
         */
        void onSuccess(T bizData);
    }

    /**
     * 以api名与data发起请求
     */
    public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(String apiName, CommonListener<R> commonListener,
                                                                                  Map<String, String> data,
                                                                                  Class<T> dataObjectClass) {
        MtopParam mtopParam = MtopParam.builder()
                .api(apiName)
                .data(data)
                .build();
        callMTOPSerivce(commonListener, mtopParam, dataObjectClass);
    }

    /**
     * Same as the data overload, plus an explicit API version and per-request headers that
     * buildMtopBusiness adds last.
     */
    public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(String apiName, String version, CommonListener<R> commonListener,
                                                                                  Map<String, String> data,
                                                                                  Map<String, String> headersMap,
                                                                                  Class<T> dataObjectClass) {
        MtopParam mtopParam = MtopParam.builder()
                .api(apiName)
                .v(version)
                .headersMap(headersMap)
                .data(data)
                .build();
        callMTOPSerivce(commonListener, mtopParam, dataObjectClass);
    }

    /**
     * @param commonListener 反序列化后的data统一由onSuccess输出
     */
    public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(CommonListener<R> commonListener,
                                                                                  MtopParam mtopParam,
                                                                                  Class<T> dataObjectClass) {
        // 如果定义了默认的重试，记录初始运行时
        if (mtopParam.getRetry() != null && mtopParam.getRuntimeRetry() == null) {
            //每次任务开始时，初始化运行时数据
            mtopParam.setRuntimeRetry(mtopParam.getRetry().beanCopy());
        }

        // Before this wrapper is built, runtimeRetry is copied from retry only while it is still
        // null. Every recursive retry call reuses the same mtopParam, so times counts down across
        // attempts. For example, times=2 and delay=500 allow three attempts, 500 ms apart, before
        // the caller's listener sees the last result. Reusing a MtopParam later keeps its already
        // reduced runtime copy.
        CommonListener<R> commonListenerException = new CommonListener<R>() {
            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                // Failures are retried only when a successListener is configured, because canRetry
                // requires it even on the failure path.
                if (!canRetry()) {
                    commonListener.onFail(mtopListenerOnFailResult);
                    return;
                }
                // retry returns false only when the delay wait is interrupted; in that case the
                // original failure goes to the caller.
                boolean result = retry();
                //如果重试未能发起，则回调回业务端
                if (!result) {
                    commonListener.onFail(mtopListenerOnFailResult);
                }
            }

            /**
             * 是否配置了重试及成功判断监听器，且还有剩余次数与延迟
             */
            public boolean canRetry() {
                MtopParam.Retry runtimeRetry = mtopParam.getRuntimeRetry();
                if (runtimeRetry == null) {
                    return false;
                }
                if (runtimeRetry.successListener == null) {
                    return false;
                }
                // Both times and delay must be positive, so a delay of 0 turns retry off
                // completely.
                if (runtimeRetry.times > 0 && runtimeRetry.delay > 0) {
                    return true;
                }
                return false;
            }

            /**
             * 是否需要重试：可以重试，并且监听器判定结果不成功
             */
            public boolean needRetry(R bod) {
                boolean result = canRetry();
                if (!result) {
                    return result;
                }
                MtopParam.Retry runtimeRetry = mtopParam.getRuntimeRetry();
                try {
                    // A successListener that throws counts as success here, so the response
                    // reaches the caller without a retry.
                    boolean success = runtimeRetry.successListener.isSuccess(bod);
                    result = !success;
                } catch (Exception e) {
                    ApLog.e(TAG, "callMTOPService retry successListener发生异常." + e.getLocalizedMessage());
                    result = false;
                }
                return result;
            }

            public boolean retry() {
                MtopParam.Retry runtimeRetry = mtopParam.getRuntimeRetry();
                // The count goes down before the wait, so an interrupted wait still uses up one
                // attempt.
                runtimeRetry.times--;
                ApLog.i(TAG, "callMTOPService. 剩余重试次数:" + runtimeRetry.times + ",延迟:" + runtimeRetry.delay);
                try {
                    // On the UI thread (isCallbackRunOnUiThread) the retry is posted with the delay;
                    // on a pool handler thread it sleeps before retrying.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // On the main thread, sleeping would block the UI, so the retry is posted
                        // with the delay and reported as started at once.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> MtopRequestService.callMTOPSerivce(commonListener, mtopParam, dataObjectClass),
                                runtimeRetry.delay);
                        return true;
                    }
                    // On a handler thread, the sleep holds that thread for the whole delay before
                    // the request is sent again.
                    Thread.sleep(runtimeRetry.delay);
                    //调用递归重试mtop服务
                    MtopRequestService.callMTOPSerivce(commonListener, mtopParam, dataObjectClass);
                    return true;
                } catch (InterruptedException e) {
                    ApLog.e(TAG, "callMTOPService retry 延迟等待发生异常." + e.getLocalizedMessage());
                }
                return false;
            }

            /**
             * 这里拿到的数据，有可能是失败的，判断一下
             */
            @Override
            public void onSuccess(R bod) {
                // needRetry first checks canRetry, then asks successListener whether this parsed
                // result counts as a success.
                if (!needRetry(bod)) {
                    //无需重试，则直接回调
                    commonListener.onSuccess(bod);
                    return;
                }
                boolean retryResult = retry();
                //如果重试未能发起，则回调回业务端
                if (!retryResult) {
                    // When the retry cannot start, the caller still gets this result, even though
                    // successListener judged it unsuccessful.
                    commonListener.onSuccess(bod);
                }

            }
        };
        // The wrapper, not the caller's listener, is registered, so every callback passes through
        // the retry checks.
        MtopBusiness mtopBusiness = obtainMtopBusiness(commonListenerException, mtopParam, dataObjectClass);
        // Start time is stored on mtopParam just before sending; each retry overwrites it with its
        // own start.
        mtopParam.setRequestElapsedRealtime(SystemClock.elapsedRealtime());
        mtopBusiness.startRequest();
    }

    /**
     * 创建回调用的handler线程
     */
    public static void initContext() {
        // Starts HANDLER_THREAD_POOL_SIZE looper threads and adds one Handler per thread. Each
        // call adds more entries, but obtainHandler indexes only the first
        // HANDLER_THREAD_POOL_SIZE.
        for (int i = 0; i < HANDLER_THREAD_POOL_SIZE; i++) {
            HandlerThread ht = new HandlerThread("MtopRequestServiceHandler" + i);
            // The thread must be started before getLooper, because getLooper waits for the started
            // thread to create its looper.
            ht.start();
            Handler handler = new Handler(ht.getLooper());
            HANDLER_POOL.add(handler);
        }
    }

    public static Handler obtainHandler() {
        // Picks the pool entry at the counter value modulo HANDLER_THREAD_POOL_SIZE.
        int count = HANDLER_POOL_INDEX.getAndIncrement();
        try {
            int position = count % HANDLER_THREAD_POOL_SIZE;
            if (count == 0) {
                HANDLER_POOL_INDEX.set(0);
            }
            return HANDLER_POOL.get(position);
        } catch (Exception e) {
            ApLog.e(TAG, "obtainHandler 发生异常。count=" + count + "," + e.getLocalizedMessage());
        }
        return HANDLER_POOL.get(0);
    }

    /**
     * Builds the request and the business object from the registered data provider, then registers
     * the response listener. buildRequest dereferences the provider, so a provider must be
     * registered before any call.
     */
    private static <T extends BaseOutDo, R extends BaseOutDo> MyMtopBusiness obtainMtopBusiness(CommonListener<R> commonListener,
                                                                                                MtopParam mtopParam,
                                                                                                Class<T> dataObjectClass) {
        IMtopDataProvider provider = MtopDataProviderService.getDataProvider();
        MtopRequest request = buildRequest(mtopParam, provider);
        MyMtopBusiness mtopBusiness = buildMtopBusiness(request, mtopParam, provider);
        final Integer timeout = mtopParam.getTimeout();
        // Timeout is in seconds and is converted to milliseconds for both socket and connection,
        // so 5 becomes 5000 ms. A null timeout leaves the SDK defaults.
        if (timeout != null) {
            // 设置更改超时时间
            mtopBusiness.setSocketTimeoutMilliSecond(timeout * 1000);
            mtopBusiness.setConnectionTimeoutMilliSecond(timeout * 1000);
        }
        // The listener is attached before the business is returned, so it is in place when the
        // caller calls startRequest.
        registerCallback(mtopParam, request, mtopBusiness, commonListener, dataObjectClass);
        return mtopBusiness;
    }

    private static <T extends BaseOutDo, R extends BaseOutDo> void registerCallback(MtopParam mtopParam, MtopRequest mtopRequest,
                                                                                    MtopBusiness mtopBusiness, CommonListener<R> commonListener,
                                                                                    Class<T> dataobject) {
        mtopBusiness.registerListener(new BaseRemoteBaseListener() {
            private MtopStatistics getMTOPStat(MtopResponse mtopResponse){
                return mtopResponse == null ? null : mtopResponse.getMtopStat();
            }

            private String getMTOPApi(MtopResponse mtopResponse){
                return mtopResponse == null ? "" : mtopResponse.getApi();
            }

            // True only when the provider supplied a non-empty monitor list at construction.
            private boolean isInvokeMonitor(){
                return CollectionUtils.isNotEmpty(monitorList);
            }

            private void invokeMonitor(Consumer<IMtopMonitor> consumer){
                if(!isInvokeMonitor()){
                    return;
                }

                for(IMtopMonitor monitor : monitorList){
                    consumer.accept(monitor);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object handler) {
                // These holders let the monitor lambda read the response and the parsed object set
                // inside the try block. A one-element array is used because a local assigned there
                // cannot be captured.
                MtopResponse mtopResponseClone = mtopResponse;
                BaseOutDo[] baseOutDoClone = new BaseOutDo[1];
                // Both a null response and a response that is not an API success end in onFail
                // with only the message "Response is null!".
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    T bod = null;
                    try {
                        // With no byte data, bod stays null, and handleBizResponse reports "Biz
                        // data is null!".
                        if (mtopResponse.getBytedata() != null) {
                            // The bytes are decoded with the platform default charset and parsed
                            // into the requested class, not into R.
                            bod = JSON.parseObject(new String(mtopResponse.getBytedata()), dataobject);
                        }
                        baseOutDoClone[0] = bod;
                        handleBizResponse(mtopResponse, bod, commonListener);

                    } catch (Exception e) {
                        ApLog.e(TAG, "registerCallback. 在onSuccess中发生了异常." + e.getLocalizedMessage(), e);
                        MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                                .mtopResponse(mtopResponse)
                                .errorCode(MtopErrorCodeEnum.EXCEPTION_IN_MTOP_ON_SUCCESS.getValue())
                                .errorMessage(e.getMessage())
                                .build();
                        commonListener.onFail(mtopListenerOnFailResult);
                    }
                } else {
                    MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                            .errorMessage("Response is null!")
                            .build();
                    commonListener.onFail(mtopListenerOnFailResult);
                }

                // Monitors run after the listener and get the parsed object, or null when parsing
                // failed or was skipped.
                invokeMonitor(monitor -> monitor.onSuccess(requestType, mtopParam, mtopRequest, mtopResponseClone, baseOutDoClone[0], handler));

            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object handler) {
                // When the response is null, the listener is not called; only the monitors are.
                if (mtopResponse != null) {
                    // The session refresh is requested but this request is not resent, and the
                    // failure is still delivered. The next request registers the current sid again
                    // in buildRequest.
                    if (MtopRequestService.INVALID_SESSION.equalsIgnoreCase(mtopResponse.getRetCode())
                            || MtopRequestService.ANDROID_SYS_JSONDATA_PARSE_ERROR.equalsIgnoreCase(mtopResponse.getRetCode()) || mtopResponse.isSessionInvalid()) {
                        doSessionRefresh();
                    }
                    MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                            .mtopResponse(mtopResponse)
                            .errorCode(mtopResponse.getRetCode())
                            .errorMessage(mtopResponse.getRetMsg())
                            .build();
                    commonListener.onFail(mtopListenerOnFailResult);
                }

                invokeMonitor(monitor -> monitor.onError(requestType, mtopParam, mtopRequest, mtopResponse, handler));

            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object handler) {
                if (mtopResponse != null) {
                    if (MtopRequestService.INVALID_SESSION.equalsIgnoreCase(mtopResponse.getRetCode())
                            || MtopRequestService.ANDROID_SYS_JSONDATA_PARSE_ERROR.equalsIgnoreCase(mtopResponse.getRetCode()) || mtopResponse.isSessionInvalid()) {
                        doSessionRefresh();
                    }
                    MtopListenerOnFailResult mtopListenerOnFailResult = MtopListenerOnFailResult.builder()
                            .mtopResponse(mtopResponse)
                            .errorCode(mtopResponse.getRetCode())
                            .errorMessage(mtopResponse.getRetMsg())
                            .systemError(true)
                            .build();
                    commonListener.onFail(mtopListenerOnFailResult);
                }

                invokeMonitor(monitor -> monitor.onSystemError(requestType, mtopParam, mtopRequest, mtopResponse, handler));
            }

            // Passes an empty refresh param to the provider's login proxy, or only logs an error
            // when no provider is registered.
            private void doSessionRefresh() {
                IMtopDataProvider provider = MtopDataProviderService.getDataProvider();
                if (provider == null) {
                    CLog.e(TAG, "", "provider is null");
                } else {
                    DoSessionRefreshParam param = DoSessionRefreshParam.builder().build();
                    provider.getLoginProxy().doSessionRefresh(param);
                }
            }

        });
    }

    /**
     * 同步请求MTOP服务。
     * <p>
     * 注意：
     * 1.在当前调用方的线程中同步等待请求结果，建议自行做线程调度。
     * 2.如果请求结果为空，则初始化MtopResponseDTO的错误码与错误消息。业务方可通过errorCode与errorMessage组合判定问题类型。
     *
     * @param mtopParam       MTOP请求参数对象
     * @param dataObjectClass 响应结果类型
     */
    public static <T extends BaseOutDo, R extends BaseOutDo> MyMtopResponseDTO<R> syncCallMTOPService(MtopParam mtopParam, Class<T> dataObjectClass) {
        // finished is set in each callback's finally block, before the monitor is taken. This lets
        // the waiting thread tell a real result apart from a wait timeout.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final MyMtopResponseDTO<R> mtopResponseDTO = new MyMtopResponseDTO<>();
        // This listener goes to obtainMtopBusiness unwrapped, so the retry settings in MtopParam
        // have no effect on synchronous calls.
        CommonListener<R> commonListener = new CommonListener<R>() {
            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                try {
                    ApLog.i(TAG, "syncCallMTOPService. onFail");
                    mtopResponseDTO.success = false;
                    mtopResponseDTO.errorCode = mtopListenerOnFailResult.errorCode;
                    mtopResponseDTO.errorMessage = mtopListenerOnFailResult.errorMessage;
                } finally {
                    finished.set(true);
                    // Inside the anonymous class, this is commonListener itself, which is the same
                    // monitor the calling thread waits on.
                    synchronized (this) {
                        this.notifyAll();
                    }
                }
            }

            @Override
            public void onSuccess(R bizData) {
                try {
                    ApLog.i(TAG, "syncCallMTOPService. onSuccess");
                    mtopResponseDTO.success = true;
                    mtopResponseDTO.response = bizData;
                } finally {
                    finished.set(true);
                    synchronized (this) {
                        this.notifyAll();
                    }
                }
            }
        };
        MyMtopBusiness mtopBusiness = obtainMtopBusiness(commonListener, mtopParam, dataObjectClass);
        // 采用单独的一个线程来发起请求，当前线程只负责等待结果
        new Thread(mtopBusiness::startRequest, "syncCallMTOPService").start();
        // The apiKey and seqNo are used only to label the timeout and interrupt log lines.
        String apiKey = "";
        if (mtopBusiness.request != null) {
            apiKey = mtopBusiness.request.getKey();
        }
        String seqNo = mtopBusiness.getSeqNo();
        synchronized (commonListener) {
            try {
                // The timeout is in seconds, with MtopConstant.DEFAULT_TIMEOUT when unset; 3 waits
                // at most 3000 ms. A timeout of 0 passes 0 to wait, which waits with no limit.
                long timeoutMillis = mtopParam.getTimeout() == null ? MtopConstant.DEFAULT_TIMEOUT : mtopParam.getTimeout();
                // finished is checked while holding the monitor. A callback that arrives after
                // this check must wait for wait() to release the monitor, so its notify cannot be
                // lost.
                if (!finished.get()) {
                    commonListener.wait(timeoutMillis * 1000);
                }
            } catch (InterruptedException e) {
                TBSdkLog.e("mtopsdk.MtopBusiness", seqNo, "syncCallMTOPService InterruptedException. apiKey=" + apiKey);
            } catch (Exception e) {
                TBSdkLog.e("mtopsdk.MtopBusiness", seqNo, "syncCallMTOPService do wait Exception. apiKey=" + apiKey, e);
            }
        }
        // When no callback has run, the request is cancelled so that no late result arrives after
        // the method has returned.
        if (!finished.get()) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
                TBSdkLog.w("mtopsdk.MtopBusiness", seqNo, "syncCallMTOPService timeout. apiKey=" + apiKey);
            }
            //同步等待超时，取消请求
            mtopBusiness.cancelRequest();
        }
        //没有收到结果的话手动触发超时逻辑
        if (mtopResponseDTO.response == null && !finished.get()) {
            // Builds the SDK's timeout response and copies its retCode and retMsg, so callers can
            // identify a timeout by its error fields.
            MtopResponse mtopResponse = mtopBusiness.handleAsyncTimeoutException();
            mtopResponseDTO.success = false;
            mtopResponseDTO.errorCode = mtopResponse.getRetCode();
            mtopResponseDTO.errorMessage = mtopResponse.getRetMsg();
        }
        // On success, response holds the parsed object. On failure or timeout, errorCode and
        // errorMessage are filled instead.
        return mtopResponseDTO;
    }
}
