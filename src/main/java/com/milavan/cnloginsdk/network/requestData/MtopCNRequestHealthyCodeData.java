package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.request.healthy.code.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNRequestHealthyCodeData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.request.healthy.code";
    private String authResult;
}
