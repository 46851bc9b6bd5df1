package com.milavan.cs.supplychain;

import com.milavan.cs.constant.CountryEnum;

public class SupplyChainService {
    private static final String TAG = "SupplyChainService";
    private final SupplyChainDomain supplyChainDomain;

    private static final SupplyChainService INSTANCE = new SupplyChainService();

    public SupplyChainService() {
        // The supply chain id has the form "<ORG>_<COUNTRY>"
        String[] supplyChainIdSplit = "MILAVAN_ES".split("_");
        this.supplyChainDomain = new SupplyChainDomain();
        this.supplyChainDomain.id = "MILAVAN_ES";
        // "MILAVAN_ES" splits into ["MILAVAN", "ES"]. valueOf throws IllegalArgumentException if
        // ES is not a constant, and that would fail the static INSTANCE creation.
        this.supplyChainDomain.country = CountryEnum.valueOf(supplyChainIdSplit[1]);
    }

    public static SupplyChainService getInstance() {
        return INSTANCE;
    }

    public CountryEnum getCurrentCountry() {
        return supplyChainDomain.country;
    }

    /**
     * Returns the shared domain object itself, so its public fields are not copied.
     */
    public SupplyChainDomain getCurrentSupplyChainDomain() {
        return supplyChainDomain;
    }

    public String getCurrentSupplyChainId() {
        return getCurrentSupplyChainDomain().id;
    }
}
