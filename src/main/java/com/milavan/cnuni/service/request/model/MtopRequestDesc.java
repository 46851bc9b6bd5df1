/*
 * Runtime-retained annotation for types, readable by reflection, declaring a request data version
 * that defaults to 1.
 */
package com.milavan.cnuni.service.request.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MtopRequestDesc {

    int requestDataVersion() default 1;

}
