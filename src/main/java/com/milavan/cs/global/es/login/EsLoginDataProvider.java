package com.milavan.cs.global.es.login;

import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.lds.biz.base.login.BaseLoginDataProvider;

/**
 * Login data for the Spanish app: Spain signs in on the European (DE) domain.
 */
public class EsLoginDataProvider extends BaseLoginDataProvider {

    @Override
    public CNDomainCountry getLdsDomainCode() {
        return CNDomainCountry.DE;
    }
}
