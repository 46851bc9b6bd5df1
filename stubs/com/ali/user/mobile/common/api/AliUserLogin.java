// Stand-in for the sign-in SDK's login settings (com.ali.user.mobile.common.api.AliUserLogin): the
// host's login filters (by order, run after a sign-in), the page customization, and a hook that may
// change the login page's intent before it opens (none unless set).
package com.ali.user.mobile.common.api;

import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.callback.DataCallback;
import com.ali.user.mobile.filter.LoginFilter;

import java.util.Map;
import java.util.TreeMap;

public class AliUserLogin {
    /** Changes the login page's intent before it opens. */
    public interface PreOpenLoginPageFilter {
        void handleIntent(Context context, Intent intent, DataCallback<Intent> callback);
    }

    private static final AliUserLogin INSTANCE = new AliUserLogin();
    private static final Map<Integer, LoginFilter> filters = new TreeMap<>();
    /** The host's login page customization. */
    public static LoginApprearanceExtensions mAppreanceExtentions;
    private PreOpenLoginPageFilter preOpenLoginPageFilter;

    public static AliUserLogin getInstance() {
        return INSTANCE;
    }

    public static synchronized void setLoginFilter(int order, LoginFilter filter) {
        if (filter == null) {
            filters.remove(order);
        } else {
            filters.put(order, filter);
        }
    }

    /** The filters in their order. */
    public static synchronized LoginFilter[] getLoginFilters() {
        return filters.values().toArray(new LoginFilter[0]);
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }

    public static LoginApprearanceExtensions getAppreanceExtentions() {
        return mAppreanceExtentions;
    }

    public PreOpenLoginPageFilter getPreOpenLoginPageFiler() {
        return preOpenLoginPageFilter;
    }
}
