// Stand-in for the ZCache engine's resource answer (com.taobao.zcache.ResourceResponse): the body
// of an offline-package resource and its headers.
package com.taobao.zcache;

import java.util.Map;

public class ResourceResponse {
    private final byte[] data;
    private final Map<String, String> header;

    public ResourceResponse(byte[] data, Map<String, String> header) {
        this.data = data;
        this.header = header;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeader() {
        return header;
    }
}
