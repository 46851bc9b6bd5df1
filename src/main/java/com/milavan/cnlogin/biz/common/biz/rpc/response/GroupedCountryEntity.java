/*
 * One group of countries listed under a shared index string.
 */
package com.milavan.cnlogin.biz.common.biz.rpc.response;

import java.util.List;

public class GroupedCountryEntity {
    public String index;
    public List<CountryEntity> countryCodeList;
}
