package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.select.account.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNSelectAccountData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.select.account";
    private String sessionId;
    private String accountId;
}
