package com.milavan.cnlogin.biz.login.viewer;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.biz.common.model.RegionInfo;

/**
 * 国家及手机区号信息的读取与更新
 */
public interface IRegionCountryCode {

    /**
     * 返回国家及手机区号对象
     *
     * @return 国家及手机区号对象
     */
    @Nullable
    RegionInfo getRegionInfo();

    /**
     * 更新国家信息
     *
     * @param regionInfo 国家信息
     */
    void updateRegionInfo(@Nullable RegionInfo regionInfo);
}
