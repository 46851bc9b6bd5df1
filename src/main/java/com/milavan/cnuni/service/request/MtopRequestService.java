/*
 * Sends Mtop API calls: buildRequest merges provider data with caller data into an MtopRequest,
 * buildMtopBusiness wraps it with transport settings and headers, and registerCallback attaches a
 * listener that parses the body with Gson and reports through a CommonListener plus monitoring.
 * The async callMTOPSerivce overloads add optional delayed retries around the caller's listener,
 * while syncCallMTOPService starts the request on a new thread and blocks until a callback or its
 * timeout. initContext must run before any request whose callbacks go to the handler pool. The
 * provider is re-read from MtopDataProviderFactory on every call.
 */
package com.milavan.cnuni.service.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.monitor.MonitorAdaptor;
import com.milavan.cnuni.service.request.constant.MtopConstant;
import com.milavan.cnuni.service.request.constant.MtopErrorCodeEnum;
import com.milavan.cnuni.service.request.loginproxy.ILoginProxy;
import com.milavan.cnuni.service.request.model.DoSessionRefreshParam;
import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MyMtopResponseDTO;
import com.milavan.cnuni.service.request.monitor.IMtopMonitor;
import com.milavan.cnuni.service.request.time.MtopTimeCorrectionMonitor;
import com.google.gson.Gson;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

import org.apache.commons.collections4.MapUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tb.AccountManager;

/**
 * 所有的mtop请求都以此类为入口
 */
public class MtopRequestService {

  private static final String TAG = "MtopRequestService";

  private static Context context;

  public static final String MTOP_VERSION = "1.0";

  public static final String API_SUFFIX_GET_ACCESS = ".getAccess";

  public static final String API_SUFFIX_QUERY_ACCESS = ".queryAccess";

  /**
   * Return codes compared case-insensitively in onError and onSystemError; either one, or
   * isSessionInvalid, triggers a session refresh through the login proxy before the failure is
   * reported.
   */
  public static final String INVALID_SESSION = "INVALID_SESSION";
  public static final String ANDROID_SYS_JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
  private static final Object SESSION_REFRESH_LOCK = new Object();
  /**
   * Pool size, the handlers initContext creates, and the counter obtainHandler turns into a pool
   * index.
   */
  private static final int HANDLER_THREAD_POOL_SIZE = 5;
  private static final List<Handler> HANDLER_POOL = new ArrayList<Handler>(HANDLER_THREAD_POOL_SIZE);
  private static final AtomicInteger HANDLER_POOL_INDEX = new AtomicInteger(0);

  private ILoginProxy mLoginProxy;

  /**
   * Assembles a ready but unstarted business: request from the current provider and param,
   * transport settings and headers, the caller's socket timeout when given, and the response
   * listener; callers must still call startRequest.
   */
  private static <T extends BaseOutDo, R extends BaseOutDo> MyMtopBusiness obtainMtopBusiness(CommonListener<R> commonListener,
                                                                                             MtopParam mtopParam, Class<T> clazz) {
    IMtopDataProvider provider = MtopDataProviderFactory.getDataProvider();
    MtopRequest mtopRequest = buildRequest(mtopParam, provider);
    MyMtopBusiness mtopBusiness = buildMtopBusiness(mtopRequest, mtopParam, provider);
    Integer timeout = mtopParam.getTimeout();
    if (timeout != null) {
      mtopBusiness.setSocketTimeoutMilliSecond(timeout);
    }
    // The two branches differ only in the flag, which suppresses the IMtopMonitor reports but not
    // the MonitorAdaptor alarms sent on every callback.
    if (mtopParam.isLoggingDisabled()) {
      registerCallback(mtopParam, mtopBusiness.request, mtopBusiness, commonListener, clazz, true);
    } else {
      registerCallback(mtopParam, mtopBusiness.request, mtopBusiness, commonListener, clazz, false);
    }

    return mtopBusiness;
  }

