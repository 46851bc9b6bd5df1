/*
 * Base WindVane bridge plugin that routes a page call, by action name, to an annotated method of
 * the concrete subclass and reports timing for it. On first use, the subclass's declared methods
 * are scanned once into actionMap. execute then records a start time in the static apmDataMap for
 * monitored actions and calls executeWithAPM, which builds the arguments from the JSON params and
 * invokes the method; execute then reports the request time. The static callback helpers send
 * success or failure payloads to the page and, if an apmDataMap entry exists for that context,
 * remove it and report the time since the call started. The web view's context is preferred over
 * the one passed to initialize.
 */
package com.milavan.cnuni.service.bridge.base;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.jsbridge.WvCnApiPluginHelper;
import com.milavan.cnuni.adaptor.jsbridge.model.WvCnBigDataResult;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.monitor.MonitorAdaptor;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.models.CnUniBridgeAction;
import com.milavan.cnuni.service.bridge.base.models.WvAPMData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 所有业务拦截器都应该继承此类
 * <p>
 * - 增加注解，方便统一管理js bridge方法
 * - 统一拦截方法入参，减少业务拦截器的模板代码
 * - 统一 APM 监控
 */
public class WvCnApiPlugin extends WVApiPlugin {

    /** 日志记录 */
    protected static final String LOG_MODULE = "WvCnApiPlugin";

    /**
     * 按照 Callback 维度，监控回调时长
     */
    protected static final Map<Integer, WvAPMData> apmDataMap = new ConcurrentHashMap<>();

    /**
     * 记录插件中所有带注解的方法，在 {@link #initPluginAction()} 中初始化
     * 用于记录是否定义了对应的 action
     */
    protected final Map<String, Method> actionMap = new HashMap<>();
    /** 标记是否执行过 {@link #initPluginAction()} 方法 */
    protected boolean pluginInitialized = false;

    /**
     * 上报首次回调失败的 APM 数据，并移除对应的统计记录
     *
     * @param callbackContext 数据上下文
     */
    protected static void apmReportFirstCallbackFailed(
            WVCallBackContext callbackContext,
            String apmErrorCode,
            String apmErrorMsg
    ) {
        if (callbackContext == null) {
            return;
        }
        // Entries are keyed by the callback context's hash code, so only the first report for a
        // context finds an entry, and later callbacks report nothing. The null check after remove
        // covers another thread removing the entry between containsKey and remove.
        if (apmDataMap.containsKey(callbackContext.hashCode())) {
            final WvAPMData apmContext = apmDataMap.remove(callbackContext.hashCode());
            if (apmContext != null) {
                MonitorAdaptor.commitMonitorAlarmFail("Page_bridge_api", "bridgeFirstCallback",
                        new JSONObject() {{
                            put("module", getClass().getSimpleName());
                            put("action", apmContext.action);
                            // Elapsed time from execute to this callback, e.g. a start at 1000 ms
                            // and a report at 1250 ms gives callbackRt 250.
                            put("callbackRt", System.currentTimeMillis() - apmContext.startTime);
                        }}.toJSONString(), apmErrorCode, apmErrorMsg);
            }
        }
    }

    /**
     * 上报首次回调成功的 APM 数据，并移除对应的统计记录
     *
     * @param callbackContext 数据上下文
     */
    protected static void apmReportFirstCallbackSuccess(WVCallBackContext callbackContext) {
        if (callbackContext == null) {
            return;
        }
        if (apmDataMap.containsKey(callbackContext.hashCode())) {
            final WvAPMData apmContext = apmDataMap.remove(callbackContext.hashCode());
            if (apmContext != null) {
                MonitorAdaptor.commitMonitorAlarmSuccess("Page_bridge_api", "bridgeFirstCallback",
                        new JSONObject() {{
                            put("module", getClass().getSimpleName());
                            put("action", apmContext.action);
                            put("callbackRt", System.currentTimeMillis() - apmContext.startTime);
                        }}.toJSONString());
            }
        }
    }

