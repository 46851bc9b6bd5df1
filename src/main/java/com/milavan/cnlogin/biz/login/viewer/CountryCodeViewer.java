package com.milavan.cnlogin.biz.login.viewer;

import com.milavan.cnlogin.biz.common.model.RegionInfo;

/**
 * 更新国家信息
 */
public interface CountryCodeViewer {

    /**
     * 更新国家信息
     *
     * @param regionInfo 国家信息
     */
    void onUpdateRegionInfo(RegionInfo regionInfo);
}