  /**
   * Fixes the transport for every call: no login UI, HTTPS, POST and JSON responses, with the ttid
   * and Mtop instance taken from the provider.
   */
  private static MyMtopBusiness buildMtopBusiness(MtopRequest mtopRequest, MtopParam param, IMtopDataProvider provider) {
    MyMtopBusiness mtopBusiness = MyMtopBusiness.build(Mtop.instance(provider.getMtopInstance(), null), mtopRequest, provider.getTTID());
    mtopBusiness.showLoginUI(false);
    mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
    mtopBusiness.useWua(-1);
    mtopBusiness.setUserInfo("milavan");
    mtopBusiness.reqMethod(MethodEnum.POST);

    // Headers are applied in this order: provider extras, mock headers, a User-Agent entry when
    // the provider's agent is not blank, then the request's own headers; null or empty maps are
    // skipped.
    Map<String, String> headers = provider.getExtraHeaders();
    if (null != headers && !headers.isEmpty()) {
      mtopBusiness.headers(headers);
    }
    Map<String, String> mockHeaders = provider.getMockHeaders();
    if (null != mockHeaders && !mockHeaders.isEmpty()) {
      mtopBusiness.headers(mockHeaders);
    }
    if (StringUtils.isNotBlank(provider.getUserAgent())) {
      Map<String, String> userAgentMap = new HashMap<>();
      userAgentMap.put("User-Agent", provider.getUserAgent());
      mtopBusiness.headers(userAgentMap);
    }
    if (MapUtils.isNotEmpty(param.getHeadersMap())) {
      mtopBusiness.headers(param.getHeadersMap());
    }
    mtopBusiness.setJsonType(JsonTypeEnum.valueOf("JSON"));
    // When the caller does not ask for UI-thread callbacks, a pool handler is attached so
    // callbacks run on its HandlerThread; this needs initContext to have filled the pool first.
    if (!param.isCallbackRunOnUiThread()) {
      mtopBusiness.handler(obtainHandler());
    }
    return mtopBusiness;
  }

  /**
   * Every request uses version 1.0, needs a session and skips ecode.
   */
  private static MtopRequest buildRequest(MtopParam mtopParam, IMtopDataProvider provider) {
    MtopRequest request = new MtopRequest();
    request.setApiName(mtopParam.getApi());
    request.setVersion(MTOP_VERSION);
    request.setNeedEcode(false);
    request.setNeedSession(true);

    // 注册多账号
    Mtop.instance(provider.getMtopInstance(), null).registerMultiAccountSession("milavan", AccountManager.getInstance().getUserId()
      , "" + AccountManager.getInstance().getAccountIndex());

    // Provider extras go in first and caller data second, so a caller key overrides the
    // provider's: provider {a:1} and data {a:2, b:3} give {a:2, b:3}.
    Map<String, String> extraDataParams = provider.getExtraDataParams();
    Map<String, String> postData = new HashMap<>();
    if (null != extraDataParams) {
      postData.putAll(extraDataParams);
    }
    Map<String, String> paramData = mtopParam.getData();
    if (null != paramData && paramData.size() > 0) {
      for (Map.Entry<String, String> entry : paramData.entrySet()) {
        postData.put(entry.getKey(), entry.getValue());
      }
    }
    // With no fields from either side the request carries no data at all; otherwise the same map
    // is sent as a JSON object string and kept in dataParams.
    if (!postData.isEmpty()) {
      request.setData(new JSONObject(postData).toString());
      request.dataParams = postData;
    }
    return request;
  }


  /**
   * Convenience overload that passes null as the data map.
   */
  public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(String apiName, CommonListener<R> commonListener,
                                                                                Class<T> clazz) {
    callMTOPSerivce(apiName, commonListener, null, clazz);
  }

  /**
   * Maps a parsed body to one callback: a null body or null data fails with a fixed message, data
   * of any type other than MtopBizResultDTO counts as success, and a MtopBizResultDTO succeeds
   * only when its success flag is exactly TRUE, so a null flag fails with the DTO's error code and
   * message.
   */
  private static <T extends BaseOutDo, R extends BaseOutDo> void handleBizResponse(MtopResponse response, BaseOutDo bod, CommonListener<R> commonListener) {
    if (bod == null || bod.getData() == null) {
      commonListener.onFail(MtopListenerOnFailResult.builder()
        .errorMessage("Biz data is null!")
        .build()
      );
      return;
    }

    if (!(bod.getData() instanceof MtopBizResultDTO)) {
      commonListener.onSuccess((R) bod);
      return;
    }
    MtopBizResultDTO data = (MtopBizResultDTO) bod.getData();
    if (Boolean.TRUE.equals(data.getSuccess())) {
      commonListener.onSuccess((R) bod);
    } else {
      commonListener.onFail(MtopListenerOnFailResult.builder()
        .mtopResponse(response)
        .errorCode(data.getErrorCode())
        .errorMessage(data.getErrorMsg())
        .errorData(data)
        .build()
      );
    }
  }

