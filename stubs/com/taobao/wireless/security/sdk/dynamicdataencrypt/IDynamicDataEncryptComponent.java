// Stand-in for the older security SDK's device-key encryption; the stand-in has none.
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {
    String dynamicDecrypt(String value);

    String dynamicDecryptDDp(String value);

    String dynamicEncryptDDp(String value);
}
