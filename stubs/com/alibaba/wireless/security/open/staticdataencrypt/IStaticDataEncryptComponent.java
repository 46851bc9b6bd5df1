// Stand-in for the security SDK's static-key encryption; the stand-in has none.
package com.alibaba.wireless.security.open.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int type, String rawData, String alg, String mode);
}
