/*
 * Holds the parsed list of H5 page version entries and picks one for the running app. pruneByMatch
 * first drops entries restricted to other hubs or employees and replaces the list with the
 * survivors. findCompatibleVersion then returns the first remaining entry whose native-version
 * expression matches the app version, or else the caller's fallback. Lombok @Data supplies the
 * accessors that the JSON parser fills.
 */
package com.milavan.cs.home.url;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.LdsAppRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.paho.client.mqttv3.util.Strings;

/**
 * H5页面版本与Native的版本匹配关系
 */
@Data
public class OrangeH5VersionConfig {
    private static final String TAG = "OrangeH5VersionConfig";
    /**
     * Order matters: findCompatibleVersion returns the first match, so earlier entries take
     * priority.
     */
    private List<H5VersionConfig> versions;

    /**
     * 根据网点、小件员的匹配情况裁剪版本列表
     */
    public synchronized void pruneByMatch() {
        if (CollectionUtils.isEmpty(versions)) {
            return;
        }

        // 根据网点、小件员进行数据裁剪
        final String resCode = LdsAppRuntime.getTaskResCode();
        final boolean resCodeAvailable = StringUtils.isNotBlank(resCode);
        final String employeeId = CNUniLoginService.getEmployeeId();
        final boolean employeeIdAvailable = StringUtils.isNotBlank(employeeId);

        // Works on a copy and swaps it in at the end; synchronized keeps concurrent prunes of one
        // instance from interleaving.
        List<H5VersionConfig> kept = new ArrayList<>(versions);
        int index = 0;
        // index counts original positions, including removed entries, so each log line maps to the
        // config as written.
        for (Iterator<H5VersionConfig> iterator = kept.iterator(); iterator.hasNext(); index++) {
            H5VersionConfig config = iterator.next();
            if (config == null) {
                iterator.remove();
                continue;
            }

            List<String> hubList = config.hubList;
            List<String> driverList = config.driverList;
            // An empty or missing hubList means no hub restriction. A non-empty one keeps the
            // entry only if it holds the current task res code, and a blank res code never
            // matches.
            if (CollectionUtils.isNotEmpty(hubList)) {
                if (resCodeAvailable && hubList.contains(resCode)) {
                    CLog.i(TAG, "pruneByMatch", "index=" + index + "，Hub匹配到。resCode=" + resCode);
                } else {
                    CLog.i(TAG, "pruneByMatch", "index=" + index + "，Hub没有匹配到。resCode=" + resCode);
                    iterator.remove();
                    continue; // Hub不匹配时直接跳过，分析下一个
                }
            }

            // The same rule applies to driverList against the employee id, and an entry must pass
            // both lists to stay. Example: hubList [H1] with an empty driverList keeps the entry
            // for every employee at H1.
            if (CollectionUtils.isNotEmpty(driverList)) {
                if (employeeIdAvailable && driverList.contains(employeeId)) {
                    CLog.i(TAG, "pruneByMatch", "index=" + index + "，小件员匹配到。id=" + employeeId);
                } else {
                    CLog.i(TAG, "pruneByMatch", "index=" + index + "，小件员没有匹配到。id=" + employeeId);
                    iterator.remove();
                }
            }
        }

        versions = kept;
        if (CollectionUtils.isEmpty(versions)) {
            CLog.w(TAG, "pruneByMatch", "裁剪后版本列表为空");
        }
    }

    /**
     * 如果找到版本就返回；如果未找到，就返回传入的版本直接使用。
     *
     * @param appVersion     APP的版本号
     * @param defaultVersion 若未找到就返回这个版本
     * @return 符合条件的版本
     */
    @NonNull
    public Pair<String, H5VersionConfig> findCompatibleVersion(String appVersion, @NonNull String defaultVersion) {
        // A null appVersion or list returns the fallback with no config. An empty pruned list
        // reaches the loop and also falls through to the fallback.
        if (Strings.isEmpty(appVersion) || versions == null) {
            return new ImmutablePair<>(defaultVersion, null);
        }

        // 遍历每一个配置，比较传入的APP版本号是否符合条件
        for (H5VersionConfig config : versions) {
            if (VersionExpUtils.isVersionMatches(appVersion, config.getNativeVersionExp())) {
                return new ImmutablePair<>(config.getPageVersion(), config);
            }
        }

        return new ImmutablePair<>(defaultVersion, null);
    }

    @Data
    public static class H5VersionConfig {
        private String pageVersion; // H5页面版本
        private String nativeVersionExp; // 针对Native版本的表达式
        private List<String> hubList; // 用于筛选某个Hub
        private List<String> driverList; // 用于筛选某个小件员
        private List<String> zcacheNames; // 用于预加载的压缩包
    }
}
