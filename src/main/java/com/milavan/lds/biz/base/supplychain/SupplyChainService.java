package com.milavan.lds.biz.base.supplychain;

import androidx.annotation.NonNull;

import com.milavan.lds.biz.base.enums.CountryEnum;

/**
 * 供应链相关信息
 *
 */
public class SupplyChainService {
    private static final String TAG = "SupplyChainService";
    /**
     * Eager singleton using the default id, so its country is always ES; the public constructors
     * still allow other instances.
     */
    private static final SupplyChainService INSTANCE = new SupplyChainService();
    private final SupplyChainDomain supplyChainDomain;

    public SupplyChainService() {
        this("MILAVAN_ES");
    }

    /**
     * id 形如 "MILAVAN_ES"，下划线后的部分为国家
     */
    public SupplyChainService(@NonNull String id) {
        String[] params = id.split("_");
        supplyChainDomain = new SupplyChainDomain();
        supplyChainDomain.id = id;
        // params[1] is the text between the first and second underscore, e.g. "MILAVAN_ES" gives
        // "ES". An id without an underscore throws ArrayIndexOutOfBoundsException, and a name with
        // no matching enum constant throws IllegalArgumentException.
        supplyChainDomain.country = CountryEnum.valueOf(params[1]);
    }


    public static SupplyChainService getInstance() {
        return INSTANCE;
    }

    public CountryEnum getCurrentCountry() {
        return supplyChainDomain.country;
    }

    public String getCurrentCountryName() {
        CountryEnum country = getCurrentCountry();
        if (country == null) {
            return "";
        }
        return country.name();
    }

    public SupplyChainDomain getCurrentSupplyChainDomain() {
        return supplyChainDomain;
    }

    public String getCurrentSupplyChainId() {
        return getCurrentSupplyChainDomain().id;
    }


}
