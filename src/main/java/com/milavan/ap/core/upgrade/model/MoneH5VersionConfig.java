/*
 * Holds an ordered list of entries, each pairing a web page version with a native version
 * expression, and picks the page version that fits a given native version. findCompatibleVersion
 * walks the list and returns the page version of the first entry whose expression matches.
 */
package com.milavan.ap.core.upgrade.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.milavan.ap.base.util.VersionExpUtils;

import java.util.List;

import lombok.Data;

import org.eclipse.paho.client.mqttv3.util.Strings;

@Data
@Keep
public class MoneH5VersionConfig {

    private static final String TAG = "OrangeH5VersionConfig";
    private List<H5VersionConfig> versions;

    @NonNull
    public String findCompatibleVersion(String nativeVersion, @NonNull String defaultVersion) {
        // With no native version or no list there is nothing to match, so the caller's default
        // comes back unchanged.
        if (Strings.isEmpty(nativeVersion)
                || versions == null) {
            return defaultVersion;
        }
        // Order decides ties: when several expressions match, the earliest entry wins, and the
        // default is used only when none match.
        for (H5VersionConfig versionConfig : versions) {
            if (VersionExpUtils.isVersionMatches(nativeVersion, versionConfig.getNativeVersionExp())) {
                return versionConfig.getPageVersion();
            }
        }
        return defaultVersion;
    }

    @Data
    @Keep
    public static class H5VersionConfig {
        /**
         * web 端包版本参数
         */
        private String pageVersion;

        /**
         * 原生端版本表达式
         */
        private String nativeVersionExp;

    }


}
