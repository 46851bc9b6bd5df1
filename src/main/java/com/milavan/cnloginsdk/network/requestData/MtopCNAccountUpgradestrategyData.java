package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.account.upgradestrategy.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNAccountUpgradestrategyData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.account.upgradestrategy";
    private String sessionId;
}
