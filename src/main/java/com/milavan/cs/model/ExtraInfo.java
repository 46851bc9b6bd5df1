package com.milavan.cs.model;

import com.milavan.cs.task.enums.EventNameEnum;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The fields of a station log entry beside its tag and message: event, outcome, the task it is
 * about, the gateway call it reports, and free business points. The uploader writes each one that
 * is set.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ExtraInfo {
    private EventNameEnum eventName;
    private String errorCode;
    private Boolean success;
    private Long rt;
    private String sourceErrorCode;
    private String sourceErrorMessage;
    private String eventLevel1;
    private String eventLevel2;
    private String eventLevel3;
    private String eventLevel4;
    private String taskCode;
    private String trackingNumber;
    private String mtopApi;
    private String mtopTraceId;
    private String mtopRequest;
    private String mtopResponse;
    private String supplyChainId;
    private Map<String, String> bizPoints;
}
