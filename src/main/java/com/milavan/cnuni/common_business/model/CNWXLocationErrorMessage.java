/*
 * Mutable holder that pairs a location error code with its message. Both are strings that stay
 * null until their setters are called, and neither is validated.
 */
package com.milavan.cnuni.common_business.model;

public class CNWXLocationErrorMessage {
    public String getLocationErrorCode() {
        return locationErrorCode;
    }

    public String getLocationErrorMsg() {
        return locationErrorMsg;
    }

    public void setLocationErrorCode(String locationErrorCode) {
        this.locationErrorCode = locationErrorCode;
    }

    public void setLocationErrorMsg(String locationErrorMsg) {
        this.locationErrorMsg = locationErrorMsg;
    }



    private String locationErrorCode;
    private String locationErrorMsg;
}
