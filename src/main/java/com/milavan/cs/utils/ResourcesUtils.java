/*
 * Looks up strings and drawables by resource name at runtime, preferring a variant for the current
 * supply chain. getResource first tries "<supplyChainId>_<name>", lowercased for drawables, and
 * falls back to the plain name. getResourceOnce turns a name into an id with getIdentifier and
 * loads the value. Errors are logged and turned into fallbacks: null for drawables, the name
 * itself for string lookups by name, and an empty string for lookups by id.
 */
package com.milavan.cs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.supplychain.SupplyChainService;

public class ResourcesUtils {

    private static final String TAG = "ResourcesUtils";
    private static final String DEF_TYPE_STRING = "string";
    private static final String DEF_TYPE_DRAWABLE = "drawable";

    public static Drawable getDrawable(@NonNull String resourceName) {
        return getDrawable(CNUniApp.getInstance(), resourceName);
    }

    public static Drawable getDrawable(@NonNull Context context, @NonNull String resourceName) {
        try {
            Object obj = getResource(context, resourceName, DEF_TYPE_DRAWABLE);
            if (obj instanceof Drawable) {
                return (Drawable) obj;
            }
        } catch (Exception e) {
            CLog.e(TAG, "getDrawable errMsg:" + e.getMessage(),e);
        }
        return null;
    }

    /**
     * Returns "" instead of throwing when the id is missing or the lookup fails.
     */
    @NonNull
    public static String getString(@StringRes int id) {
        try {
            return CNUniApp.getInstance().getResources().getString(id);
        } catch (Exception e) {
            CLog.e(TAG, "getString by context errMsg:" + e.getMessage(),e);
            return "";
        }
    }

    @NonNull
    public static String getString(@NonNull String resourceName) {
        return getString(CNUniApp.getInstance(), resourceName);
    }



    @NonNull
    public static String getString(@NonNull Context context, @NonNull String resourceName) {
        try {
            Object obj = getResource(context, resourceName, DEF_TYPE_STRING);
            if (obj instanceof String) {
                return (String) obj;
            }
        } catch (Exception e) {
            CLog.e(TAG, "getString errMsg:" + e.getMessage(),e);
        }
        // Falls back to the name itself, so a missing key shows as its own text rather than null.
        return resourceName;
    }


    private static Object getResource(@NonNull Context context, @NonNull String resourceName, String defType) {
        try {
            Resources resources = context.getResources();
            if (resources == null) return null;

            // Example: chain id "A1" and name "Logo" give "A1_Logo", which becomes "a1_logo" for a
            // drawable; the plain fallback name is never lowercased.
            String fullResourceName = SupplyChainService.getInstance().getCurrentSupplyChainId() + "_" + resourceName;
            if (DEF_TYPE_DRAWABLE.equals(defType)) {
                fullResourceName = fullResourceName.toLowerCase();
            }

            Object obj = getResourceOnce(context, fullResourceName, defType);
            // When the chain-specific name has no resource, the plain name is tried, so a shared
            // default serves every chain.
            return (obj != null) ? obj : getResourceOnce(context, resourceName, defType);
        } catch (Exception e) {
            CLog.e(TAG, "getResource errMsg:" + e.getMessage(),e);
        }
        return null;
    }

    private static Object getResourceOnce(@NonNull Context context, @NonNull String resourceName, String defType) {
        try {
            Resources resources = context.getResources();
            if (resources == null) return null;

            int id = resources.getIdentifier(resourceName, defType, context.getPackageName());
            // getIdentifier returns 0 when this package has no resource of that name and type.
            if (id == 0) return null;

            if (DEF_TYPE_STRING.equals(defType)) {
                return resources.getString(id);
            } else if (DEF_TYPE_DRAWABLE.equals(defType)) {
                return resources.getDrawable(id);
            } else {
                // Any defType other than "string" or "drawable" is logged and yields null.
                CLog.w(TAG, "getResourceOnce. 无效类型：" + defType);
            }
        } catch (Exception e) {
            CLog.e(TAG, "getResourceOnce errMsg:" + e.getMessage(),e);
        }
        return null;
    }

}
