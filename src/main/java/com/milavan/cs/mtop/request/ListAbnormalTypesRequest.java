/*
 * Carries the sopType that selects which abnormal types to list, and sends it as the single
 * "sopType" entry of buildMtopParams.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import java.util.HashMap;
import java.util.Map;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class ListAbnormalTypesRequest implements MtopRequestDTO {
    private String sopType;

    /**
     * Stores any string as given, without checking it against SopTypeEnum.
     */
    public ListAbnormalTypesRequest(String t) {
        this.sopType = t;
    }

    /**
     * name() turns TO_LOCKER into "TO_LOCKER". A null type throws NullPointerException.
     */
    public ListAbnormalTypesRequest(SopTypeEnum type) {
        this.sopType = type.name();
    }

    public enum SopTypeEnum {
        TO_DOOR, TO_LOCKER
    }

    @Override
    public Map<String, String> buildMtopParams() {
        Map<String, String> mtopParams = new HashMap<>(1);
        // A null sopType is stored as a null value, and the key is still present.
        mtopParams.put("sopType", sopType);
        return mtopParams;
    }

    public String getSopType() {
        return sopType;
    }

    public void setSopType(String sopType) {
        this.sopType = sopType;
    }
}
