package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.sso.login.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNSsoLoginData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.sso.login";
    private String appKey;
    private String cnToken;
}
