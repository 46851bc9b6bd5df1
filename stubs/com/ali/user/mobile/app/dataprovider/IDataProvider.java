// Stand-in for the sign-in SDK's host settings (com.ali.user.mobile.app.dataprovider.IDataProvider):
// what the host app tells the sign-in SDK (app key, ttid, site, language, timeouts, button looks).
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import java.util.Locale;

public interface IDataProvider {
    Context getContext();

    String getAppkey();

    String getTTID();

    String getDeviceId();

    int getSite();

    int getMaxHistoryAccount();

    int getMtopTimeOutMS();

    Locale getCurrentLanguage();

    boolean isTaobaoApp();

    boolean isAppInBackground();

    boolean isForbidLoginFromBackground();

    boolean supportOneKeyRegister();

    int getBtnDrawable();

    int getBtnTextColor();

    int getCancelBtnDrawable();

    int getCancelBtnTextColor();
}
