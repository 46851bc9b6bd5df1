/*
 * Runtime-retained method annotation carrying per-action options for bridge handlers: alias names,
 * a version code, and flags for parameter checks, thread choice, callback requirements and
 * logging.
 */
package com.milavan.ap.jsbridge.base.bridge.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface WindVaneAction {
    String[] nameList() default {};
    int versionCode() default 1;

    boolean isCheckParamEmpty() default true;

    boolean uiThread() default true;

    boolean callbackRequired() default false;

    /**
     * 当前方法所就行的回调是否必须在UiThread中
     */
    boolean callbackOnUiThread() default true;

    boolean printInterfaceLog() default true;

}
