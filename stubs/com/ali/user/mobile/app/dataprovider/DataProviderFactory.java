// Stand-in for the sign-in SDK's settings holder (com.ali.user.mobile.app.dataprovider.DataProviderFactory):
// the host sets its IDataProvider; until then a default DataProvider answers.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static volatile IDataProvider dataProvider = new DataProvider();

    public static IDataProvider getDataProvider() {
        return dataProvider;
    }

    public static void setDataProvider(IDataProvider provider) {
        if (provider != null) {
            dataProvider = provider;
        }
    }

    public static Context getApplicationContext() {
        Context context = dataProvider.getContext();
        return context == null ? null : context.getApplicationContext();
    }
}
