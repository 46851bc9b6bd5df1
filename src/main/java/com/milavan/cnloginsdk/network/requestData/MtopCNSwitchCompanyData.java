package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.switch.company.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNSwitchCompanyData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.switch.company";
    private String sessionId;
    private Long employeeId;
    private String appKey;
}
