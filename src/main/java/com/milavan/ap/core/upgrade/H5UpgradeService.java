/*
 * Decides which H5 bundle version the app pages use, and keeps that choice in memory, in a
 * per-user cache and in tracking logs. getPageVersion resolves the version once through
 * getFromMone, which passes the raw remote config to getAndSaveValidVersion. That method starts
 * from the in-memory, cached or built-in version, asks the parsed config for a compatible version,
 * rejects results below the built-in one, then saves changes and logs the steps.
 * updateH5VersionInHome repeats the resolution later and, when the result differs, switches to it
 * and restarts the home page with the web cache cleared.
 */
package com.milavan.ap.core.upgrade;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.VersionExpUtils;
import com.milavan.ap.core.page.IPageService;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.upgrade.model.MoneH5VersionConfig;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.CNUniLoginService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import app.util.UpgradeUtils;

/**
 * <p>Description: H5升级服务</p>
 */

public class H5UpgradeService extends BaseExtUpgradeService {
    private static final String TAG = "H5UpgradeService";

    /**
     * Eager singleton: the constructor runs ARouter injection, so iTrack and iCache are filled
     * when this class is first loaded.
     */
    private static final H5UpgradeService INSTANCE = new H5UpgradeService();

    /**
     * 模块名称
     */
    public static final String MODULE_NAME_H5 = "module_name_h5_v2";

    /**
     * The cache key is memoized on first use. Nothing resets it, so it stays fixed for the process
     * even if the employee id changes later.
     */
    private volatile String H5_VERSION_KEY = null;

    private static final String ACTION_GET_H5_VERION = "ACTION_GET_H5_VERION";

    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;
    /**
     * The version the pages currently use. It is null until getPageVersion resolves it, is
     * replaced only by updateH5VersionInHome, and once set is the starting point for every later
     * resolution.
     */
    public volatile String versionUsed = null;
    private static final String ACTION_UPDATE_H5_VERION = "ACTION_UPDATE_H5_VERION";

    public H5UpgradeService() {
        ARouter.getInstance().inject(this);
    }

    private String getBuiltInH5Version() {
        return MilavanRuntime.getInstance().getDefaultH5Version();
    }

    public static H5UpgradeService getInstance() {
        return INSTANCE;
    }

    /**
     * Tracking failures are logged and swallowed, so version resolution does not fail because of
     * tracking.
     */
    private void hit(String action, Map<String, String> map) {
        try {
            iTrack.log(action, map, new FlexPlan[]{FlexPlan.SLS});
        } catch (Exception e) {
            ApLog.e(TAG, "hit", "", e);
        }
    }

    @Nullable
    public MoneH5VersionConfig createMoneH5VersionConfig(String configJson) {
        try {
            if (StringUtils.isBlank(configJson)) {
                return null;
            }
            ApLog.i(TAG, "createMoneH5VersionConfig", configJson);
            return JSON.parseObject(configJson, MoneH5VersionConfig.class);
        } catch (Exception e) {
            ApLog.e(TAG, "createMoneH5VersionConfig", "出现异常情况：", e);
            return null;
        }
    }

    /**
     * 从内置包和版本号策略中获取H5版本号
     */
    @NonNull
    public String getAndSaveValidVersion(String configStr) {
        String builtInH5Version = getBuiltInH5Version();
        String cacheKey = getH5VersionCacheKey();
        //缓存的版本
        String versionInCache = iCache.get(H5UpgradeService.MODULE_NAME_H5, cacheKey, "");
        //获取最初使用版本 / 上次使用版本
        String currentVersion = "";
        // A set versionUsed is taken as is, without the built-in clamp below, so later resolutions
        // start from the version in use rather than from the cache.
        if (StringUtils.isNotBlank(this.versionUsed)) {
            currentVersion = this.versionUsed;
        } else {
            //若缓存版本号空，则用内置的
            currentVersion = versionInCache;
            if (StringUtils.isBlank(currentVersion)) {
                currentVersion = builtInH5Version;
            }
            //不能使用比内置包小的版本
            boolean isLarge = VersionExpUtils.compareVersion(builtInH5Version, currentVersion);
            if (isLarge) {
                ApLog.i(TAG, "getAndSaveValidVersion", "不能使用比内置包小的版本");
                currentVersion = builtInH5Version;
            }
        }

        //从配置获取兼容的版本号
        String compatibleVersion = getH5VersionFromConfig(currentVersion, configStr);
        //最终版本不允许比内置包小
        String finalVersion;
        // A config answer below the built-in falls back to currentVersion, not to the built-in.
        // For example, with current 2.1.0, config 1.9.0 and built-in 2.0.0, the result stays
        // 2.1.0.
        boolean isLarger = VersionExpUtils.compareVersion(builtInH5Version, compatibleVersion);
        if (isLarger) {
            ApLog.i(TAG, "getAndSaveValidVersion", "最终版本不允许比内置包小");
            finalVersion = currentVersion;
        } else {
            finalVersion = compatibleVersion;
        }
        ApLog.i(TAG, "getAndSaveValidVersion", "builtInH5Version=" + builtInH5Version + " , versionInCache=" + versionInCache + " , versionUsed=" + versionUsed + " , currentVersion=" + currentVersion + " , compatibleVersion=" + compatibleVersion + " , finalVersion=" + finalVersion);

        Map<String, String> map = new HashMap<>();
        map.put("builtInH5Version", builtInH5Version);
        map.put("versionInCache", versionInCache);
        map.put("currentVersion", currentVersion);
        map.put("compatibleVersion", compatibleVersion);
        map.put("finalVersion", finalVersion);

        hit(ACTION_GET_H5_VERION, map);

        // Writes only on change, so the cache holds the last final version for this user key.
        if (!TextUtils.equals(finalVersion, versionInCache)) {
            //如果计算出来的最终使用版本跟缓存的版本不同
            iCache.save(H5UpgradeService.MODULE_NAME_H5, cacheKey, finalVersion);
        }
        return finalVersion;
    }

