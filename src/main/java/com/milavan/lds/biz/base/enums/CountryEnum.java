/*
 * Tags each country constant with one fixed CountryHemisphereTypeEnum value, set once in the
 * constructor and read back through getHemisphereType; six constants are Northern, six Southern
 * and one Equator.
 */
package com.milavan.lds.biz.base.enums;

/**
 * @Desc 国家配置
 */
public enum CountryEnum {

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
    /**
     * SG is the only constant with Equator, the third value besides Northern and Southern.
     */
    SG(CountryHemisphereTypeEnum.Equator),
    /**
     * ES is Northern although it is declared after the Southern group, so declaration order and
     * ordinal() do not group countries by hemisphere.
     */
    ES(CountryHemisphereTypeEnum.Northern),
    ;

    /**
     * 半球属性
     */
    private final CountryHemisphereTypeEnum hemisphereType;

    /**
     * 构造函数
     *
     * @param hemisphereType 半球属性
     */
    CountryEnum(CountryHemisphereTypeEnum hemisphereType) {
        this.hemisphereType = hemisphereType;
    }

    /**
     * 获取半球属性
     *
     * @return 半球属性
     */
    public CountryHemisphereTypeEnum getHemisphereType() {
        return hemisphereType;
    }

}
