// Stand-in for the older security SDK's device-risk data; the stand-in has none.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String key, String value);
}
