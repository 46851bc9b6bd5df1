/*
 * Keeps two optional Boolean flags per route code in the SharedPreferences file ROUTE_EXTRA, under
 * keys made of a fixed prefix plus the route code. A lazily created singleton holds the
 * preferences handle, which stays null until initSp is called, so initSp must come before any read
 * or write. Each flag has three states: true, false, or unset, where unset means the key is absent
 * and reads back as null. Passing null to a setter removes the key. FeatureData bundles both
 * flags, and setFeatureData and getFeatureData hand each flag to its own setter or getter. Writes
 * use apply(), which updates memory at once and saves to disk in the background.
 */
package com.milavan.cs.auth.database.dao;

import android.content.Context;
import android.content.SharedPreferences;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * 路线的特殊功能配置, 按配送码保存在SharedPreferences中
 */
public class RouteExtraFeatureDao {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RouteExtraFeatureDao mInstance = null;
    public static final String SP_NAME = "ROUTE_EXTRA";
    private static final String PREFIX_SHOULD_WAIT_FOR_DELIVERY = "WT"; // 如: WT121263677286
    private static final String PREFIX_USE_OPTIMIZED_ROUTE = "OP"; // 如: OP121263677

    private SharedPreferences sharedPreferences;

    private RouteExtraFeatureDao() {
    }

    /**
     * The first check skips locking once the instance exists; the second check inside the lock
     * stops two threads from each creating one.
     */
    public static RouteExtraFeatureDao getInstance() {
        if (mInstance == null) {
            synchronized (RouteExtraFeatureDao.class) {
                if (mInstance == null) {
                    mInstance = new RouteExtraFeatureDao();
                }
            }
        }
        return mInstance;
    }

    /**
     *  初始化SP
     */
    public void initSp(Context context) {
        // MODE_PRIVATE limits the file to this app; calling this again simply replaces the handle.
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setFeatureData(String routeCode, FeatureData featureData) {
        setIfUseOptimizedRoute(routeCode, featureData.useOptimizedRoute);
        setIfShouldWaitForDelivery(routeCode, featureData.shouldWaitForDelivery);
    }

    public FeatureData getFeatureData(String routeCode) {
        FeatureData featureData = new FeatureData();
        featureData.useOptimizedRoute = getIfUseOptimizedRoute(routeCode);
        featureData.shouldWaitForDelivery = getIfShouldWaitForDelivery(routeCode);
        return featureData;
    }

    public Boolean getIfUseOptimizedRoute(String routeCode) {
        // The NOT_SET default marks an absent key; Boolean.parseBoolean yields true only for
        // "true" in any letter case and false for anything else.
        String smartRouteFlag = sharedPreferences.getString(getKeyUseOptimizedRoute(routeCode), "NOT_SET");
        // 未设置时返回null
        return "NOT_SET".equals(smartRouteFlag) ? null : Boolean.parseBoolean(smartRouteFlag);
    }

    public Boolean getIfShouldWaitForDelivery(String routeCode) {
        String waitForDeliveryFlag = sharedPreferences.getString(getKeyShouldWaitForDelivery(routeCode), "NOT_SET");
        return "NOT_SET".equals(waitForDeliveryFlag) ? null : Boolean.parseBoolean(waitForDeliveryFlag);
    }

    public void setIfUseOptimizedRoute(String routeCode, Boolean useOptimizedRoute) {
        if (useOptimizedRoute == null) {
            deleteKeyUseOptimizedRoute(routeCode);
        } else {
            // toString stores "true" or "false", which the getter parses back.
            sharedPreferences.edit().putString(getKeyUseOptimizedRoute(routeCode), useOptimizedRoute.toString()).apply();
        }
    }

    public void setIfShouldWaitForDelivery(String routeCode, Boolean shouldWait) {
        if (shouldWait == null) {
            deleteKeyShouldWaitForDelivery(routeCode);
        } else {
            sharedPreferences.edit().putString(getKeyShouldWaitForDelivery(routeCode), shouldWait.toString()).apply();
        }
    }

    public void deleteKeyShouldWaitForDelivery(String routeCode) {
        sharedPreferences.edit().remove(getKeyShouldWaitForDelivery(routeCode)).apply();
    }

    public void deleteKeyUseOptimizedRoute(String routeCode) {
        sharedPreferences.edit().remove(getKeyUseOptimizedRoute(routeCode)).apply();
    }

    /**
     * One editor collects every removal and applies them together, instead of two apply calls per
     * route code.
     */
    public void deleteRouteFeaturesByRouteCodes(String[] routeCodes) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String routeCode : routeCodes) {
            editor.remove(getKeyUseOptimizedRoute(routeCode));
            editor.remove(getKeyShouldWaitForDelivery(routeCode));
        }
        editor.apply();
    }

    /**
     * Example: route code R1 gives the key WTR1; the other flag's prefix keeps its keys apart.
     */
    public String getKeyShouldWaitForDelivery(String routeCode) {
        return PREFIX_SHOULD_WAIT_FOR_DELIVERY + routeCode;
    }

    public String getKeyUseOptimizedRoute(String routeCode) {
        return PREFIX_USE_OPTIMIZED_ROUTE + routeCode;
    }

    /**
     * Lombok generates a no-argument constructor and a builder; both fields start as null, meaning
     * unset.
     */
    @SuperBuilder
    @NoArgsConstructor
    public static class FeatureData {
        // 是否使用了最优路线, null表示未设置
        public Boolean useOptimizedRoute;
        // 配送异常中是否必须等配送完再上报, null表示未设置
        public Boolean shouldWaitForDelivery;
    }
}
