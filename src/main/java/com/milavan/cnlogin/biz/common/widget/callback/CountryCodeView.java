/*
 * Contract for a view that supplies a country domain string, possibly null.
 */
package com.milavan.cnlogin.biz.common.widget.callback;

import androidx.annotation.Nullable;

public interface CountryCodeView {
    @Nullable
    String getCountryDomain();
}
