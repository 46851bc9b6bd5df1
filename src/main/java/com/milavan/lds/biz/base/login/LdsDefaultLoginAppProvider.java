/*
 * Configures the login SDK for this app: password login first, no registration, account history
 * shown, and a login page that opens as a fresh task. Agreement links follow the current app
 * language through CnProtocolUtil. The RPC instance id comes from the Mtop data provider.
 */
package com.milavan.lds.biz.base.login;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.ap.core.mtop.MtopDataProviderService;
import com.milavan.ap.core.util.LanguageUtils;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.lds.biz.base.login.protocol.CnProtocolUtil;

import java.util.Locale;

public class LdsDefaultLoginAppProvider extends DefaultAppProvider {

    public LdsDefaultLoginAppProvider(@NonNull Context context, @NonNull CNEnv cnEnv, @NonNull CNSite cnSite, @NonNull String ttid) {
        super(context, cnEnv, cnSite, ttid);
    }

    @Override
    public boolean alwaysPwdLoginPriority() {
        return true;
    }

    @Override
    public boolean enableRegister() {
        return false;
    }

    @Override
    public boolean isShowHistoryFragment() {
        return true;
    }

    @Override
    public int getLoginPageLaunchFlags() {
        // NEW_TASK together with CLEAR_TASK clears the existing task before the login page starts,
        // so Back does not return to pages opened before login.
        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    }

    @Nullable
    @Override
    public String getPrivacyProtocol() {
        Locale locale = LanguageUtils.getInstance().getCurrentAppLanguage();
        // The language is read on each call, so a switch made in the language sheet shows up in
        // the next lookup.
        return CnProtocolUtil.getPrivacyProtocol(locale.getLanguage());
    }

    @Nullable
    @Override
    public String getServiceProtocol() {
        Locale locale = LanguageUtils.getInstance().getCurrentAppLanguage();
        return CnProtocolUtil.getServiceProtocol(locale.getLanguage());
    }

    @NonNull
    @Override
    public String getRpcInstanceId() {
        return MtopDataProviderService.getDataProvider().getMtopInstance();
    }
}
