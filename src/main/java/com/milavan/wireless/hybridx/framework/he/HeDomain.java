package com.milavan.wireless.hybridx.framework.he;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Domain under which an API class's @HeMethod methods are registered ("domain.method").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HeDomain {
    String name();
}
