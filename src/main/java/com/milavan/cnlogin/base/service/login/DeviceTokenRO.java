/*
 * Holds a key and salt pair as plain public fields.
 */
package com.milavan.cnlogin.base.service.login;

public class DeviceTokenRO {
    public String key;
    public String salt;
}
