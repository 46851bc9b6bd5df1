package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.i.v.token.verify.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNIVTokenVerifyData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.i.v.token.verify";
    private String sessionId;
    private String accountId;
    private String actionType;
    private String ivtoken;
}
