/*
 * Holds the user's registration input as public fields that the register tasks fill and read.
 * toInfo and toSendOverSeaSMS each build a fresh instance with only some fields copied. The
 * serialized payload therefore carries just those fields, and the rest stay at their defaults.
 */
package com.milavan.cnlogin.biz.register.rpc.request;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class RegisterParam implements Serializable {
    public String nick;
    public String locale;
    public String checkCode;
    public String countryCode;
    public String mobileAreaCode;
    public String mobileNum;
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String companyName;
    public boolean haveCompany;
    public String thirdUserId;
    public String thirdType;
    public String sessionId;
    public String sendType;
    public String traceId;

    public String loginSourceType;
    public String loginSourcePage;
    public String loginSourceSpm;

    public String codeLength;
    public String smsSendType;

    /**
     * Extra key-value pairs that the tasks send as, or merge into, the "extra" parameter rather
     * than inside "info".
     */
    public Map<String, String> externParams;

    /**
     * Copies fifteen fields. haveCompany, traceId, the loginSource fields, codeLength, smsSendType
     * and externParams are left out, so callers set or send them separately.
     */
    public RegisterParam toInfo() {
        RegisterParam dataInfo = new RegisterParam();
        dataInfo.nick = nick;
        dataInfo.locale = locale;
        dataInfo.checkCode = checkCode;
        dataInfo.countryCode = countryCode;
        dataInfo.mobileAreaCode = mobileAreaCode;
        dataInfo.mobileNum = mobileNum;
        dataInfo.email = email;
        dataInfo.password = password;
        dataInfo.firstName = firstName;
        dataInfo.lastName = lastName;
        dataInfo.companyName = companyName;
        dataInfo.thirdUserId = thirdUserId;
        dataInfo.thirdType = thirdType;
        dataInfo.sessionId = sessionId;
        dataInfo.sendType = sendType;
        return dataInfo;
    }


    /**
     * Copies only the session, check code and phone fields: sessionId, checkCode, mobileAreaCode,
     * mobileNum and countryCode.
     */
    public RegisterParam toSendOverSeaSMS() {
        RegisterParam dataInfo = new RegisterParam();
        dataInfo.sessionId = sessionId;
        dataInfo.checkCode = checkCode;
        dataInfo.mobileAreaCode = mobileAreaCode;
        dataInfo.mobileNum = mobileNum;
        dataInfo.countryCode = countryCode;
        return dataInfo;
    }
}
