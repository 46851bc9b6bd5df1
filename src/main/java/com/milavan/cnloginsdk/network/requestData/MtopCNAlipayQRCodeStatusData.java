package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;
import lombok.EqualsAndHashCode;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data of the member API mtop.milavan.cnmember.alipay.q.r.code.status.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MtopCNAlipayQRCodeStatusData extends MtopCNBaseData implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnmember.alipay.q.r.code.status";
    private String token;
}
