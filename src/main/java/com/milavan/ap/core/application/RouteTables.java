package com.milavan.ap.core.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands ARouter the route tables that its route processor wrote for this app (module "app"), and
 * its own:
 * ARouter.init looks them up in its cache when it finds no dex to scan, as on a JVM.
 */
public final class RouteTables {

    /** this app's tables, and ARouter's own (its autowired service) */
    private static final String[] MODULES = {"app", "arouterapi"};

    private RouteTables() {
    }

    public static void register(Context context) {
        Set<String> tables = new HashSet<>();
        String[] kinds = {Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS};
        for (String module : MODULES) {
            for (String kind : kinds) {
                String name = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR + kind
                        + Consts.SEPARATOR + module;
                try {
                    Class.forName(name);
                    tables.add(name);
                } catch (ClassNotFoundException e) {
                    // this module has no table of this kind
                }
            }
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences prefs = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            prefs.edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
