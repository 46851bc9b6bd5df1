/*
 * Values that can change at run time: locale, domain country and location, each exposed as a
 * setter and getter pair.
 */
package com.milavan.cnlogin.base.biz.dataprovider;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.biz.entity.Location;

import java.util.Locale;

/**
 * 运行的时候才会确定的数据
 */
public interface VariableProvider {
    /**
     * 设置Local
     */
    void setLocale(@NonNull Locale local);
    /**
     * 获取Locale
     */
    @NonNull
    Locale getLocale();

    void setDomainCountry(@NonNull CNDomainCountry device);
    /**
     * @return {@link CNDomainCountry} ，用来标志不同的国家
     * Define {@link CNDomainCountry#AM } Armenia -亚美尼亚
     */
    @NonNull
    CNDomainCountry getDomainCountry();

    void setLocation(Location locationKit);
    /**
     * @return 定位API;
     */
    Location getLocation();
}
