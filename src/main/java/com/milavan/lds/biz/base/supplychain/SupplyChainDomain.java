/*
 * Plain mutable holder pairing a supply chain id with its country.
 */
package com.milavan.lds.biz.base.supplychain;

import com.milavan.lds.biz.base.enums.CountryEnum;

public class SupplyChainDomain {
    public CountryEnum country;
    public String id;

}
