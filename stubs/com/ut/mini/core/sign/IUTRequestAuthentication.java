// Stand-in for the UT tracking SDK's request signing (com.ut.mini.core.sign.IUTRequestAuthentication).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
