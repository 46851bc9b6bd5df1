/*
 * Carries a pre-operation on one tracking number within a task group, together with an upload
 * time. buildMtopParams turns the four fields into a string map, and each key is present even when
 * its value is null.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 运单预操作请求参数
 */
public class DoPreOperationRequestDTO implements MtopRequestDTO {
    /**
     * Has the same value as EsPickupParcelRequest.OPERATION_TYPE, but nothing here applies it to
     * operationType.
     */
    public static final String OP_TYPE_PRE_CHECK_PICKUP_TRACKING_NUMBER = "PICK_UP_SUCCESS";

    private String taskGroupCode;
    private String operationType;
    private String trackingNumber;
    private Long uploadTime;

    public String getOperationType() {
        return operationType;
    }

    public String getTaskGroupCode() {
        return taskGroupCode;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setTaskGroupCode(String taskGroupCode) {
        this.taskGroupCode = taskGroupCode;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }


    @Override
    public Map<String, String> buildMtopParams() {
        // A capacity of 5 gives a table of 8 slots with a resize threshold of 6, so the four
        // entries fit without resizing.
        Map<String, String> mtopParams = new HashMap<>(5);
        mtopParams.put("operationType", operationType);
        mtopParams.put("taskGroupCode", taskGroupCode);
        mtopParams.put("trackingNumber", trackingNumber);
        // Long.toString sends a time of 1500L as "1500", and a null time is kept as a null value
        // rather than the text "null".
        mtopParams.put("uploadTime", null == uploadTime ? null : uploadTime.toString());
        return mtopParams;
    }
}
