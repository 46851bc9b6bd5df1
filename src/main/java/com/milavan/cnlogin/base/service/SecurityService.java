package com.milavan.cnlogin.base.service;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * init() declares NoClassDefFoundError, so a caller can catch it when the security classes are
 * absent at runtime and continue without them. setNick() reports success as a boolean.
 */
public interface SecurityService {
    /**
     * 动态数据加签参数，支持B/C客态
     */
    String getSecurityBodyData(@NonNull String body, @NonNull String apiName);

    /**
     * 克态数据动态加密
     * @return 加密结果
     */
    String getEncryptedDevAndEnvInfo(int bizId, String site);

    /**
     * 克态数据动态解密
     * @param data 待解密数据
     * @return 解密结果
     */
    String dynamicDecrypt(String data);

    /**
     * 克态数据动态加密
     * @param data 待加密数据
     * @return 加密结果
     */
    String dynamicEncryptDDp(String data);

    /**
     * 克态数据动态解密
     * @param data 解密数据
     * @return 解密结果
     */
    String dynamicDecryptDDp(String data);

    /**
     * 初始化安全组件
     * @param context 需要初始化到 ApplicationContext
     * @throws NoClassDefFoundError 捕获NoClassDefFoundError，如果未找到这个Class则不初始化结束
     */
    void init(Context context) throws NoClassDefFoundError;

    /**
     * 登录后设置用户账号
     * @param nick 用户账号
     */
    boolean setNick(String nick);
}
