// Stand-in for the security SDK's device-risk ("security body") data; the stand-in has none.
package com.alibaba.wireless.security.open.securitybody;

import java.util.HashMap;

public interface ISecurityBodyComponent {
    String getSecurityBodyDataEx(String key, String value, String appKey, HashMap<String, String> paramMap, int requestType, int dataType);
}
