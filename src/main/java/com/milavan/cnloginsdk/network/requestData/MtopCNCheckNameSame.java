package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.check.name.same.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNCheckNameSame extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.check.name.same";
    private String sessionId;
}
