package com.milavan.cnlogin.base.service.session.login4android.constants;

public enum LoginEnvType {
    ONLINE, PRE, DEV
}
