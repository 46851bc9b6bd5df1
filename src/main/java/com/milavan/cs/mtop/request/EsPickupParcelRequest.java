/*
 * Carries a tracking number, a task code and an operation type in public fields, which can be set
 * through the Lombok builder or after no-arg construction.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class EsPickupParcelRequest implements MtopRequestDTO {
    /**
     * The builder does not copy this value into operateType, so callers must set that field
     * themselves.
     */
    public static final String OPERATION_TYPE = "PICK_UP_SUCCESS";

    public String trackingNum;
    public String taskCode;
    public String operateType;
}
