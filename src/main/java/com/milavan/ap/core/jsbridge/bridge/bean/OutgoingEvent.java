/*
 * Data about one phone call, kept in public fields: numbers, number type, start time, task and
 * tracking codes, call log entries and extra JSON. The constants give the string codes for number
 * type, call direction and connection status.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.core.calllog.CallLogItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OutgoingEvent {

    /**
     * Codes for mobileType: "1" for a plain number, "2" for an encrypted one.
     */
    public static final String MOBILETYPE_ORIGIN = "1";
    public static final String MOBILETYPE_PRIVACY = "2";
	/**
	 * Call direction codes: "1" incoming and "2" outgoing.
	 */
	public static final String CALLTYPE_INCOMING="1";
	
	
    public static final String CALLTYPE_OUTGOING="2";
	
	/**
	 * Connection status codes: "1" connected, "0" not connected.
	 */
	public static final String CALL_STATUS_CONNECT="1";
	public static final String CALL_STATUS_NOT_CONNECT="0";
    /**
     * 外呼来电号码
     */
    public String phoneNumber;

    /**
     * 被叫号码
     */
    public String originPhoneNumber;

    /**
     * 来仓电话标签
     */
    public String origin;

    /**
     * 被叫号码类型 1，原始号码 2 加密的手机号
     */
    public String mobileType;


    /**
     * 开始时间
     */
    public long startTime;

    public String taskCode;

    public String trackingNumber;

    /**
     * True by default, so call logs are wanted unless a caller turns this off.
     */
    public boolean needCallLog = true;

    /**
     * 通话详情
     */
    public List<CallLogItem> callLogs = new ArrayList<>();
	

     /**
      * Free-form JSON that can be null; nothing in this class reads it.
      */
     public JSONObject extra;

    @NonNull
    @Override
    public String toString() {
        // Gives, for example, "T1 , 100 , 0" for tracking number T1, phone 100 and an unset start
        // time.
        return trackingNumber + " , " + phoneNumber + " , " + startTime;
    }
}
