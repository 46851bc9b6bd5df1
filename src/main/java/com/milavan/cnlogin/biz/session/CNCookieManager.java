package com.milavan.cnlogin.biz.session;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.Collection;
import java.util.Map;

/**
 * Writes the cookies of a session (its ext entry "cookies": Set-Cookie strings, each with its
 * Domain) into the web view's cookie store, so that H5 pages run in the session.
 */
public class CNCookieManager {
    private static final String TAG = "cnm_login";
    private static final CNCookieManager INSTANCE = new CNCookieManager();

    public static CNCookieManager getInstance() {
        return INSTANCE;
    }

    public void writeCookie(Map<String, Object> ext, Context context) {
        if (ext == null) {
            return;
        }
        Object cookies = ext.get("cookies");
        Object[] list;
        if (cookies instanceof Collection) {
            list = ((Collection<?>) cookies).toArray();
        } else if (cookies instanceof Object[]) {
            list = (Object[]) cookies;
        } else {
            return;
        }
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            for (Object item : list) {
                if (item == null || TextUtils.isEmpty(item.toString())) {
                    continue;
                }
                String cookie = item.toString();
                String domain = domainOf(cookie);
                if (domain != null) {
                    manager.setCookie(domain, cookie);
                }
            }
            manager.flush();
        } catch (Exception e) {
            LogAdapter.e(TAG, "writeCookie failed", e);
        }
    }

    private static String domainOf(String cookie) {
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && "domain".equalsIgnoreCase(kv[0].trim()) && !kv[1].trim().isEmpty()) {
                return kv[1].trim();
            }
        }
        return null;
    }
}
