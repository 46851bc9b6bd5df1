package com.milavan.cnlogin.base.service.login;

import java.io.Serializable;
import java.util.Map;

/** What an H5 page of the login flow is opened with. */
public class UrlParam implements Serializable {
    public String url;
    public String scene;
    public String token;
    public String ivScene;
    public String userid;
    public String loginId;
    public String loginType;
    public int site;
    public int requestCode;
    public boolean showSkipButton;
    public LoginParam loginParam;
    public Map<String, Object> ext;
}
