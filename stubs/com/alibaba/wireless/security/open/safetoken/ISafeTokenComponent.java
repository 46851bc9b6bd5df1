// Stand-in for the security SDK's safe token store; the stand-in has none.
package com.alibaba.wireless.security.open.safetoken;

public interface ISafeTokenComponent {
    boolean saveToken(String appKey, String token, String extra, int tokenType);

    void removeToken(String key);

    String signWithToken(String key, byte[] value, int type);
}
