// Stand-in for the carrier number-auth SDK's masked-phone info.
package com.mobile.auth.gatewayauth.model;

public class LoginPhoneInfo {
    private String phoneNumber;
    private String vendor;
    private String protocolName;
    private String protocolUrl;

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getProtocolName() { return protocolName; }
    public void setProtocolName(String protocolName) { this.protocolName = protocolName; }
    public String getProtocolUrl() { return protocolUrl; }
    public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
}
