package com.milavan.wenger_upgrade.upgrader;

import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;

/**
 * Description: 检测升级包回调
 */

public interface ICheckUpgradeCallback {
    /**
     * 检测升级结果
     *
     * @param isUpdate 是否需要升级
     * @param result   升级包信息
     */
    void onCheckUpgradeSuccess(boolean isUpdate, NewUpgradePackageResult result);

    /**
     * 检测升级结果返回失败、或网络异常
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onCheckUpgradeFailed(String errorCode, String errorMsg);
}
