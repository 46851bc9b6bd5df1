package com.milavan.wenger_init.model.response;

/** A product of the platform: its code, name and device kind. */
public class GetProductInfoResponse {
    public String productCode;
    public String productName;
    public String nodeType;
}
