package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.login.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNLoginData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.login";
    private String havanaSsoToken;
    private String appKey;
    private String ext;
}
