/*
 * Holds a supply chain's id and the country it serves.
 */
package com.milavan.cs.supplychain;

import com.milavan.cs.constant.CountryEnum;

public class SupplyChainDomain {
    public String id;
    public CountryEnum country;
}
