/*
 * Lists countries by two-letter code, each tied at construction to a CountryHemisphereTypeEnum
 * value that getHemisphereType returns unchanged. SG is the only Equator entry, and BR, AR, AU,
 * CL, NZ and ZA are the Southern ones.
 */
package com.milavan.cs.constant;

public enum CountryEnum {
    US(CountryHemisphereTypeEnum.Northern),     //美国
    MX(CountryHemisphereTypeEnum.Northern),     //墨西哥
    LA(CountryHemisphereTypeEnum.Northern),
    FR(CountryHemisphereTypeEnum.Northern),    //法国
    RU(CountryHemisphereTypeEnum.Northern),     //俄罗斯
    BR(CountryHemisphereTypeEnum.Southern),     // 巴西
    AR(CountryHemisphereTypeEnum.Southern),     // 阿根廷
    AU(CountryHemisphereTypeEnum.Southern),     //澳大利亚
    CL(CountryHemisphereTypeEnum.Southern),     //智利
    NZ(CountryHemisphereTypeEnum.Southern),     //新西兰
    ZA(CountryHemisphereTypeEnum.Southern),     //南非
    SG(CountryHemisphereTypeEnum.Equator),      //新加坡
    ES(CountryHemisphereTypeEnum.Northern);     //西班牙


    /**
     * Final and set once per constant by the constructor, so a country's hemisphere cannot change
     * at runtime.
     */
    private final CountryHemisphereTypeEnum hemisphereType;

    CountryEnum(CountryHemisphereTypeEnum hemisphereType) {
        this.hemisphereType = hemisphereType;
    }

    public CountryHemisphereTypeEnum getHemisphereType() {
        return hemisphereType;
    }
}
