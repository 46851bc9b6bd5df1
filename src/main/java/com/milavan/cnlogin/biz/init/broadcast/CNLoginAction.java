package com.milavan.cnlogin.biz.init.broadcast;

/**
 * CNLogin内部action均放在这里配置
 */
public enum CNLoginAction {

    /**
     * 登录成功
     */
    CN_NOTIFY_LOGIN_SUCCESS,
    /**
     * 登录SessionKey刷新成功
     */
    @Deprecated
    CN_NOTIFY_SESSION_REFRESH_SUCCESS,
    /**
     * 登录SessionKey刷新失败
     */
    @Deprecated
    CN_NOTIFY_SESSION_REFRESH_FAILED,
    /**
     * 登录失败
     */
    @Deprecated
    CN_NOTIFY_LOGIN_FAILED,
    /**
     * 登录取消
     */
    @Deprecated
    CN_NOTIFY_LOGIN_CANCEL,
    /**
     * 用户登录通知
     */
    @Deprecated
    CN_NOTIFY_USER_LOGIN,

    /**
     * 注销登录成功通知
     */
    CN_NOTIFY_LOGOUT,
    /**
     * 切换公司通知
     */
    CN_NOTIFY_SWITCH_COMPANY,

    /**
     * 修改头像通知
     */
    CN_NOTIFY_UPDATE_AVATAR,

    /**
     * SessionUpdate 更新通知
     */
    CN_NOTIFY_SESSION_UPDATE,

    /**
     * 纠错名称成功
     */
    CN_NOTIFY_CORRECT_NAME_SUCCESS,
    /**
     * 纠错手机号成功
     */
    CN_NOTIFY_CORRECT_MOBILE_SUCCESS,
    /**
     * 支付宝验证成功
     */
    CN_NOTIFY_ALIPAY_VERIFY_SUCCESS,
    /**
     * 人脸验证成功
     */
    CN_NOTIFY_FACE_VERIFY_SUCCESS,
    /**
     * 验证失败
     */
    CN_NOTIFY_VERIFY_FAILED,

    /**
     * 登录预检异常
     */
    CN_NOTIFY_LOGIN_PRECHECK_ERROR,

    /**
     * 支付宝绑定成功
     */
    CN_NOTIFY_ALIPAY_BIND_SUCCESS,

    /**
     * 支付宝绑定失败
     */
    CN_NOTIFY_ALIPAY_BIND_FAILED,

    /**
     * 识别成功
     */
    CN_NOTIFY_RECOGNIZE_SUCCESS,

    /**
     * 账号激活取消
     */
    CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL,
    /**
     * 识别失败
     */
    CN_NOTIFY_RECOGNIZE_FAILED,
    /**
     * 更换手机号成功
     */
    CN_NOTIFY_CHANGE_MOBILE_SUCCESS,

    /**
     * 淘宝绑定成功
     */
    CN_NOTIFY_TAOBAO_BIND_SUCCESS,
    /**
     * 淘宝绑定失败
     */
    CN_NOTIFY_TAOBAO_BIND_FAILED,

    /**
     * 账号删除
     */
    CN_ACCOUNT_DELETE,
}
