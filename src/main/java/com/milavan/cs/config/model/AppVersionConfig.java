/*
 * Holds the address for fetching app upgrades and the namespace for upgrade info; it is read
 * through getters and built with a builder.
 */
package com.milavan.cs.config.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@NoArgsConstructor
@Getter
@SuperBuilder
public class AppVersionConfig {
    /** 版本升级地址 */
    String versionUrl;

    /** 获取版本升级信息的名称空间 */
    @lombok.Builder.Default
    String versionInfoNamespace = "";

}
