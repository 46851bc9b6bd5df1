package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.update.mobile.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNUpdateMobileData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.update.mobile";
    private String sessionId;
    private String mobile;
    private boolean grab;
}
