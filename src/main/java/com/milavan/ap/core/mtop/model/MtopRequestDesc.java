/*
 * Runtime-retained type annotation, readable by reflection, whose requestDataVersion defaults to 1
 * when omitted.
 */
package com.milavan.ap.core.mtop.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解用于mtop请求入参类额外属性追加，版本等自定义功能扩展点
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MtopRequestDesc {
    int requestDataVersion() default 1;
}
