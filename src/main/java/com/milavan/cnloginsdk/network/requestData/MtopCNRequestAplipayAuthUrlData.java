package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.request.aplipay.auth.url.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNRequestAplipayAuthUrlData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.request.aplipay.auth.url";
    private String authUrlRequest;
}