    @NonNull
    public String getFromMone() {
        String builtInH5Version = getBuiltInH5Version();
        // A blank raw config is only logged; getAndSaveValidVersion still runs and, finding no
        // parsable config, keeps its starting version.
        String finalVersion = UpgradeUtils.resolveConfig(builtInH5Version, false, rawConfig -> {
            if (StringUtils.isBlank(rawConfig)) {
                ApLog.w(TAG, "getFromMone", "rawConfig is blank");
            }
            return getAndSaveValidVersion(rawConfig);
        });

        return finalVersion;
    }

    public String getH5VersionCacheKey() {
        if (StringUtils.isNotBlank(H5_VERSION_KEY)) {
            return H5_VERSION_KEY;
        }
        // The trailing "#h5_v" makes the key non-blank, so later calls take the memoized branch.
        H5_VERSION_KEY = MilavanRuntime.getInstance().getSupplyChainId() + "#" + CNUniLoginService.getEmployeeId() + "#h5_v";
        return H5_VERSION_KEY;
    }

    @NonNull
    public String getH5VersionFromConfig(String version, String configStr) {
        try {
            MoneH5VersionConfig moneH5VersionConfig = createMoneH5VersionConfig(configStr);
            if (moneH5VersionConfig == null) {
                return version;
            }
            return moneH5VersionConfig.findCompatibleVersion(MilavanRuntime.getInstance().getAppVersion(), version);
        } catch (Exception e) {
            ApLog.e(TAG, "getH5VersionFromConfig", "出现异常情况：", e);
            return version;
        }
    }

    /**
     * Synchronized so that concurrent first callers resolve the version once; later calls return
     * the stored value without reading the config.
     */
    public synchronized String getPageVersion() {
        if (StringUtils.isNotBlank(versionUsed)) {
            return versionUsed;
        }

        versionUsed = getFromMone();
        return versionUsed;
    }

    public String getVersionUsed() {
        return versionUsed;
    }

    /**
     * Returns true only when the version switched and the home restart was requested. It needs a
     * page service and an already set versionUsed, otherwise nothing changes. Every path records
     * the map and its update flag through hit and the log in finally.
     */
    public synchronized boolean updateH5VersionInHome() {
        Map<String, String> map = new HashMap<>();
        boolean update = false;
        try {
            IPageService pageService = PageServiceProvider.getInstance().getPageService();
            if (pageService == null) {
                ApLog.w(TAG, "useExpectedVersion", "页面服务找不到，如果有新版本将无法重启首页，所以不继续执行");
                map.put("pageServiceIsNull", "true");
                return update;
            }
            // Because getAndSaveValidVersion starts from versionUsed when it is set, this gets the
            // config's answer for the version in use, not for the cached one.
            String expectedVersion = getFromMone();
            String lastSaveVersion = versionUsed;

            map.put("moneVersion", expectedVersion);
            map.put("currentVersion", lastSaveVersion);
            if (StringUtils.isBlank(lastSaveVersion)) {
                map.put("currentVersionIsBlank", "true");
                ApLog.w(TAG, "useExpectedVersion", "使用的版本还未设置，不做版本号的更新");
                //首页还没初始化，不做版本号的更新
                return update;
            }
            if (StringUtils.equals(expectedVersion, lastSaveVersion)) {
                update = false;
                map.put("isSame", "true");
                return update;
            }

            // The version is switched before the home restart, so getPageVersion returns the new
            // value from here on.
            versionUsed = expectedVersion;
            update = true;

            pageService.gotoHomeWithNewTaskAndClearWebCache();
        } catch (Exception e) {
            map.put("error", e.getMessage());
            return false;
        } finally {
            map.put("update", String.valueOf(update));
            hit(ACTION_UPDATE_H5_VERION, map);
            ApLog.i(TAG, "useExpectedVersion", JSON.toJSONString(map));
        }
        return update;
    }

}
