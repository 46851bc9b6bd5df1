package com.milavan.cnlogin.base.biz.dataprovider;

import androidx.annotation.Nullable;

/**
 * Login page switches. The three priority flags (isSmsLoginPriority, alwaysPwdLoginPriority,
 * alwaysSMSLoginPriority) can overlap, and this interface sets no precedence among them; the
 * reader of these values decides.
 */
public interface BizProvider {
    /**
     * @return 应用协议;LoginActivity
     */
    @Nullable
    String getServiceProtocol();

    /**
     * @return 隐私协议;LoginActivity
     */
    @Nullable
    String getPrivacyProtocol();

    /** 比如登录页面的启动方式， 一般是是<br/>
     * Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP <br/>
     * @return 返回应用登录页面的启动方式
     */
    int getLoginPageLaunchFlags();

    /**
     * 是否显示loginGuide页面
     * @return false 为登录是最终页面
     */
    boolean supportLoginGuide();

    /**
     * 是否支持本机一键登录  LoginActivity
     * @return false 代表不支持使用本机号码一键登录
     */
    boolean supportMobileLogin();

    /**
     * 是否支持密码登录 LoginActivity
     * @return true 登录框显示密码登录；false：登录框不显示密码登录
     */
    boolean supportPwdLogin();

    /**
     * 是否允许注册 LoginActivity
     */
    boolean enableRegister();

    /**
     * 优先短信登录 LoginActivity
     * @return true 有短信验证码的登录入口，展示手机号码，验证码登录；false: 不优先展示短信登录
     */
    boolean isSmsLoginPriority();

    /**
     * 始终保持密码登录优先 LoginActivity
     */
    boolean alwaysPwdLoginPriority();

    /**
     * 始终保持短信登录优先 LoginActivity
     */
    boolean alwaysSMSLoginPriority();

    /**
     * 主动注册入口 LoginActivity
     * @return true：进行主动注册
     */
    boolean showAutoRegister();
    /**
     * 获取验证码长度
     */
    int getSmsLength();
    /**
     *  主动调用清除会话，是否删除会话中对应的账号缓存
     * @return true:  删除会话的时候对应的会话的登录态缓存也被清理
     *         false: 删除会话的时候会话的登录态缓存不被清理
     */
    boolean isRemoveSessionWhenLogout();

    /**
     * true 历史账号登录 使用token
     * false  历史账号登录 使用sid
     */
    boolean isSaveHistoryWithoutSalt();
    /**
     * Nothing here bounds these two counts, so zero or negative values reach callers unchanged.
     */
    int getMaxHistoryAccount();
    boolean isShowHistoryFragment();
    int getMaxSessionSize();
}
