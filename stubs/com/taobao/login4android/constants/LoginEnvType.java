// Stand-in for the sign-in SDK's environment names (com.taobao.login4android.constants.LoginEnvType).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE, PRE, DEV
}
