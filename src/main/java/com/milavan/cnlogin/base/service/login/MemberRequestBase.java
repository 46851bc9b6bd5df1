package com.milavan.cnlogin.base.service.login;

import java.io.Serializable;
import java.util.Map;

/** Fields every member-center request carries (BaseRpcTask.buildCommonParam fills them). */
public class MemberRequestBase implements Serializable {
    public String appName;
    public String sdkVersion;
    public String ttid;
    public String utdid;
    public String deviceId;
    public int site;
    public String locale;
    public Map<String, String> ext;
}
