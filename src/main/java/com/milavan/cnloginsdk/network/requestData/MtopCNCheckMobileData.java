package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.check.mobile.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNCheckMobileData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.check.mobile";
    private String sessionId;
}
