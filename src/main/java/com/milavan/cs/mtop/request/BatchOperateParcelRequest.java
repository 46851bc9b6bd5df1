/*
 * Request body for a batch parcel operation: task codes, tracking numbers, an operation type held
 * as the enum constant's name, an operation time and start and end coordinates as strings. Both
 * hand-written constructors stamp operateTime with the current time, and getEnumByName maps a
 * stored type string back to its constant.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import java.util.List;

import lombok.Data;
import lombok.experimental.SuperBuilder;

/**
 * @Description: Batch interface parameter body
 */
@MtopRequestDesc
@SuperBuilder
@Data
public class BatchOperateParcelRequest implements MtopRequestDTO {

    /* Delivery system unique taskId */
    private List<String> taskCodes;

    /* Package number */
    private List<String> trackingNums;

    /* Operation type */
    private String operateType;

    /* Current time of application */
    private Long operateTime;

    /* Starting point longitude */
    private String startLongitude;

    /* Starting point latitude */
    private String starLatitude;

    /* End point longitude */
    private String endLongitude;

    /* Endpoint latitude */
    private String endLatitude;

    /**
     * Objects built through the Lombok builder do not run this constructor, so there operateTime
     * is only what the builder set.
     */
    public BatchOperateParcelRequest() {
        this.operateTime = System.currentTimeMillis();
    }

    public BatchOperateParcelRequest(List<String> trackingNums, OperateTypeEnum operateType) {
        this.trackingNums = trackingNums;
        // The type is stored as its constant name, for example "TRANSFER_PARCEL"; a null
        // operateType throws here.
        this.operateType = operateType.name();
        this.operateTime = System.currentTimeMillis();
    }

    /**
     * Exact, case-sensitive match on the constant name; for example "GOT_PARCEL_SUCCESS" returns
     * that constant, while null or an unknown string returns null.
     */
    public static OperateTypeEnum getEnumByName(String operateTypeStr) {
        for (OperateTypeEnum typeEnum : OperateTypeEnum.values()) {
            if (typeEnum.name().equals(operateTypeStr)) {
                return typeEnum;
            }
        }
        return null;
    }

    /**
     * Operation type
     */
    public enum OperateTypeEnum {
        GOT_PARCEL_SUCCESS,
        TRANSFER_PARCEL
    }
}
