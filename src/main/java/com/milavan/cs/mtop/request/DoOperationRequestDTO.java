/*
 * Holds the parameters of a one-tap parcel operation and flattens them into a string map for the
 * mtop call through buildMtopParams. Each field goes under a key equal to its name. The
 * tracking-number list is encoded as JSON with JsonUtil, and the Boolean and Long fields are
 * encoded with toString. The completion flag uses hand-written accessors in place of Lombok's.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cs.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 一键操作类型
 * PICK_UP_SUCCESS 确认揽收
 * PICK_UP_MARK_EXCEPTION_TO_TASKGROUP 确认拒收
 */
@NoArgsConstructor
@Getter
@Setter
public class DoOperationRequestDTO implements MtopRequestDTO {

    /**
     * The two operationType values the class defines, matching the ones in its header comment.
     */
    public static final String OP_TYPE_PICKUP_SUCCESS = "PICK_UP_SUCCESS";
    public static final String OP_TYPE_PICKUP_MARK_EXCEPTION = "PICK_UP_MARK_EXCEPTION_TO_TASKGROUP";

    /**
     * 操作类型
     */
    private String operationType;

    /**
     * 包裹任务code
     */
    private String taskGroupCode;

    /**
     * 快递单号
     */
    private String trackingNumber;

    /**
     * 包裹任务下所有快递单号
     */
    private List<String> trackingNumberList;

    /**
     * 是否揽收完成
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean isCompletePickup;

    /**
     * 智能报单-箱号
     */
    private String signMailbox;

    /**
     * 智能报单-图片地址
     */
    private String signUrl;

    /**
     * 异常原因
     */
    private String abnormalReason;

    /**
     * 异常原因code
     */
    private String abnormalReasonCode;

    /**
     * 上传时间
     */
    private Long uploadTime;

    /**
     * Hand-written getter and setter for isCompletePickup, since the field-level annotations turn
     * Lombok's accessors off for it.
     */
    public Boolean getCompletePickup() {
        return isCompletePickup;
    }

    public void setCompletePickup(Boolean isCompletePickup) {
        this.isCompletePickup = isCompletePickup;
    }

    @Override
    public Map<String, String> buildMtopParams() {
        // Every key is always written; an unset field becomes a null value under its key rather
        // than a missing key.
        Map<String, String> map = new HashMap<>(10);
        map.put("operationType", operationType);
        map.put("taskGroupCode", taskGroupCode);
        map.put("trackingNumber", trackingNumber);
        map.put("trackingNumberList", JsonUtil.object2Json(trackingNumberList));
        // Boolean.TRUE is sent as "true" and Boolean.FALSE as "false"; when unset, the value stays
        // null.
        map.put("isCompletePickup", isCompletePickup == null ? null : isCompletePickup.toString());
        map.put("signMailbox", signMailbox);
        map.put("signUrl", signUrl);
        map.put("abnormalReason", abnormalReason);
        map.put("abnormalReasonCode", abnormalReasonCode);
        // Upload time goes out as its decimal millisecond value, for example 1500 becomes "1500".
        map.put("uploadTime", uploadTime == null ? null : uploadTime.toString());
        return map;
    }
}
