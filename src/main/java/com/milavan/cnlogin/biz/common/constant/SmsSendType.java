/*
 * Enumerates code delivery channels, each carrying a fixed type string that getType returns; SMS
 * carries a long code while the others carry lowercase words.
 */
package com.milavan.cnlogin.biz.common.constant;

public enum SmsSendType {
    /**
     * 短信
     */
    SMS("SMS_DEFAULT_OVER_SEA_SEND_CODE_SMS_ONLY"),
    /**
     * 语音
     */
    AUDIO("audio"),
    /**
     * whats_app
     */
    WHATS_APP("whatsapp");
    SmsSendType(String type){
        this.type = type;
    }

    private String type;

    public String getType(){
        return this.type;
    }
}
