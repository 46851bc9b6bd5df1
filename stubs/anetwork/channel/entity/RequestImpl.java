// Stand-in for the closed ANet network SDK: a plain request (GET unless a body or method is set).
package anetwork.channel.entity;

import anetwork.channel.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestImpl implements Request {
    private final String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public RequestImpl(String url) {
        this.url = url;
    }

    @Override
    public String getUrlString() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void setBody(byte[] body) {
        this.body = body;
        if (body != null && "GET".equals(method)) {
            method = "POST";
        }
    }
}
