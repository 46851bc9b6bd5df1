/*
 * Sends each SDK notification as a local broadcast whose action is the name() of a
 * CnmNotificationEnum constant, the same strings CnmBroadcastHelper puts in its filter, so
 * receivers registered there get these events. Each send method gets the LocalBroadcastManager
 * from the data provider's application context at the moment of sending, so the data provider must
 * be set up before any broadcast is sent. getInstance returns one instance created when the class
 * loads, and that instance holds no state. Only the login-failed and switch-employee broadcasts
 * carry extras, and each extra is added only when its value is present.
 */
package com.milavan.cnlogin.biz.init.broadcast;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;

public class SendBroadcastHelper {

    /**
     * Created eagerly when the class initialises, so getInstance needs no lock and always returns
     * this same object.
     */
    private static SendBroadcastHelper sendBroadcastHelper=new SendBroadcastHelper();

    public static SendBroadcastHelper getInstance(){
        return sendBroadcastHelper;
    }

    /**
     * Extra keys that receivers of the login-failed broadcast use to read the error details.
     */
    private static final String ERROR_CODE = "errorCode";

    private static final String ERROR_MESSAGE = "errorMessage";

    /**
     * 发送注销登录广播
     */
    public void senLogoutBroadcast() {
        // Every send method follows this pattern: an intent with only an action string, posted
        // through the app-wide local broadcast manager.
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGOUT.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送账号删除广播
     */
    public void sendAccountDeleteBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_ACCOUNT_DELETE.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送自动登录成功广播
     */
    public void sendAutoLoginSuccessBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_AUTO_LOGIN_SUCCESS.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送修改语言广播
     */
    public void sendChangeLanguageBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_MODIFY_LANGUAGE.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送取消登录广播
     */
    public void sendLoginCancelBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_CANCEL.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送登录失败广播
     *
     * @param errorCode
     * @param errorMessage
     */
    public void sendLoginFailedBroadcast(String errorCode, String errorMessage) {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_FAILED.name());
        // TextUtils.isEmpty is true for both null and "", so sendLoginFailedBroadcast(null,
        // "timeout") sends an intent with only errorMessage, and receivers must handle a missing
        // errorCode.
        if (!TextUtils.isEmpty(errorCode)) {
            intent.putExtra(ERROR_CODE, errorCode);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            intent.putExtra(ERROR_MESSAGE, errorMessage);
        }
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送登录成功广播
     */
    public void sendLoginSuccessBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_SUCCESS.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送修改手机号成功广播
     */
    public void sendModifyMobileSuccessBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_MOBILE_MODIFY_SUCCESS.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送打开登陆页面广播
     */
    public void sendOpenLoginPageBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_OPEN_LOGIN_PAGE.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送刷新cookie广播
     */
    public void sendRefreshCookieBroadcast() {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_REFRESH_COOKIE.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送切换员工成功广播
     */
    public void sendSwitchEmployeeBroadcast(Long empId) {
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS.name());
        // When empId is null, the intent carries no "employeeId" extra at all, so receivers must
        // check whether it is present.
        if (empId != null) {
            intent.putExtra("employeeId", empId);
        }
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 发送上传头像成功广播
     */
    public void sendUploadAvatarSuccessBroadcast() {
        // No extras are sent; receivers only learn that the avatar changed and must read the new
        // value from elsewhere.
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_AVATAR_MODIFY_SUCCESS.name());
        LocalBroadcastManager.getInstance(
            DataProviderFactory.getDataProvider().getApplicationContext()).sendBroadcast(intent);
    }
}
