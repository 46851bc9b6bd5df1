package com.milavan.cnlogin.base.constants;

public enum RegisterType {
    SMS, EMAIL
}
