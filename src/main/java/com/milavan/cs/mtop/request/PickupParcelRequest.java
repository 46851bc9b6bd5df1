/*
 * Request payload for a quick parcel pickup, filled through the Lombok builder or created empty
 * and assigned field by field.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class PickupParcelRequest implements MtopRequestDTO {
    public static final String activityType = "RECEIVING";
    public static final String actionType = "QUICK_SIGN_IN";

    public String bizCode;
    public String action;
    public String activity;
    /**
     * The builder uses the current epoch milliseconds unless the caller sets a time.
     */
    @Builder.Default()
    public long operateTime = System.currentTimeMillis();
}
