package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.check.sns.code.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNCheckSnsCodeData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.check.sns.code";
    private String sessionId;
    private String securityCode;
    private String checkCode;
}
