/*
 * Extends the MTOP response base type with an opaque request context. Any object can ride along
 * with a response this way; it is held and returned unchanged.
 */
package com.milavan.cnuni.common_business.model;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class BaseOutDoWithRequestContext extends BaseOutDo {

    private Object requestContext;

    public Object getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(Object requestContext) {
        this.requestContext = requestContext;
    }

}
