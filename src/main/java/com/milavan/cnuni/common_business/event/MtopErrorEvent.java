/*
 * Describes a failed request: a request type number, a return code and message, a system-error
 * flag, optional JSON data and an opaque request context. BaseEvent.copyProperties reads the code,
 * message and system-error flag from it. Every field stays mutable after construction.
 */
package com.milavan.cnuni.common_business.event;

import org.json.JSONObject;

public class MtopErrorEvent {

    /**
     * Held as a plain Object and only stored and returned; no code here interprets it.
     */
    private Object requestContext;
    private int requestType;
    private String retCode;
    private String retMsg;
    private boolean isSystemError;
    private JSONObject data;

    /**
     * Short form: not a system error and no data. retCode, retMsg and requestContext stay null
     * until their setters are called.
     */
    public MtopErrorEvent(int requestType) {
        this(requestType, false, null);
    }

    public MtopErrorEvent(
            int requestType,
            boolean isSystemError,
            JSONObject data) {
        this.requestType = requestType;
        this.isSystemError = isSystemError;
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public Object getRequestContext() {
        return requestContext;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isSystemError() {
        return isSystemError;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setRequestContext(Object requestContext) {
        this.requestContext = requestContext;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
