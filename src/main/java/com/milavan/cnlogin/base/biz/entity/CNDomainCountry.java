/*
 * Fixed set of country codes the provider can report as the domain country.
 */
package com.milavan.cnlogin.base.biz.entity;

public enum CNDomainCountry {
    China,
    AM,
    RU,
    DE,
    SG;
}
