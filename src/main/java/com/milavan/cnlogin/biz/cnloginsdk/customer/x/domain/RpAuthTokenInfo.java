/*
 * Mutable holder for an authentication token, a ticket id and a URL: three nullable strings with
 * plain getters and setters and no checks.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

public class RpAuthTokenInfo {
    private String authToken;
    private String ticketId;
    private String url;


    public String getAuthToken() {
        return authToken;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
