/*
 * Pairs a reflected action method with its WindVaneAction annotation. The adapter stores one
 * shared instance under every name the annotation lists.
 */
package com.milavan.ap.jsbridge.base.bridge.model;

import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;

import java.lang.reflect.Method;

public class MethodInfo {
    public Method method;
    public WindVaneAction windVaneAction;

    public MethodInfo(Method method, WindVaneAction windVaneAction) {
        this.method = method;
        this.windVaneAction = windVaneAction;
    }

    public MethodInfo() {
    }
}