  /**
   * Starts five HandlerThreads, each with its own looper, and appends their handlers to the pool.
   */
  public static void initContext(Context context) {
    MtopRequestService.context = context;
    for (int i = 0; i < HANDLER_THREAD_POOL_SIZE; i++) {
      HandlerThread handlerThread = new HandlerThread("MtopRequestServiceHandler" + i);
      handlerThread.start();
      Handler handler = new Handler(handlerThread.getLooper());
      HANDLER_POOL.add(handler);
    }
  }

  /**
   * If the index lookup throws, the first handler is returned instead; with an empty pool that
   * fallback lookup throws as well.
   */
  protected static Handler obtainHandler() {
    final int count = HANDLER_POOL_INDEX.getAndIncrement();
    try {
      int index = count % HANDLER_THREAD_POOL_SIZE;
      if (count == 0) {
        HANDLER_POOL_INDEX.set(0);
      }
      return HANDLER_POOL.get(index);
    } catch (Exception e) {
      CLog.e(TAG, "obtainHandler 发生异常。count=" + count + "," + e.getLocalizedMessage());
      return HANDLER_POOL.get(0);
    }
  }

  /**
   * startTime is taken when the listener is registered, so requestRt and the monitor's startTime
   * count from setup rather than from the send.
   */
  private static <T extends BaseOutDo, R extends BaseOutDo> void registerCallback(MtopParam mtopParam, MtopRequest mtopRequest, MtopBusiness business, CommonListener<R> commonListener, Class<T> clazz, boolean isLoggingDisabled) {
    long startTime = System.currentTimeMillis();
    business.registerListener(new IRemoteBaseListener() {
      // Resolved from the provider on first use and cached; a null result is looked up again on
      // every later call.
      IMtopMonitor monitor = null;

      private IMtopMonitor getMonitor() {
        if (monitor != null) {
          return monitor;
        }
        IMtopDataProvider provider = MtopDataProviderFactory.getDataProvider();
        if (provider != null) {
          monitor = provider.getMtopMonitor();
        } else {
          CLog.e(TAG, "registerCallback", "provider is null");
        }
        return monitor;
      }

      @Override
      public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
        long requestRt = System.currentTimeMillis() - startTime;
        // For a non-null response, session-related codes first trigger doSessionRefresh, then the
        // listener gets onFail with the response's code and message; a null response skips onFail
        // here but still sends the alarm below.
        if (null != mtopResponse) {
          if (INVALID_SESSION.equalsIgnoreCase(mtopResponse.getRetCode())
            || ANDROID_SYS_JSONDATA_PARSE_ERROR.equalsIgnoreCase(mtopResponse.getRetCode())
            || mtopResponse.isSessionInvalid()) {
            IMtopDataProvider provider = MtopDataProviderFactory.getDataProvider();
            if (provider == null) {
              CLog.e(TAG, "", "provider is null");
              return;
            }
            provider.getLoginProxy().doSessionRefresh(DoSessionRefreshParam.builder().build());
          }
          commonListener.onFail(MtopListenerOnFailResult.builder()
            .mtopResponse(mtopResponse)
            .errorCode(mtopResponse.getRetCode())
            .errorMessage(mtopResponse.getRetMsg())
            .build()
          );
        }
        // 记录一些监控
        MonitorAdaptor.commitMonitorAlarmFail("Page_mtop", "mtopRequest", new JSONObject() {
          {
            // The alarm is sent for every error regardless of isLoggingDisabled, with the elapsed
            // time, the API name or an empty string, and isSysError false.
            try {
              put("requestRt", requestRt);
              put("api", mtopResponse != null ? mtopResponse.getApi() : "");
              put("isSysError", false);
            } catch (JSONException e) {
            }
          }
        }.toString()
          , mtopResponse != null ? mtopResponse.getRetCode() : ""
          , mtopResponse != null ? mtopResponse.getRetMsg() : ""
        );

        // Overwrites the response's stat start time with the registration time before handing it
        // to the monitor.
        if (!isLoggingDisabled && mtopResponse != null && getMonitor() != null) {
          mtopResponse.getMtopStat().startTime = startTime;
          getMonitor().reportError(requestType, mtopRequest, mtopResponse, requestContext);
        }
      }

      @Override
      public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
        long requestRt = System.currentTimeMillis() - startTime;
        // Ignores the SDK's baseOutDo and parses the raw body bytes with Gson into clazz; an empty
        // or missing body leaves bod null, which handleBizResponse reports as a failure.
        BaseOutDo bod = null;
        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
          try {
            Gson gson = new Gson();
            String json;
            if (mtopResponse.getBytedata() != null) {
              // Bytes are decoded with the platform default charset.
              json = new String(mtopResponse.getBytedata());
            } else {
              json = "";
            }

            if (!TextUtils.isEmpty(json)) {
              bod = gson.fromJson(json, clazz);
            }
            handleBizResponse(mtopResponse, bod, commonListener);
          } catch (Exception e) {
            // 捕获未知异常，保证无论如何都会调用成功或失败回调。理论上不会执行到这里来。
            CLog.e(TAG, "registerCallback. 在onSuccess中发生了异常." + e.getLocalizedMessage(), e);
            // Any exception inside the try, including one thrown by the caller's onSuccess within
            // handleBizResponse, lands here, so a caller can see onSuccess followed by onFail with
            // EXCEPTION_IN_MTOP_ON_SUCCESS.
            commonListener.onFail(MtopListenerOnFailResult.builder()
              .mtopResponse(mtopResponse)
              .errorCode(MtopErrorCodeEnum.EXCEPTION_IN_MTOP_ON_SUCCESS.getValue())
              .errorMessage(e.getMessage())
              .build()
            );
            e.printStackTrace();
          }
        } else {
          // Reached for a null response and for one whose isApiSuccess is false alike; both get
          // the same message and no response attached.
          commonListener.onFail(MtopListenerOnFailResult.builder()
            .errorMessage("Response is null!")
            .build()
          );
        }
        // 记录一些监控
        MonitorAdaptor.commitMonitorAlarmSuccess("Page_mtop", "mtopRequest", new JSONObject() {
          {
            try {
              put("requestRt", requestRt);
              put("api", mtopResponse != null ? mtopResponse.getApi() : "");
              put("isApiSuccess", mtopResponse != null ? mtopResponse.isApiSuccess() : false);
            } catch (JSONException e) {
            }
          }
        }.toString());
        // The monitor receives the SDK's baseOutDo, not the Gson-parsed bod.
        if (!isLoggingDisabled && mtopResponse != null && getMonitor() != null) {
          mtopResponse.getMtopStat().startTime = startTime;
          getMonitor().reportSuccess(requestType, mtopRequest, mtopResponse, baseOutDo, requestContext);
        }

        // 处理服务端时间矫正
        MtopTimeCorrectionMonitor.getInstance().onSuccess(requestType, mtopParam, mtopRequest, mtopResponse, bod, requestContext);
      }

