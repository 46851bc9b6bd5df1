/*
 * Base for home services whose pages are web pages. It appends the app's current language to a
 * page URL as the clientLanguage query parameter and hands the result to a fragment as its url
 * argument.
 */
package com.milavan.cs.home.service;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.home.BaseHomeActivity;
import com.milavan.cs.language.LanguageUtil;

import java.util.Locale;

public abstract class BaseH5HomeService extends BaseHomeService {
    private static final String TAG = "BaseH5HomeService";
    public static final String URL_PARAM_LOCALE = "clientLanguage";
    public static final String SCAN_BIZ_SCENE = "scanBizScene";

    public abstract String getHomePageUrl(Activity activity) ;

    protected String getAndSetPageUrl(BaseHomeActivity activity, Fragment fragment, String urlKey) {
        String pageUrl;
        pageUrl = getPageUrl(activity, urlKey);
        setPageUrl(activity, fragment, pageUrl);
        return pageUrl;
    }

    /**
     * Falls back to en-US when the current language maps to no locale. Otherwise it joins language
     * and country, so zh and CN give zh-CN.
     */
    protected String getClientLanguage(Activity activity) {
        Locale locale = LanguageUtil
                .getLocaleByLanguage(LanguageUtil.getCurrentLanguage(activity));
        String lang = "en-US";

        if (locale != null) {
            lang = locale.getLanguage() + "-" + locale.getCountry();
        }
        return lang;
    }

    protected String getPageUrl(BaseHomeActivity activity, String urlKey) {
        CLog.i(TAG, "原始地址：" + urlKey);
        Uri localUri = Uri.parse(urlKey);
        Uri.Builder newPageUri = localUri.buildUpon();
        // Appends after any existing parameters, so page?a=1 becomes
        // page?a=1&clientLanguage=zh-CN.
        newPageUri.appendQueryParameter(URL_PARAM_LOCALE, getClientLanguage(activity));

        String url = newPageUri.toString();
        CLog.i(TAG, "新地址：" + url);
        return url;
    }

    protected void setPageUrl(BaseHomeActivity activity, Fragment fragment, String urlKey) {
        Bundle bundle = new Bundle();
        // setArguments replaces any earlier arguments bundle and must be called before the
        // fragment's state is saved.
        bundle.putString("url", urlKey);
        fragment.setArguments(bundle);
    }

}
