// Stand-in for the ZCache engine's resource request (com.taobao.zcache.ResourceRequest): the URL a
// web view asks for and the request's headers.
package com.taobao.zcache;

import java.util.Map;

public class ResourceRequest {
    private final String url;
    private final Map<String, String> header;

    public ResourceRequest(String url, Map<String, String> header) {
        this.url = url;
        this.header = header;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }
}