      @Override
      public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
        long requestRt = System.currentTimeMillis() - startTime;
        // Mirrors onError, except that the failure is flagged as a system error, the alarm carries
        // isSysError true, and the monitor gets reportSystemError.
        if (null != mtopResponse) {
          if (INVALID_SESSION.equalsIgnoreCase(mtopResponse.getRetCode())
            || ANDROID_SYS_JSONDATA_PARSE_ERROR.equalsIgnoreCase(mtopResponse.getRetCode())
            || mtopResponse.isSessionInvalid()) {
            IMtopDataProvider provider = MtopDataProviderFactory.getDataProvider();
            if (provider == null) {
              CLog.e(TAG, "", "provider is null");
              return;
            }
            provider.getLoginProxy().doSessionRefresh(DoSessionRefreshParam.builder().build());
          }
          commonListener.onFail(MtopListenerOnFailResult.builder()
            .mtopResponse(mtopResponse)
            .errorCode(mtopResponse.getRetCode())
            .errorMessage(mtopResponse.getRetMsg())
            .systemError(true)
            .build()
          );
        }
        // 记录一些监控
        MonitorAdaptor.commitMonitorAlarmFail("Page_mtop", "mtopRequest", new JSONObject() {
          {
            try {
              put("requestRt", requestRt);
              put("api", mtopResponse != null ? mtopResponse.getApi() : "");
              put("isSysError", true);
            } catch (JSONException e) {
            }
          }
        }.toString()
          , mtopResponse != null ? mtopResponse.getRetCode() : ""
          , mtopResponse != null ? mtopResponse.getRetMsg() : ""
        );
        if (!isLoggingDisabled && mtopResponse != null && getMonitor() != null) {
          mtopResponse.getMtopStat().startTime = startTime;
          getMonitor().reportSystemError(requestType, mtopRequest, mtopResponse, requestContext);
        }
      }
    });
  }

  /**
   * 同步调用Mtop请求。非UI线程调用。
   */
  public static <T extends BaseOutDo, R extends BaseOutDo> MyMtopResponseDTO<R> syncCallMTOPService(MtopParam mtopParam, Class<T> clazz) {
    // Waits on the listener's monitor for onFail or onSuccess; finished is set before notifyAll
    // and checked under the same lock, so a callback that lands before the wait starts skips the
    // wait, and one that lands during it wakes it.
    AtomicBoolean finished = new AtomicBoolean(false);
    final MyMtopResponseDTO mtopResponseDTO = new MyMtopResponseDTO<>();
    final CommonListener<R> listener = new CommonListener<R>() {
      @Override
      public void onFail(MtopListenerOnFailResult resultDTO) {
        try {
          CLog.i(TAG, "syncCallMTOPService. onFail");
          mtopResponseDTO.success = false;
          mtopResponseDTO.errorCode = resultDTO.errorCode;
          mtopResponseDTO.errorMessage = resultDTO.errorMessage;
        } finally {
          finished.set(true);
          // 一定onFail，或者onSuccess才唤醒。不能做其他干扰线程运行的行为。
          synchronized (this) {
            this.notifyAll();
          }
        }
      }

      @Override
      public void onSuccess(R r) {
        try {
          CLog.i(TAG, "syncCallMTOPService. onSuccess");
          mtopResponseDTO.success = true;
          mtopResponseDTO.response = r;
        } finally {
          finished.set(true);
          // 一定onFail，或者onSuccess才唤醒。不能做其他干扰线程运行的行为。
          synchronized (this) {
            this.notifyAll();
          }
        }
      }
    };
    MyMtopBusiness mtopBusiness = obtainMtopBusiness(listener, mtopParam, clazz);
    // The request starts on its own thread so this thread can go straight to waiting; callbacks
    // arrive on whatever thread obtainMtopBusiness configured.
    new Thread(mtopBusiness::startRequest, "syncCallMTOPService").start();

    String apiKey = mtopBusiness.request != null ? mtopBusiness.request.getKey() : "";
    String mSeqNo = mtopBusiness.getSeqNo();

    synchronized (listener) {
      try {
        // Waits the param's timeout, or MtopConstant.DEFAULT_TIMEOUT when none is set; an
        // interrupt or other exception ends the wait early and is only logged.
        long timeout = mtopParam.getTimeout() == null ? MtopConstant.DEFAULT_TIMEOUT : mtopParam.getTimeout().intValue();
        if (!finished.get()) {
          listener.wait(timeout);
        }
      } catch (InterruptedException e) {
        TBSdkLog.e("mtopsdk.MtopBusiness", mSeqNo, "syncCallMTOPService InterruptedException. apiKey=" + apiKey);
      } catch (Exception e) {
        TBSdkLog.e("mtopsdk.MtopBusiness", mSeqNo, "syncCallMTOPService do wait Exception. apiKey=" + apiKey, e);
      }
    }
    // Still unfinished after the wait means a timeout, an interrupt or a wake-up without a
    // callback; the request is cancelled in each case.
    if (!finished.get()) {
      if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)) {
        TBSdkLog.w("mtopsdk.MtopBusiness", mSeqNo, "syncCallMTOPService timeout. apiKey=" + apiKey);
      }
      mtopBusiness.cancelRequest();
    }

    // When no result arrived, the result takes the code and message from
    // handleAsyncTimeoutException.
    if (mtopResponseDTO.response == null && !finished.get()) {
      MtopResponse timeoutResponse = mtopBusiness.handleAsyncTimeoutException();
      mtopResponseDTO.success = false;
      mtopResponseDTO.errorCode = timeoutResponse.getRetCode();
      mtopResponseDTO.errorMessage = timeoutResponse.getRetMsg();
    }
    return mtopResponseDTO;
  }

  /**
   * 请求mtop接口
   *
   * @param apiName，mtop接口名
   */
  public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(String apiName, CommonListener<R> commonListener, Map<String, String> mapData,
                                                                                Class<T> clazz) {
    // Wraps the name and data into an MtopParam; retry, timeout and headers are not set here.
    MtopParam mtopParam = MtopParam.builder().api(apiName).data(mapData).build();
    callMTOPSerivce(commonListener, mtopParam, clazz);
  }

  /**
   * 请求mtop接口
   */
  public static <T extends BaseOutDo, R extends BaseOutDo> void callMTOPSerivce(CommonListener<R> commonListener, MtopParam mtopParam,
                                                                                Class<T> clazz) {
    // runtimeRetry is copied from retry only once, so retries decrement the copy and each re-entry
    // from retry() keeps the remaining count instead of resetting it: with times 2, failures
    // produce a second and third request and the third failure reaches the caller. The copy stays
    // on mtopParam, so reusing it for a new call starts from what is left.
    if (mtopParam.getRetry() != null && mtopParam.getRuntimeRetry() == null) {
      mtopParam.setRuntimeRetry(mtopParam.getRetry().beanCopy());
    }
    MtopBusiness mtopBusiness = obtainMtopBusiness(new CommonListener<R>() {
      @Override
      public void onFail(MtopListenerOnFailResult resultDTO) {
        // Failures are retried whenever canRetry holds; the successListener must exist but is not
        // consulted.
        if (!canRetry()) {
          commonListener.onFail(resultDTO);
          return;
        }
        if (!retry()) {
          commonListener.onFail(resultDTO);
        }
      }

      // Retry is on only with a config, a successListener, at least one try left and a positive
      // delay; a delay of 0 disables retrying entirely.
      boolean canRetry() {
        MtopParam.Retry retry = mtopParam.getRuntimeRetry();
        if (retry == null) {
          return false;
        }
        if (retry.successListener == null) {
          return false;
        }
        if (retry.times <= 0) {
          return false;
        }
        if (retry.delay <= 0) {
          return false;
        }
        return true;
      }

      // A success is retried only when the successListener rejects it; if the listener throws, the
      // result is delivered as is.
      boolean needRetry(R result) {
        boolean result_ = canRetry();
        if (!result_) {
          return result_;
        }
        try {
          result_ = mtopParam.getRuntimeRetry().successListener.isSuccess(result);
        } catch (Exception e) {
          CLog.e(TAG, "callMTOPService retry successListener发生异常." + e.getLocalizedMessage());
          return false;
        }
        return !result_; // 判断下一次是否需要重试。所以需要取反操作。
      }

      @Override
      public void onSuccess(R r) {
        if (!needRetry(r)) {
          commonListener.onSuccess(r);
          return;
        }
        if (!retry()) {
          commonListener.onSuccess(r);
        }
      }


      // Waits delay ms (posted on the UI thread, a sleep on a pool thread), then starts a fresh
      // request with the same param and the caller's listener, which handles any further retries.
      // Returns false only when interrupted, so the caller delivers the current result.
      boolean retry() {
        MtopParam.Retry retry = mtopParam.getRuntimeRetry();
        // Decrements before rescheduling, so canRetry in the next attempt's wrapper sees the
        // reduced count.
        retry.times--;
        CLog.i(TAG, "callMTOPService. 剩余重试次数:" + retry.times + ",延迟:" + retry.delay);
        try {
          if (Looper.myLooper() == Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> callMTOPSerivce(commonListener, mtopParam, clazz), retry.delay);
            return true;
          }
          // Off the main thread the delay sleeps the callback thread, holding up any other
          // callbacks queued on that pool handler.
          Thread.sleep(retry.delay);
          callMTOPSerivce(commonListener, mtopParam, clazz);
          return true;
        } catch (InterruptedException e) {
          CLog.e(TAG, "callMTOPService retry 延迟等待发生异常." + e.getLocalizedMessage());
          return false;
        }

      }

    }, mtopParam, clazz);
    // Stamps the start of each attempt on the param; a retry overwrites the previous attempt's
    // value.
    long currentTimeForTimeout = SystemClock.elapsedRealtime();
    mtopParam.setRequestElapsedRealtime(currentTimeForTimeout);
    mtopBusiness.startRequest();
  }

  /**
   * Receives one attempt's result: either the parsed body cast to T or a failure record with code,
   * message and optionally the raw response.
   */
  public interface CommonListener<T extends BaseOutDo> {
    void onFail(MtopListenerOnFailResult resultDTO);

    void onSuccess(T t);
  }


}
