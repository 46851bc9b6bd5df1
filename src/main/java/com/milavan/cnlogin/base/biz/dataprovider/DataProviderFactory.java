/*
 * Process-wide holder for one IDataProvider. setDataProvider must run first, since getDataProvider
 * throws IllegalStateException while the field is null; passing null clears it again.
 */
package com.milavan.cnlogin.base.biz.dataprovider;

import androidx.annotation.NonNull;

public class DataProviderFactory {
    private static IDataProvider dataProvider;
    
    @NonNull
    public static IDataProvider getDataProvider() {
        IDataProvider provider = dataProvider;
        if(provider == null) {
            throw new IllegalStateException("data provider is null,please init first");
        }
        return provider;
    }
    
    public static void setDataProvider(IDataProvider provider) {
        dataProvider = provider;
    }
}
