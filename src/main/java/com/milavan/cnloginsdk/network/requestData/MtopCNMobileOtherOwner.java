package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.mobile.other.owner.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNMobileOtherOwner extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.mobile.other.owner";
    private String sessionId;
    private String mobile;
}
