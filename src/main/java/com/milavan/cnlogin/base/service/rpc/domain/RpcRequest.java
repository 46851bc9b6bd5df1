package com.milavan.cnlogin.base.service.rpc.domain;

import java.util.ArrayList;
import java.util.List;

/** One gateway call: API name and version, flags, and its named parameters in order. */
public class RpcRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public boolean SHOW_LOGIN_UI = false;
    public int requestSite;
    public List<String> paramNames = new ArrayList<>();
    public List<Object> paramValues = new ArrayList<>();

    public void addParam(String name, Object value) {
        paramNames.add(name);
        paramValues.add(value);
    }
}
