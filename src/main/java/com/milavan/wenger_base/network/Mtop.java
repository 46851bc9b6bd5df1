package com.milavan.wenger_base.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the gateway API (and its version) that a request class is sent to by HttpHelper. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mtop {
    String apiName();

    String apiVersion() default "1.0";
}
