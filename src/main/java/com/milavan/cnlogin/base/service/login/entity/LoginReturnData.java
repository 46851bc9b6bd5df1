package com.milavan.cnlogin.base.service.login.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of a login call: on success data holds the session (CNUserResponseData as JSON); for
 * further steps h5Url/token/scene name the page to continue on.
 */
public class LoginReturnData implements Serializable {
    public String data;
    public String h5Url;
    public String token;
    public String scene;
    public int site;
    public String showLoginId;
    public String showNativeMachineVerify;
    public String hid;
    public String loginType;
    public Map<String, String> extMap;
}