    /**
     * 通过 javascript方式回调
     *
     * @param wvCallBackContext : WVCallBackContext 上下文
     * @param jsResult          : String 结果
     * @param isAlive           : boolean true：keepAlive  false：success(once)
     */
    public static void evaluateJavascript(WVCallBackContext wvCallBackContext, final String jsResult, boolean isAlive) {
        final String jsFinal;
        if (isAlive) {
            // The token selects the page-side callback, and the trailing true keeps it alive for
            // further calls. jsResult is placed inside single quotes unchanged, so it must already
            // be escaped, as formatJsResultString does.
            jsFinal = String.format("javascript:window.WindVane&&window.WindVane.onSuccess('%s','%s', true);", wvCallBackContext.getToken(), jsResult);
        } else {
            jsFinal = String.format("javascript:window.WindVane&&window.WindVane.onSuccess('%s','%s');", wvCallBackContext.getToken(), jsResult);
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final WVCallBackContext callback;
        callback = wvCallBackContext;

        // The script is evaluated on the UI thread. Nothing is reported to APM on this path.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.getWebview().evaluateJavascript(jsFinal);
            }
        });
    }

    /**
     * ----------------- CnUni 标准方法封装 -----------------
     */

    public static void executeFailedCallbackOnUiThread(WVCallBackContext wvCallbackContext, String errorCode, String errorMsg) {
        // The failure goes out through the helper first; only then is the first-callback failure
        // timing reported and its entry removed.
        WvCnApiPluginHelper.executeFailedCallbackOnUiThread(wvCallbackContext, errorCode, errorMsg, false);
        apmReportFirstCallbackFailed(wvCallbackContext, errorCode, errorMsg);
    }

    /**
     * 通知 Web 端成功回调，这种方式适合大数据的获取，常规的查询交由其他回调处理
     * - 结果的构建与序列化在传入的线程池中执行
     *
     * @param executorService   线程池，用于执行数据拼接等操作
     * @param wvCallbackContext native 回调的 JS 方法（jsSuccessCallback）缓存数据
     * @param data              传输数据，必须可以序列化
     * @param callbackKeepAlive true：successAndKeepAlive  false：success(once)
     */
    public static void executeSuccessCallbackForBigData(
            @NonNull ExecutorService executorService,
            final WVCallBackContext wvCallbackContext,
            final Object data,
            final boolean callbackKeepAlive
    ) {
        if (wvCallbackContext != null) {
            // Building and serializing a large result runs on the caller's executor instead of the
            // UI thread. With a null context nothing is scheduled at all.
            ThreadUtil.runOnNonUiThreadSimple(executorService, new Runnable() {
                @Override
                public void run() {
                    try {
                        WvCnBigDataResult resultModel = WvCnApiPluginHelper.buildSuccessResultForBigData(data);

                        String resultString = resultModel.toJsonString();

                        // success/successAndKeepAlive is called from the worker thread here, not
                        // posted to the UI thread.
                        if (callbackKeepAlive) {
                            wvCallbackContext.successAndKeepAlive(resultString);
                        } else {
                            wvCallbackContext.success(resultString);
                        }
                        apmReportFirstCallbackSuccess(wvCallbackContext);
                    } catch (Exception e) {
                        // Logs the wrapped cause when there is one, e.g. the underlying error of a
                        // serialization wrapper exception.
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        CLog.e(LOG_MODULE, "queryAllTaskList-executeSuccessCallbackForBigData-异常 " + cause.getMessage());
                        e.printStackTrace();
                        // The page still receives a reply: a failed result with empty code and
                        // message, which also removes the APM entry as a failure.
                        handlerSimpleFailedResult(wvCallbackContext);
                    }
                }
            });
        }
    }

    /**
     * 执行成功回调，同 {@link #executeSuccessCallbackOnUiThread(String, WVCallBackContext, Object)}
     * 仅适用于执行一次的接口
     */
    public static void executeSuccessCallbackOnUiThread(String action, WVCallBackContext wvCallbackContext) {
        executeSuccessCallbackOnUiThread(action, wvCallbackContext, null);
    }

    /**
     * 将大数据结果格式化为可直接拼入 JS 的字符串
     *
     * @param bigDataResult 结果数据
     */
    public static String formatJsResultString(WvCnBigDataResult bigDataResult) {
        // Mutates the passed result, adding ret = HY_SUCCESS before serializing it.
        bigDataResult.addData("ret", "HY_SUCCESS");
        String resultJsonString = bigDataResult.toJsonString();

        String result = formatJsonString(resultJsonString);

        return result;
    }

    private static String formatJsonString(String param) {
        if (param.contains("\u2028")) {
            try {
                param = param.replace("\u2028", "\\u2028");
            } catch (Exception e) {
            }
        }
        if (param.contains("\u2029")) {
            try {
                param = param.replace("\u2029", "\\u2029");
            } catch (Exception e) {
            }
        }
        return param.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 通知 Web 端：入参为空的情况，不符合预期
     */
    public static void handlerParamNullResult(WVCallBackContext wvCallbackContext) {
        if (wvCallbackContext == null) {
            return;
        }
        // The failure payload is delivered through success(), so the page's success callback
        // receives it and must check the result code.
        wvCallbackContext.success(
                WvCnApiPluginHelper.buildFailedResult(
                        "HY_PARAM_ERR",
                        "params is null"
                ).toJsonString()
        );
        apmReportFirstCallbackFailed(wvCallbackContext, "HY_PARAM_ERR", "params is null");
    }

    /**
     * 通知JS端：失败结果（空错误码与错误信息），参考 {@link #handlerSimpleSuccessResult(Object, WVCallBackContext)}
     */
    public static void handlerSimpleFailedResult(WVCallBackContext wvCallbackContext) {
        if (wvCallbackContext == null) {
            return;
        }
        // Same channel as handlerParamNullResult, but with empty code and message, and APM also
        // gets empty strings.
        wvCallbackContext.success(
                WvCnApiPluginHelper.buildFailedResult("", "").toJsonString()
        );
        apmReportFirstCallbackFailed(wvCallbackContext, "", "");
    }

    /**
     * 同 {@link #executeSuccessCallbackOnUiThread(String, WVCallBackContext, Object)}
     * 仅适用于执行一次的接口
     */
    public static void handlerSimpleSuccessResult(Object data, WVCallBackContext wvCallbackContext) {
        if (wvCallbackContext == null) {
            return;
        }
        // Single-shot success; the context is not kept alive after this.
        wvCallbackContext.success(
                WvCnApiPluginHelper.buildSuccessResult(data)
        );
        apmReportFirstCallbackSuccess(wvCallbackContext);
    }

    /**
     * Scans only methods declared directly on the runtime class, so annotated methods inherited
     * from a superclass are not registered. Invalid declarations are logged and skipped instead of
     * failing. Synchronized so that concurrent first calls scan only once.
     */
    private synchronized void initPluginAction() {
        if (pluginInitialized) {
            return;
        }
        Method[] methods = getClass().getDeclaredMethods();
        for (Method method : methods) {
            CnUniBridgeAction annotation = method.getDeclaredAnnotation(CnUniBridgeAction.class);
            if (annotation == null || TextUtils.isEmpty(annotation.action())) {
                continue;
            }

            // The first method seen for an action is kept. getDeclaredMethods has no defined
            // order, so among duplicates the one that wins is not fixed.
            if (actionMap.containsKey(annotation.action())) {
                CLog.e(LOG_MODULE, "CnUniJsBridge[" + getClass().getName() + "]: " + annotation.action() + "已存在！");
                continue;
            }

            // 增加入参拼装
            String[] paramList = annotation.paramList();
            Class<?>[] paramTypes = method.getParameterTypes();
            if (paramList == null || paramList.length == 0) {
                // Without paramList, the method must be exactly (JSONObject, WVCallBackContext),
                // because executeWithAPM then passes the parsed params and the context
                // positionally.
                if (paramTypes.length != 2 || paramTypes[0] != JSONObject.class || paramTypes[1] != WVCallBackContext.class) {
                    CLog.e(LOG_MODULE, "CnUniJsBridge[" + getClass().getName() + "]: " + annotation.action() + "JSON参数不满足要求或没有声明 paramList！");
                    continue;
                }
            } else {
                // With paramList, each declared parameter needs one name. Types are not checked
                // here.
                if (paramList.length != paramTypes.length) {
                    CLog.e(LOG_MODULE, "CnUniJsBridge[" + getClass().getName() + "]: " + annotation.action() + "paramList 长度不匹配，跳过！");
                    continue;
                }
            }

            actionMap.put(annotation.action(), method);
        }
        // Set only after the map is filled, so isNeedApm and executeWithAPM see either no actions
        // or the full set.
        pluginInitialized = true;
    }

    /**
     * 统计执行时长，执行异常
     */
    @Override
    protected boolean execute(final String action, final String params, WVCallBackContext callbackContext) {
        // The one start time feeds both requestRt here and callbackRt in the callback reports.
        long startTime = System.currentTimeMillis();

        boolean isNeedApm = isNeedApm(action);
        if (isNeedApm) {
            // callbackContext 为 null 时无法与后续回调对应，因此不记录
            if (callbackContext != null) {
                // Registered before the method runs, because the method may call back
                // synchronously and the report helpers need the entry to exist.
                apmDataMap.put(callbackContext.hashCode(), new WvAPMData(action, startTime));
            }
        }

        boolean result = false;
        try {
            result = executeWithAPM(action, params, callbackContext);
        } catch (Exception e) {
            final long rt = System.currentTimeMillis() - startTime;
            if (callbackContext != null) {
                // A thrown invocation drops the pending entry so no callback report follows for
                // it.
                apmDataMap.remove(callbackContext.hashCode());
            }
            // Exceptions are reported even for actions without monitoring. The method then returns
            // false, the initial value of result.
            MonitorAdaptor.commitMonitorAlarmFail("Page_bridge_api", "bridgeExecute", new JSONObject() {{
                put("module", WvCnApiPlugin.this.getClass().getSimpleName());
                put("action", action);
                put("requestRt", rt);
            }}.toJSONString(), "EXCEPTION", e.getMessage());
            return result;
        }

        final long rt = System.currentTimeMillis() - startTime;
        // A successful execute is reported only for monitored actions. Unknown actions also reach
        // this point, with result false.
        if (isNeedApm) {
            MonitorAdaptor.commitMonitorAlarmSuccess("Page_bridge_api", "bridgeExecute", new JSONObject() {{
                put("module", WvCnApiPlugin.this.getClass().getSimpleName());
                put("action", action);
                put("requestRt", rt);
            }}.toJSONString());
        }

        return result;
    }

    /**
     * 对接口方法进行拦截处理
     *
     * @param action          页面调用的 JavaScript 方法名
     * @param params          传递的 JSON 字符串参数
     * @param callbackContext js回调回来的context
     */
    protected boolean executeWithAPM(
            final String action,
            final String params,
            WVCallBackContext callbackContext
    ) throws InvocationTargetException, IllegalAccessException {
        boolean result = false;

        // Lazy initialization, so the method scan happens on the first bridge call and not at
        // construction.
        if (!pluginInitialized) {
            initPluginAction();
        }
        // action 未定义
        if (!actionMap.containsKey(action)) {
            return result;
        }

        // May yield null for missing params. The paramList branch guards this, while the
        // JSONObject branch passes it through unchanged.
        JSONObject jsonObject = JSON.parseObject(params);
        Method method = actionMap.get(action);

        CnUniBridgeAction annotation = method.getDeclaredAnnotation(CnUniBridgeAction.class);
        String[] paramList = annotation.paramList();
        Class<?>[] paramTypes = method.getParameterTypes();
        if (paramList == null || paramList.length == 0) {
            method.invoke(this, jsonObject, callbackContext);
        } else {
            Object[] objects = new Object[paramList.length];
            for (int i = 0; i < paramList.length; i++) {
                // Any slot whose declared type is WVCallBackContext receives the context, and the
                // name listed at that position is ignored.
                if (paramTypes[i] == WVCallBackContext.class) {
                    objects[i] = callbackContext;
                } else {
                    // Values are looked up by name and converted to the declared type. Example:
                    // paramList {"id","cb"} on (String, WVCallBackContext) with params {"id":"7"}
                    // invokes the method with ("7", callbackContext). A missing key gives null.
                    objects[i] = jsonObject == null ? null : jsonObject.getObject(paramList[i], paramTypes[i]);
                }
            }
            method.invoke(this, objects);
        }
        // true only means the method was invoked. Any exception it throws arrives as
        // InvocationTargetException in execute.
        result = true;


        return result;
    }

    /**
     * 优先通过 ApplicationContext 获取字符串资源
     */
    public final String getAppString(@StringRes int stringId) {
        Context context = getContext();
        // Falls back to the plugin context if no application context is available.
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext.getString(stringId) : context.getString(stringId);
    }

    @Override
    public Context getContext() {
        Context resultContext;
        // With a web view, its context is used and a MutableContextWrapper is unwrapped to its
        // base context. If mContext itself is a MutableContextWrapper, or there is no web view,
        // the superclass lookup decides.
        if (mWebView != null && !(mContext instanceof MutableContextWrapper)) {
            if (mWebView.getContext() instanceof MutableContextWrapper) {
                // 取 MutableContextWrapper 包装的实际 Context
                resultContext = ((MutableContextWrapper) mWebView.getContext()).getBaseContext();
            } else {
                resultContext = mWebView.getContext();
            }
        } else {
            resultContext = super.getContext();
        }
        return resultContext;
    }

    @Override
    public void initialize(Context context, IWVWebView webView) {
        if (webView != null) {
            // The web view's context takes precedence over the context argument whenever a web
            // view is given.
            mContext = webView.getContext();
        } else {
            mContext = context;
        }
        mWebView = webView;
    }

    /**
     * True only for registered actions whose annotation enables monitoring. Unknown actions are
     * never monitored, so execute stores no entry for them.
     */
    protected boolean isNeedApm(String action) {
        if (!pluginInitialized) {
            initPluginAction();
        }
        boolean result = false;
        if (actionMap.containsKey(action)) {
            Method method = actionMap.get(action);
            CnUniBridgeAction methodAnnotation = method.getDeclaredAnnotation(CnUniBridgeAction.class);
            if (methodAnnotation != null && methodAnnotation.isNeedMonitor()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 执行成功回调，同 {@link #executeSuccessCallbackOnUiThread(String, WVCallBackContext, Object, boolean)}
     * 仅适用于执行一次的接口
     */
    public static void executeSuccessCallbackOnUiThread(String action, WVCallBackContext wvCallbackContext, Object data) {
        // Defaults to a single-shot callback.
        executeSuccessCallbackOnUiThread(action, wvCallbackContext, data, false);
    }

    /**
     * 执行失败回调，封装方法不进行 try-catch
     *
     * @param wvCallbackContext 回调context
     * @param resultCode        结果码
     * @param resultMessage     结果消息
     * @param callbackKeepAlive 是否保持回调
     */
    public static void executeFailedCallbackOnUiThread(WVCallBackContext wvCallbackContext, String resultCode, String resultMessage, boolean callbackKeepAlive) {
        WvCnApiPluginHelper.executeFailedCallbackOnUiThread(wvCallbackContext, resultCode, resultMessage, callbackKeepAlive);
        apmReportFirstCallbackFailed(wvCallbackContext, resultCode, resultMessage);
    }

    /**
     * 执行成功回调，封装方法不进行 try-catch
     *
     * @param action            执行的bridge
     * @param wvCallbackContext native 回调的 JS 方法（jsSuccessCallback）缓存数据
     * @param data              传输数据，必须可以序列化
     * @param callbackKeepAlive 是否保持回调
     */
    public static void executeSuccessCallbackOnUiThread(String action, WVCallBackContext wvCallbackContext, Object data, boolean callbackKeepAlive) {
        // The APM timing is taken when the helper returns, not when the page actually handles the
        // result.
        WvCnApiPluginHelper.executeSuccessCallbackOnUiThread(action, wvCallbackContext, data, callbackKeepAlive);
        apmReportFirstCallbackSuccess(wvCallbackContext);
    }

    /**
     * 执行失败回调，模板代码封装
     *
     * @param resultCode        结果码
     * @param resultMessage     结果消息
     * @param wvCallbackContext 回调context
     */
    public static void handlerSimpleFailedResult(String resultCode, String resultMessage, WVCallBackContext wvCallbackContext) {
        // Delegates with no extra data.
        handlerSimpleFailedResult(resultCode, resultMessage, null, wvCallbackContext);
    }

    /**
     * 执行失败回调，模板代码封装
     *
     * @param resultCode        结果码
     * @param resultMessage     结果消息
     * @param data              回调数据
     * @param wvCallbackContext 处理context
     */
    public static void handlerSimpleFailedResult(String resultCode, String resultMessage, Object data, WVCallBackContext wvCallbackContext) {
        if (wvCallbackContext == null) {
            return;
        }
        // Code, message and optional data travel in one failed payload through success(), as in
        // the other failure helpers.
        wvCallbackContext.success(
                WvCnApiPluginHelper.buildFailedResult(resultCode, resultMessage, data).toJsonString()
        );
        apmReportFirstCallbackFailed(wvCallbackContext, resultCode, resultMessage);
    }
}
