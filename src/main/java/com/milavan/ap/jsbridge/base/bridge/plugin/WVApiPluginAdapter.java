/*
 * Dispatches H5 bridge calls to a plugin's own methods by reflection and reports their results.
 * The constructor scans the plugin class once and maps every name in each WindVaneAction
 * annotation to its method. execute wraps doExecute, which looks up the action, builds a
 * WvActionParam, checks the params and callback, then runs the method on the calling thread or a
 * new thread. Action methods report back through handlerSuccessResult and handlerFailedResult.
 * These pass the result to WindvaneUtils and, if the annotation asks, log the elapsed time.
 */
package com.milavan.ap.jsbridge.base.bridge.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.annotation.NonNull;

import com.milavan.ap.base.callback.CompleteCallback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.MethodInfo;
import com.milavan.ap.jsbridge.base.bridge.model.WVApiPluginAdapterInitParam;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.util.WindvaneUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class WVApiPluginAdapter {
    private static final String TAG = "WVApiPluginAdapter";

    /**
     * Filled once by initMethodMap and only read afterwards. Several names may point at the same
     * MethodInfo.
     */
    private final Map<String, MethodInfo> methodMap = new HashMap<>();

    public WVApiPluginAdapterInitParam initParam;

    public WVApiPluginAdapter(WVApiPluginAdapterInitParam initParam) {
        this.initParam = initParam;

        initMethodMap();
    }

    /**
     * 根据action查找带WindVaneAction注解的方法并调用
     *
     * @param action                        调用H5方法时第一个参数
     * @param params                        调用H5方法时第二个参数
     * @param actionCallback                windvaneContext,H5调用原生的上下文
     * @param wvActionParamCompleteCallback 接收构建好的WvActionParam
     * @return action未找到或缺少必需的回调时返回false，否则返回true
     */
    public boolean doExecute(String action, String params, WVCallBackContext actionCallback, @NonNull CompleteCallback<WvActionParam> wvActionParamCompleteCallback) {
        String logTag = initParam.wvApiPluginCommon.getLogTag();

        // A name listed in no annotation yields null here and false to the caller, and H5 gets no
        // callback.
        MethodInfo methodInfo = methodMap.get(action);
        if (methodInfo == null) {
            ApLog.i(TAG, "doExecute", "action not found:" + action);
            return false;
        }

        WindVaneAction windVaneAction = methodInfo.windVaneAction;
        WvActionParam wvActionParam = WvActionParam.builder()
                .action(action)
                .actionAnno(windVaneAction)
                .params(params)
                .callback(actionCallback)
                .startTime(System.currentTimeMillis())
                .build();

        // Hands the param out before any check. If a later step throws, execute can still report
        // the failure with this param's annotation and start time.
        wvActionParamCompleteCallback.onCompleted(wvActionParam);

        // Blank covers null, empty and whitespace-only params. The call counts as handled (true)
        // although the method never runs, and H5 is told only when a callback exists.
        if (windVaneAction.isCheckParamEmpty() && StringUtils.isBlank(params)) {
            if (actionCallback != null) {
                handlerParamIsEmptyFail(wvActionParam, null);
            }

            return true;
        }

        // Runs after the empty-param check, so blank params with no callback return true without
        // this error log.
        if (windVaneAction.callbackRequired() && actionCallback == null) {
            ApLog.e(logTag, "doExecute", "回调函数不能为空，action=" + action);
            return false;
        }

        Method method = methodInfo.method;

        try {
            // With uiThread set, the method runs synchronously on whatever thread called execute.
            // Otherwise each call gets a fresh thread, and its result is reported from that
            // thread.
            if (windVaneAction.uiThread()) {
                runMethod(method, wvActionParam);
            } else {
                new Thread(() -> {
                    runMethod(method, wvActionParam);
                }).start();
            }
        } catch (Exception e) {
            ApLog.e(logTag, "doExecute", "反射调用Action方法发生异常2，action=" + action, e);
            handlerFailedResult(wvActionParam, ErrorCodeEnum.WINDVANE_INTERFACE_EXCEPTION.getValue(), e.getMessage(), null);
        }

        return true;
    }

    /**
     * 执行action，发生异常时以失败结果回调H5
     *
     * @param action          调用H5方法时第一个参数
     * @param params          调用H5方法时第二个参数
     * @param windvaneContext windvaneContext,H5调用原生的上下文
     * @return doExecute的结果，发生异常时返回true
     */
    public boolean execute(String action, String params, WVCallBackContext windvaneContext) {
        String logTag = initParam.wvApiPluginCommon.getLogTag();
        // One-element array so the lambda can keep the param built inside doExecute.
        WvActionParam[] wvActionParams = {null};
        try {
            return doExecute(action, params, windvaneContext, p -> wvActionParams[0] = p);
        } catch (Exception e) {
            ApLog.e(logTag, "execute", "发生异常，action=" + action, e);
            // Null only if doExecute threw before building its param. The fallback has no
            // annotation and a start time of 0.
            if (wvActionParams[0] == null) {
                wvActionParams[0] = WvActionParam.builder()
                        .action(action)
                        .params(params)
                        .callback(windvaneContext)
                        .build();
            }
            handlerFailedResult(wvActionParams[0], ErrorCodeEnum.WINDVANE_INTERFACE_EXCEPTION.getValue(), e.getMessage(), null);
            return true;
        }
    }

    public void handlerFailedResult(WvActionParam wvActionParam, String errorCode, String failureMessage, Object data) {
        handlerFailedResult(wvActionParam, errorCode, failureMessage, data, false);
    }

    public void handlerParamIsEmptyFail(WvActionParam wvActionParam, String failureMessage) {
        handlerFailedResult(wvActionParam, ErrorCodeEnum.PARAM_IS_EMPTY.getValue(), failureMessage, null);
    }

    public void handlerSuccessResult(WvActionParam wvActionParam, Object data) {
        handlerSuccessResult(wvActionParam, data, false);
    }

    public void handlerValidParamFail(WvActionParam wvActionParam, String failureMessage) {
        handlerFailedResult(wvActionParam, ErrorCodeEnum.INVALID_PARAM.getValue(), failureMessage, null);
    }

    /**
     * getDeclaredMethods covers the concrete plugin class alone, so annotated methods inherited
     * from a superclass are not registered.
     */
    public void initMethodMap() {
        Method[] declaredMethods = initParam.wvApiPlugin.getClass().getDeclaredMethods();
        if (ArrayUtils.isEmpty(declaredMethods)) {
            return;
        }

        for (Method declaredMethod : declaredMethods) {
            WindVaneAction annotation = declaredMethod.getAnnotation(WindVaneAction.class);
            if (annotation == null) {
                continue;
            }

            // Allows private and package-private action methods to be invoked.
            declaredMethod.setAccessible(true);
            MethodInfo methodInfo = new MethodInfo(declaredMethod, annotation);

            // If two methods list the same name, the one met last overwrites the other, and
            // getDeclaredMethods returns methods in no fixed order.
            for (String name : annotation.nameList()) {
                methodMap.put(name, methodInfo);
            }
        }
    }

    /**
     * Invokes the method with the param as its sole argument, so each action method must take
     * exactly one WvActionParam. Any other signature fails inside invoke and is reported like an
     * exception from the action.
     */
    public void runMethod(Method method, @NonNull WvActionParam wvActionParam) {
        String logTag = initParam.wvApiPluginCommon.getLogTag();

        try {
            method.invoke(initParam.wvApiPlugin, wvActionParam);
        } catch (Exception e) {
            // Unwraps the exception thrown by the action itself, so its message reaches H5 and the
            // log instead of the reflection wrapper's.
            Throwable throwable = e;
            if (throwable instanceof InvocationTargetException) {
                Throwable targetException = ((InvocationTargetException) throwable).getTargetException();
                if (targetException != null) {
                    throwable = targetException;
                }
            }

            ApLog.e(logTag, "runMethod", "反射调用Action方法发生异常，action=" + wvActionParam.action, throwable);

            handlerFailedResult(wvActionParam, ErrorCodeEnum.WINDVANE_INTERFACE_EXCEPTION.getValue(), throwable.getMessage(), null);
        }
    }

    /**
     * The lambda is given to WindvaneUtils; when called, and if the annotation enables it, it logs
     * the duration. For example, a call started at 1000 ms and logged at 1250 ms with fireEvent
     * set gives "[scan][KEEP] 耗时:250ms".
     */
    public void handlerFailedResult(WvActionParam wvActionParam, String errorCode, String failureMessage, Object data, boolean fireEvent) {
        String action = wvActionParam.action;
        long startTime = wvActionParam.startTime;

        WindvaneUtils.handlerFailedResult(errorCode, failureMessage, data, wvActionParam, fireEvent, s -> {
            if (wvActionParam.actionAnno.printInterfaceLog()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[").append(action).append("]");
                if (fireEvent) {
                    stringBuilder.append("[KEEP]");
                }
                stringBuilder.append(" 耗时:").append(System.currentTimeMillis() - startTime).append("ms");

                ApLog.i(TAG, "handlerFailedResult", stringBuilder.toString());
            }
        });
    }

    public void handlerSuccessResult(WvActionParam wvActionParam, Object data, boolean fireEvent) {
        String action = wvActionParam.action;

        // Without a callback there is nobody to answer, so nothing is sent and nothing is logged.
        if (wvActionParam.callback == null) {
            return;
        }

        long startTime = wvActionParam.startTime;

        WindvaneUtils.handlerSuccessResult(data, wvActionParam, fireEvent, s -> {
            if (wvActionParam.actionAnno.printInterfaceLog()) {
                StringBuilder stringBuilder = new StringBuilder();
                // Unlike the failure log, the success line also names the plugin class, in the
                // form Success[<plugin class>.<action>].
                String simpleName = initParam.wvApiPlugin.getClass().getSimpleName();
                stringBuilder.append("Success[").append(simpleName).append(".").append(action).append("]");
                if (fireEvent) {
                    stringBuilder.append("[KEEP]");
                }
                stringBuilder.append(" 耗时:").append(System.currentTimeMillis() - startTime).append("ms");

                ApLog.i(TAG, "handlerSuccessResult", stringBuilder.toString());
            }
        });
    }
}
