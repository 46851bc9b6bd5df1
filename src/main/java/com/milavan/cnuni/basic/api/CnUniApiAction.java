/*
 * Method annotation kept at runtime so reflection can read its name and sync flag; sync is false
 * unless given.
 */
package com.milavan.cnuni.basic.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface CnUniApiAction {
    String name();
    boolean sync() default false;
}
