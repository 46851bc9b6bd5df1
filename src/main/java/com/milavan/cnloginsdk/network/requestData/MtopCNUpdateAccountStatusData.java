package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.update.account.status.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNUpdateAccountStatusData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.update.account.status";
    private String sessionId;
    private String status;
}
