/*
 * Static helpers that read the signed-in user's details from the login SDK's account manager.
 * Every accessor except getUserInfo returns null unless LoginSdkVersionCheck.isV2_x() is true.
 * getUserName and getUserAvatarUrl also go through getUserInfo, which returns null when no full
 * info is held.
 */
package com.milavan.cnuni.service.login;

import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.network.responseData.CnAccountDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnuni.service.login.utils.LoginSdkVersionCheck;

/**
 * 登录信息工具类
 */

class LoginInfo {
    /**
     * 获取当前账户信息
     *
     * @return CnUserInfo
     */
    public static CnUserInfo getUserInfo() {
        CnFullInfo cnFullInfo = CnAccountManager.getFullInfo();
        // Full info may be absent, in which case null is returned and callers must handle it.
        if (cnFullInfo == null) {
            return null;
        }
        return cnFullInfo.getCnUserInfo();
    }

    /**
     * 获取用户编码 cnAccountId
     */
    public static String getCnAccountId() {
        if (LoginSdkVersionCheck.isV2_x()) {
            // String.valueOf turns the id into text for callers that expect a string.
            return String.valueOf(CnAccountManager.getAccountId());
        } else {
            return null;
        }
    }

    /**
     * 获取用户唯一凭证 -- cnSid
     */
    public static String getCnSid(){
        if (LoginSdkVersionCheck.isV2_x()) {
            return CnAccountManager.getSid();
        } else {
            return null;
        }
    }

    /**
     * 获取用户姓名
     */
    public static String getUserName() {
        if (LoginSdkVersionCheck.isV2_x()) {
            // CnUserInfo is assignable to CnAccountDTO, so the name comes from the user-info
            // record; the null check covers getUserInfo returning null.
            CnAccountDTO cnAccountDTO = getUserInfo();
            if (cnAccountDTO == null) {
                return null;
            }
            return cnAccountDTO.getName();
        } else {
            return null;
        }
    }

    /**
     * 获取用户头像
     */
    public static String getUserAvatarUrl() {
        if (LoginSdkVersionCheck.isV2_x()) {
            // This uses the same null path as getUserName, so a missing full-info record yields a
            // null URL.
            CnAccountDTO cnAccountDTO = getUserInfo();
            if (cnAccountDTO == null) {
                return null;
            }
            return cnAccountDTO.getAvatarUrl();
        } else {
            return null;
        }
    }
    /**
     * 获取用户员工编号
     */
    public static String getEmployeeId() {
        if (LoginSdkVersionCheck.isV2_x()) {
            // Like the account id, the employee id is converted with String.valueOf.
            return String.valueOf(CnAccountManager.getEmployeeId());
        } else {
            return null;
        }
    }
}
