package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.session.refresh.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNRefreshSidData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.session.refresh";
    private String refreshToken;
    private String appKey;
}
