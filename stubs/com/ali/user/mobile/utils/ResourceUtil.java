// Stand-in for the sign-in SDK's resource helper (com.ali.user.mobile.utils.ResourceUtil): strings of
// the app by resource name, and the locale of the host's settings.
package com.ali.user.mobile.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class ResourceUtil {
    public static String getStringById(String name) {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static String getLocaleStr() {
        return DataProviderFactory.getDataProvider().getCurrentLanguage().toString();
    }
}
