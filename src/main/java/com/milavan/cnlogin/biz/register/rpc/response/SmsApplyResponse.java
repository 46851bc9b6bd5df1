/*
 * Result body parsed from the SMS and email check-code send requests.
 */
package com.milavan.cnlogin.biz.register.rpc.response;

import androidx.annotation.Keep;

@Keep
public class SmsApplyResponse {
    public String sdkSessionId;
    public String sendSmsResult;
    public String sendType;
    public String codeLength;
}
