/*
 * Runtime-visible marker for bridge methods. It carries the action name the method handles, an
 * optional list of parameter names that defaults to empty, and a monitoring flag that defaults to
 * true.
 */
package com.milavan.cnuni.service.bridge.base.models;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CnUniBridgeAction {

    /**
     * action
     *
     * @return
     */
    public String action();

    /**
     * 参数列表
     *
     * @return
     */
    public String[] paramList() default {};

    /**
     * 是否需要监控
     *
     * @return
     */
    public boolean isNeedMonitor() default true;

}
