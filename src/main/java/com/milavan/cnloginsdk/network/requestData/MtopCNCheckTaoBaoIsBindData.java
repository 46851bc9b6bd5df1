package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.check.tao.bao.is.bind.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNCheckTaoBaoIsBindData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.check.tao.bao.is.bind";
    private String bindType;
}
