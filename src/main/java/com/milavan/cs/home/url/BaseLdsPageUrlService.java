/*
 * Resolves which H5 page version the app loads and builds page URLs from it. A version is read
 * from shared preferences under a key built from the supply chain and employee id, falling back to
 * the built-in default when none is stored. It is then passed through the Orange version config:
 * entries are pruned for the current hub and employee, the first entry whose native-version
 * expression matches the app version supplies the page version, and a changed result is saved
 * back. getPageVersion memoizes the result in versionUsed, so getPageUrlByVersion resolves it once
 * and afterwards only builds URLs. Subclasses supply the config group name.
 */
package com.milavan.cs.home.url;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.monitor.MonitorAdaptor;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.basic.storage.SharePreferenceHelper;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.debug.DebugMockHostUtils;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.url.BasePageUrlService;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cs.supplychain.SupplyChainService;
import com.milavan.cs.utils.AppUtils;
import com.taobao.zcache.ZCache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public abstract class BaseLdsPageUrlService extends BasePageUrlService {

    public static final String MODULE_NAME_H5 = "module_name_h5";
    public static final String KEY_H5_PAGE_VERSION = "h5_page_version";
    private static final String TAG = "BaseLdsPageUrlService";
    /**
     * Cached preference key, volatile so a key built on one thread is visible to others. Once set
     * it is never rebuilt, so a later change of supply chain or login does not alter it.
     */
    private volatile String H5_VERSION_KEY = null;

    /**
     * 当前宿主App主版本号相同的时候，页面版本号不能小于初始时的默认版本号
     *
     * @param version 当前算出的版本号
     * @return 是否符合
     */
    protected boolean checkVersionAvailable(@NonNull Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            CLog.e(TAG, "checkVersionAvailable 版本为空");
            // Each rejection logs and commits one Page_default/checkVersionFail count whose JSON
            // payload carries the version, a reason tag and, where relevant, the value it was
            // compared with.
            MonitorAdaptor.commitMonitorCount(
                "Page_default", "checkVersionFail", new com.alibaba.fastjson.JSONObject() {{
                    this.put("version", version);
                    this.put("reason", "version_empty");
                }}.toJSONString(), 1.0
            );
            return false;
        }
        // The default is checked first, so it passes even when its first two segments differ from
        // the app version.
        String defaultVersion = getDefaultPageVersion();
        String appVersion = AppUtils.getAppVersion(context);
        if (defaultVersion.equals(version)) {
            return true; // 相同的时候直接通过
        }

        // Example with default 7.3.16 and app 7.3.5: 7.3.20 passes, 7.3.10 fails as lower than the
        // default, 7.4.20 fails on the app mismatch, and 7.3 fails on length.
        String[] versionArray = version.split("\\.");
        String[] defaultVersionArray = defaultVersion.split("\\.");
        String[] appVersionArray = appVersion.split("\\.");

        // Matching the three-part default's length keeps index 2 in range for the candidate; an
        // app version with fewer than two segments instead throws below and ends in the catch.
        if (versionArray.length != defaultVersionArray.length) {
            CLog.e(TAG, "checkVersionAvailable[" + version + "] 版本长度不一致");
            MonitorAdaptor.commitMonitorCount(
                "Page_default", "checkVersionFail", new com.alibaba.fastjson.JSONObject() {{
                    this.put("version", version);
                    this.put("reason", "version_length_mismatch");
                    this.put("ext", defaultVersion);
                }}.toJSONString(), 1.0
            );
            return false;
        }

        try {
            // 当前App的主版本号一致
            for (int i = 0; i < 2; i++) {
                if (Integer.parseInt(versionArray[i]) != Integer.parseInt(appVersionArray[i])) {
                    CLog.e(TAG, "checkVersionAvailable[" + version + "] 版本与应用[" + appVersion + "]不匹配");
                    MonitorAdaptor.commitMonitorCount(
                        "Page_default", "checkVersionFail", new com.alibaba.fastjson.JSONObject() {{
                            this.put("version", version);
                            this.put("reason", "version_app_mismatch");
                            this.put("ext", appVersion);
                        }}.toJSONString(), 1.0
                    );
                    return false;
                }
            }

            // 版本没有小于默认值
            if (Integer.parseInt(versionArray[2]) < Integer.parseInt(defaultVersionArray[2])) {
                CLog.e(TAG, "checkVersionAvailable[" + version + "] 版本低于默认版本[" + defaultVersion + "]");
                MonitorAdaptor.commitMonitorCount(
                    "Page_default", "checkVersionFail", new com.alibaba.fastjson.JSONObject() {{
                        this.put("version", version);
                        this.put("reason", "version_lower_than_default");
                        this.put("ext", defaultVersion);
                    }}.toJSONString(), 1.0
                );
                return false;
            }
        } catch (Exception e) {
            CLog.e(TAG, "checkVersionAvailable[" + version + "] 出现异常情况：" + e.getMessage());
            MonitorAdaptor.commitMonitorCount(
                "Page_default", "checkVersionFail", new com.alibaba.fastjson.JSONObject() {{
                    this.put("version", version);
                    this.put("reason", "exception");
                    this.put("ext", e.getMessage());
                }}.toJSONString(), 1.0
            );
            return false;
        }

        return true;
    }

    @Override
    @NonNull
    public String getAndSaveValidVersion(Context context) {
        String defaultVersion = getDefaultPageVersion();
        String h5VersionKey = getH5VersionKey();
        // Read from the module_name_h5 preferences under the per-user key; the two-argument
        // getAndSaveValidVersion writes to the same key.
        String storage = SharePreferenceHelper.getInstance(context, MODULE_NAME_H5).getStringStorage(h5VersionKey);
        CLog.i(TAG, "getAndSaveValidVersion", "defaultVersion: " + defaultVersion + " spVersion: " + storage + ",versionUsed=" + versionUsed);

        // A blank or missing stored value falls back to the built-in default, so the first run
        // starts from 7.3.16.
        String currentVersion = StringUtils.isBlank(storage) ? defaultVersion : storage;
        return getAndSaveValidVersion(context, currentVersion);
    }

    @Override
    public String getDefaultPageVersion() {
        // Baseline page version, used when nothing is stored and as the floor in
        // checkVersionAvailable.
        return "7.3.16";
    }

    protected String getH5VersionKey() {
        if (StringUtils.isNotBlank(H5_VERSION_KEY)) {
            return H5_VERSION_KEY;
        }
        // Example: supply chain MILAVAN_MX and employee 42 give "MILAVAN_MX#42#h5_v". The literal
        // suffix means the result is never blank, so the first call always caches it.
        H5_VERSION_KEY = SupplyChainService.getInstance().getCurrentSupplyChainId() + "#" + CNUniLoginService.getEmployeeId() + "#" + "h5_v";
        return H5_VERSION_KEY;
    }

    @Nullable
    protected OrangeH5VersionConfig getOrangeH5VersionConfig() {
        try {
            // The group name comes from the subclass. A blank result means there is no config, and
            // any fetch or parse failure also yields null, which getValidVersion treats as "keep
            // the current version".
            String json = OrangeAdaptor.getCustomConfig(getOrangeGroupName(), null);
            if (StringUtils.isBlank(json)) {
                return null;
            }
            CLog.i(TAG, "orange Config: " + json);
            // 解析Orange配置
            OrangeH5VersionConfig h5VersionConfig = JSON.parseObject(json, OrangeH5VersionConfig.class);
            return h5VersionConfig;
        } catch (Exception e) {
            CLog.e(TAG, "getPageUrlByVersion 出现异常情况：", e);
            return null;
        }
    }

    @Override
    public String getPageUrlByVersion(@NonNull Context context, String pageKey) {
        String version = getPageVersion(context);
        CLog.i(TAG, "getPageUrlByVersion", "version=" + version + ",pageKey=" + pageKey);
        // The version comes from the memoized getPageVersion, so only the first call touches
        // preferences and the remote config.
        String pageUrl = genPageUrl(version, pageKey);

        if (MilavanRuntime.isDebugMode()) {
            // 获取debug模式下的模拟H5地址
            final String mockUrl = DebugMockHostUtils.convertMockUrl(context, pageUrl);
            if (!pageUrl.equals(mockUrl)) {
                pageUrl = mockUrl;
                ToastUtil.show(context, "getPage [" + pageKey + "] using mock url: " + mockUrl);
            }
        }

        return pageUrl;
    }

    @Override
    public String getPageVersion(@NonNull Context context) {
        // Once versionUsed holds a non-blank version, later calls return it without re-reading
        // preferences or the config.
        if (StringUtils.isNotBlank(versionUsed)) {
            return versionUsed;
        }
        versionUsed = getAndSaveValidVersion(context);
        return versionUsed;
    }

    /**
     * 通过orange配置获取兼容的页面版本
     *
     * @param currentVersion 传入的页面版本
     * @return 系统使用的版本
     */
    @NonNull
    protected String getValidVersion(Context context, String currentVersion) {
        try {
            OrangeH5VersionConfig orangeH5VersionConfig = getOrangeH5VersionConfig();
            if (orangeH5VersionConfig == null) {
                return currentVersion;
            }

            // Pruning mutates the parsed config, dropping entries meant for other hubs or
            // employees before matching.
            orangeH5VersionConfig.pruneByMatch();

            // 查找符合当前Native版本的H5版本
            Pair<String, OrangeH5VersionConfig.H5VersionConfig> pair = orangeH5VersionConfig.findCompatibleVersion(
                AppUtils.getAppVersion(context), currentVersion
            );
            String compatibleVersion = pair.getKey();
            OrangeH5VersionConfig.H5VersionConfig h5VersionConfig = pair.getRight();
            CLog.i(TAG, "getValidVersion", "compatibleVersion: " + compatibleVersion + ",currentVersion: " + currentVersion);

            // Only a changed version is probed: its root URL (empty page key) is checked in
            // ZCache, and if it is absent the entry's zcacheNames are prefetched. The new version
            // is returned either way, even when it is not yet installed.
            if (!currentVersion.equals(compatibleVersion)) {
                String h5VersionUrl = this.genPageUrl(compatibleVersion, "");
                boolean resourceInstalled = ZCache.isResourceInstalled(h5VersionUrl);
                if (resourceInstalled) {
                    // 已安装
                    CLog.i(TAG, "getValidVersion", "已安装。url=" + h5VersionUrl);
                } else {
                    // 未安装
                    CLog.w(TAG, "getValidVersion", "未安装。url=" + h5VersionUrl);
                }

                if (!resourceInstalled && h5VersionConfig != null) {
                    // 预加载对应的名单列表
                    try {
                        if (CollectionUtils.isNotEmpty(h5VersionConfig.getZcacheNames())) {
                            CLog.i(TAG, "getValidVersion", "预加载Zcache：" + JSON.toJSONString(h5VersionConfig.getZcacheNames()));
                            ZCache.prefetch(h5VersionConfig.getZcacheNames());
                        }
                    } catch (Exception e) {
                        CLog.e(TAG, "getValidVersion", "预加载Zcache发生异常", e);
                    }
                }
            }
            return compatibleVersion;
        } catch (Exception e) {
            CLog.e(TAG, "getValidVersion", "出现异常情况：", e);
            return currentVersion;
        }
    }

    /**
     * 获取当前有效的版本并将其缓存
     *
     * @return 系统使用的版本
     */
    @NonNull
    protected String getAndSaveValidVersion(Context context, String currentVersion) {
        String validVersion = getValidVersion(context, currentVersion);
        CLog.i(TAG, "finalVersion: " + validVersion);
        // Writes only on change, and the saved value becomes the starting version on the next run.
        // Example: nothing is stored and the config maps this app version to 7.3.20, so 7.3.16
        // resolves to 7.3.20 and 7.3.20 is saved.
        if (!TextUtils.equals(validVersion, currentVersion)) {
            String h5VersionKey = getH5VersionKey();
            SharePreferenceHelper.getInstance(context, MODULE_NAME_H5).saveStorage(h5VersionKey, validVersion);
        }
        return validVersion;
    }
}
