/*
 * Response body for the country list: a default country plus grouped entries.
 */
package com.milavan.cnlogin.biz.common.biz.rpc.response;

import java.util.List;

public class CountryCodeResponse {

    public CountryEntity defaultCountry;
    public List<GroupedCountryEntity> countryCodes;
}
