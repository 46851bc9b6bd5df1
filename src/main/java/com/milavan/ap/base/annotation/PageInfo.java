package com.milavan.ap.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <PageInfo(name = "", isMainPage = false)>
 * 允许使用注解 页面信息
 */
@Inherited
@Target({ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PageInfo {

    /**
     * 页面唯一标识
     */
    String name();


    /**
     * 是否为首页
     */
    boolean isMainPage() default false;
}
