package com.milavan.wenger_upgrade.upgrader;

import com.milavan.wenger_upgrade.constants.AppStoreTypeEnum;
import com.milavan.wenger_upgrade.constants.UpgradeErrorEnum;
import com.milavan.wenger_upgrade.process.NewUpgradePackageResult;
import com.milavan.wenger_upgrade.upgrader.model.ApkVerifyResult;

/**
 * Description: 个性化升级流程处理对象
 */

public interface ICustomUpgradeProxy {
    /**
     * 返回使用的应用商店类型，默认为传入的类型
     *
     * @return 应用商店类型
     */
    default AppStoreTypeEnum getStoreType(AppStoreTypeEnum appStoreTypeEnum) {
        return appStoreTypeEnum;
    }

    /**
     * 当升级包不合法时，处理是否升级中止流程
     * @param apkVerifyResult 升级包验签信息
     * @param newUpgradePackageResult 升级包信息
     * @return false 继续执行原有流程（默认处理）
     *         true  未完待续，客户自行完成流程
     */
    default boolean handleApkVerifyFailed(ApkVerifyResult apkVerifyResult, NewUpgradePackageResult newUpgradePackageResult, boolean isSilent) {
        return false;
    }

    /**
     * 当未授予安装权限时，处理是否升级中止流程
     * @param newUpgradePackageResult 升级包信息
     * @return false 继续执行原有流程（默认处理）
     *         true  未完待续，客户自行完成流程
     */
    default boolean handleNoInstallPermission(NewUpgradePackageResult newUpgradePackageResult) {
        return false;
    }

    /**
     * 当安装异常时，处理是否升级中止流程
     * @param errorEnum 错误信息码
     * @param newUpgradePackageResult 升级包信息
     * @return false 继续执行原有流程（默认处理）
     *         true  未完待续，客户自行完成流程
     */
    default boolean handleUpgradeFailure(UpgradeErrorEnum errorEnum, NewUpgradePackageResult newUpgradePackageResult) {
        UpdateReporter.getInstance().reportInstallFailed(newUpgradePackageResult.getPlanId(), errorEnum.getMessage());
        return false;
    }
}
