/*
 * Static pass-throughs to XoneBLM: each method hands its arguments unchanged to the XoneBLM method
 * of the same name and returns nothing, and the four string constants hold event code values.
 */
package com.milavan.cnuni.adapter.xone;

import com.milavan.wenger_apm.XoneBLM;

import java.util.Map;

public class XoneBLMAdapter{
    public static final String EVENT_FAIL = "FAILED";
    public static final String EVENT_SUCCESS = "NODE_EVENT_SUCCESS_CODE";
    public static final String EVENT_CANCEL = "CANCEL";
    public static final String PTECH_EVENT  = "PTECH_EVENT_CODE";

    /**
     * Unlike at, this also forwards eventType and eventDesc.
     */
    public static void o(String trackId, String bizType, String bizId, String eventType,String eventDesc, Map<String, Object> params){
        XoneBLM.o(trackId, bizType, bizId, eventType, eventDesc, params);
    }

    /**
     * 记录事件
     */
    public static void at(String trackId, String bizType, String bizId, Map<String, Object> params) {
        XoneBLM.at(trackId, bizType, bizId, params);
    }

    /**
     * 开启
     * @param trackId
     */
    public static void start(String trackId) {
        XoneBLM.start(trackId);
    }

    /**
     * 结束
     * @param trackId
     */
    public static void end(String trackId) {
        XoneBLM.end(trackId);
    }


    public static void i(final String tag, final String msg) {
        XoneBLM.i(tag, msg);
    }

}
