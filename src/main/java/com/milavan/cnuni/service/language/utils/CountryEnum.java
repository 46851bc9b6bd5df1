/*
 * Assigns each listed country code a hemisphere, fixed at construction: SG is Equator, BR, AR, AU,
 * CL, NZ and ZA are Southern, and the rest are Northern.
 */
package com.milavan.cnuni.service.language.utils;

public enum CountryEnum {/*南北半球*/
    US(CountryHemisphereTypeEnum.Northern),
    MX(CountryHemisphereTypeEnum.Northern),
    LA(CountryHemisphereTypeEnum.Northern),
    FR(CountryHemisphereTypeEnum.Northern),
    RU(CountryHemisphereTypeEnum.Northern),
    BR(CountryHemisphereTypeEnum.Southern),
    AR(CountryHemisphereTypeEnum.Southern),
    AU(CountryHemisphereTypeEnum.Southern),
    CL(CountryHemisphereTypeEnum.Southern),
    NZ(CountryHemisphereTypeEnum.Southern),
    ZA(CountryHemisphereTypeEnum.Southern),
    SG(CountryHemisphereTypeEnum.Equator),
    ES(CountryHemisphereTypeEnum.Northern),
    ;

    private final CountryHemisphereTypeEnum hemisphereType;

    CountryEnum(CountryHemisphereTypeEnum hemisphereType) {
        this.hemisphereType = hemisphereType;
    }

    /**
     * Codes are matched by constant name, so Enum.valueOf throws IllegalArgumentException for a
     * code that is not listed or not in upper case, such as "sg".
     */
    public CountryHemisphereTypeEnum getHemisphereType() {
        return hemisphereType;
    }
}
