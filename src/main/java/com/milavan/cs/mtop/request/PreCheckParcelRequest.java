/*
 * Carries a tracking number and operation type for a parcel pre-check request. A static lookup
 * maps a name string onto the nested operation enum, and the two-argument constructor fills both
 * type fields from one enum value.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cnuni.service.request.model.MtopRequestDesc;

@MtopRequestDesc()
public class PreCheckParcelRequest implements MtopRequestDTO {

    private String trackingNum;
    private String operateType;
    private String actionType;

    /**
     * Linear scan by exact, case-sensitive enum name. It returns null for null, unknown or
     * differently cased input, e.g. "transfer_parcel".
     */
    public static OperateTypeEnum getEnumByName(String name) {
        for (OperateTypeEnum ote : OperateTypeEnum.values()) {
            if (ote.name().equals(name)) {
                return ote;
            }
        }
        return null;
    }

    public PreCheckParcelRequest() {
    }

    public static enum OperateTypeEnum {
        GOT_PARCEL_SUCCESS,
        TRANSFER_PARCEL,
        DISPATCHED_GOT_PARCEL_SUCCESS
    }


	public String getActionType() {
		return actionType;
	}

	public String getOperateType() {
		return operateType;
	}

	public String getTrackingNum() {
		return trackingNum;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setTrackingNum(String trackingNum) {
		this.trackingNum = trackingNum;
	}

	/**
	 * operateType and actionType both receive the same enum name, and a null ote throws
	 * NullPointerException.
	 */
	public PreCheckParcelRequest(String trackingNum, OperateTypeEnum ote) {
		this.trackingNum = trackingNum;
		this.operateType=ote.name();
		this.actionType=ote.name();  
	}
    
    
    


}
