package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.send.sns.code.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNSendSnsCodeData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.send.sns.code";
    private String sessionId;
    private String mobile;
}
