/*
 * Base for named APIs whose actions are dispatched by string through reflection. On construction
 * it collects the methods marked with CnUniApiAction into a name-to-handler map. execute looks up
 * the handler, invokes it with the raw params string and callback, and converts any thrown error
 * into a fail result, while an unknown name raises UnknownActionException.
 */
package com.milavan.cnuni.service.bridge.base;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.basic.api.CnUniApiAction;
import com.milavan.cnuni.basic.exception.UnknownActionException;
import com.milavan.cnuni.basic.operation.UniCallback;
import com.milavan.cnuni.basic.operation.UniOperationResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseCnUniApi {
    /**
     * Filled only during construction and read afterwards. Each entry pairs the annotation, whose
     * sync flag execute reads, with the handler method.
     */
    private final Map<String, Pair<CnUniApiAction, Method>> actionHandlerMap = new ConcurrentHashMap<>();

    /**
     * Protected, so only subclasses can call it. Only methods declared on the
     * concrete class itself are scanned, not inherited ones.
     */
    protected BaseCnUniApi() {
        Method[] methods = getClass().getDeclaredMethods();
        for (Method method : methods) {
            CnUniApiAction annotation = method.getAnnotation(CnUniApiAction.class);
            if (annotation == null) {
                continue;
            }
            // only (String, UniCallback) -> UniOperationResult handlers are registered; first one wins
            Class<?>[] parameterTypes = method.getParameterTypes();
            // Types must match exactly, so a handler declared to return a subclass of
            // UniOperationResult, or taking any other parameter types, is silently left out.
            if (parameterTypes.length == 2 && method.getReturnType() == UniOperationResult.class &&
                    parameterTypes[0] == String.class && parameterTypes[1] == UniCallback.class) {
                // getDeclaredMethods has no guaranteed order, so when two handlers share a name,
                // which one is kept is not fixed.
                if (!actionHandlerMap.containsKey(annotation.name())) {
                    actionHandlerMap.put(annotation.name(), new Pair<>(annotation, method));
                }
            }
        }
    }

    public abstract String getName();

    public UniOperationResult<?> execute(String actionName, String params, UniCallback<?> callback) throws UnknownActionException {
        if (actionHandlerMap.containsKey(actionName)) {
            try {
                CnUniApiAction annotation = actionHandlerMap.get(actionName).first;
                UniOperationResult<?> uniOperationResult = (UniOperationResult<?>) actionHandlerMap.get(actionName).second.invoke(this, params, callback);
                // For a sync action the handler's return value is discarded and null is returned.
                return annotation.sync() ? null : uniOperationResult;
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                // InvocationTargetException wraps whatever the handler threw, so the message of
                // its cause is reported rather than the wrapper's.
                return UniOperationResult.fail("errorInfo", e.getCause() != null ? e.getCause().getLocalizedMessage() : e.getLocalizedMessage());
            } catch (Throwable tr) {
                tr.printStackTrace();
                return UniOperationResult.fail("errorInfo", tr.getLocalizedMessage());
            }
        }
        // The message lists the requested name and the JSON array of registered names.
        throw new UnknownActionException("不支持Action: " + actionName + ", " + JSON.toJSONString(actionHandlerMap.keySet()));
    }

    public Set<String> getSupportedActions() {
        // This is a live key view of the concurrent map, not a copy, so removing a name from it
        // removes that handler.
        return actionHandlerMap.keySet();
    }
}
