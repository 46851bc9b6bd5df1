package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Asks for a product's information. */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.product.query")
public class GetProductInfoRequest implements IMTOPDataObject {
    public String productCode;

    public GetProductInfoRequest(String productCode) {
        this.productCode = productCode;
    }
}
