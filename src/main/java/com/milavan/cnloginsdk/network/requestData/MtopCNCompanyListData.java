package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.company.list.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNCompanyListData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.company.list";
    private String sessionId;
    private String appKey;
}
