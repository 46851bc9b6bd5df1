/*
 * Singleton entry point the app uses to initialise the login SDK and reach login, logout, session
 * queries, account and employee RPCs, and Alipay and Taobao sign-in. Most methods log and then
 * hand off to a manager, adapter or service object, which holds the real state. init registers the
 * IDataProvider, and logout(true), setDomainCode and setLocale read it back from
 * DataProviderFactory, so init has to come first. switchEmployee adds its own ordering of
 * login-info update, caller callback and broadcast around the RPC result.
 */
package com.milavan.cnlogin.biz.init;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.biz.dataprovider.IDataProvider;
import com.milavan.cnlogin.base.biz.entity.CNDomainCountry;
import com.milavan.cnlogin.base.init.LoginInitBase;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.rpc.domain.ResponseResult;
import com.milavan.cnlogin.base.service.session.SessionInfo;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.service.sns.CNOauthCallback;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.LogoutManager;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;
import com.milavan.cnlogin.biz.init.broadcast.SendBroadcastHelper;
import com.milavan.cnlogin.biz.member.rpc.response.CnUserInfo;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import java.util.List;
import java.util.Locale;

public class LoginSdkApi {

    private static final String TAG = LoginSdkApi.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile LoginSdkApi instance = null;


    private LoginSdkApi() {
    }


    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static LoginSdkApi getInstance() {
        if (instance == null) {
            synchronized (LoginSdkApi.class) {
                if (instance == null) {
                    instance = new LoginSdkApi();
                }
            }
        }
        return instance;
    }


    /**
     * 启动支付宝登录
     */
    public void alipayLogin(Activity activity) {
        LogAdapter.i(TAG, "alipayLogin: " + activity);
        SNSServiceAdapter.alipayLogin(activity);
    }

    public void bindAlipay(Activity activity, @NonNull CNOauthCallback callback) {
        LogAdapter.i(TAG, "bindAlipay: " + activity);
        SNSServiceAdapter.bindAlipay(activity, callback);
    }

    public void bindTb(Activity activity, @NonNull CNOauthCallback callback) {
        LogAdapter.i(TAG, "bindTb: " + activity);
        SNSServiceAdapter.bindTaobao(activity, callback);
    }

    /**
     * @return 当前Session是否有效，无Session时为false
     */
    public boolean checkSessionValid() {
        // Having no session is reported as invalid instead of failing.
        SessionInfo sessionInfo = LoginInfoContainer.getInstance().getSessionInfo();
        if (sessionInfo == null) {
            return false;
        }
        return sessionInfo.checkSessionValid();
    }

    public Long getCnAccountId() {
        return CnmSessionInfo.getCnAccountId();
    }

    public Long getEmployeeId() {
        return CnmSessionInfo.getEmployeeId();
    }

    public String getSessionId() {
        return CnmSessionInfo.getSessionId();
    }

    /**
     * 初始化
     *
     * @param dataProvider 入参
     */
    public void init(@NonNull IDataProvider dataProvider) {
        LogAdapter.i(TAG, "init: start---" + dataProvider);
        // The provider is registered before LoginInitBase.init and before logInfo is tracked, so
        // both run against this provider.
        DataProviderFactory.setDataProvider(dataProvider);
        // The scene is opened before init work and ended after the tracking call, so that tracking
        // falls inside the "scene_init" scene.
        SceneManager.getInstance().updateScene("scene_init");
        LoginInitBase.init();
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sdkInit), new TrackMap().set("info", dataProvider.logInfo()));
        SceneManager.getInstance().endCurScene();
    }

    /**
     * 获取员工列表
     *
     * @param callback 回调接口
     */
    public void listEmployees(RpcCallback2<List<CnmEmployeeInfo>> callback) {
        CnMemberServices.getEmployeeService().listEmployees(callback);
    }

    /**
     * 触发登录
     */
    public void login() {
        LogAdapter.i(TAG, "login: start");
        LoginManager.getInstance().login(null, true, null);
    }

    /**
     * 登出接口
     *
     * @param releaseSession true 时传入应用 Context 登出，否则传 null
     */
    public void logout(boolean releaseSession) {
        LogAdapter.i(TAG, "logout: start---" + releaseSession);
        // Clears LoginManager's login flag before the session is torn down.
        LoginManager.getInstance().resetIsLogin();
        LogAdapter.i(TAG, "resetIsLogin");
        // With releaseSession false, LogoutManager receives a null context instead of the
        // application context.
        LogoutManager.logout(releaseSession ? DataProviderFactory.getDataProvider().getApplicationContext() : null);
        LogAdapter.i(TAG, "logout");
        //登出后预取号
        NumberAuthAdapter.preFetch();
    }

    /**
     * 查询用户的账户信息
     *
     * @param callback 返回的结果回调
     */
    public void queryAccountInfo(RpcCallback2<CnmAccountInfo> callback) {
        LogAdapter.i(TAG, "queryAccountInfo: ");
        CnmUserInfoService.queryAccountInfo(callback);
    }

    /**
     * 查询当前用户的完整信息
     *
     * @param callback 回调信息
     */
    public void queryUserFullInfo(RpcCallback2<CnFullInfo> callback) {
        LogAdapter.i(TAG, "queryUserFullInfo: ");
        CnmUserInfoService.queryUserFullInfo(callback);
    }

    /**
     * 查询用户的会员信息
     *
     * @param callback 返回的结果回调
     */
    public void queryUserInfo(RpcCallback2<CnUserInfo> callback) {
        LogAdapter.i(TAG, "queryUserInfo: ");
        CnmUserInfoService.queryUserInfo(callback);
    }

    public void setDomainCode(@NonNull CNDomainCountry country) {
        LogAdapter.i(TAG, "setDomainCode: " + country);
        DataProviderFactory.getDataProvider().setDomainCountry(country);
    }

    /**
     * 修改国际化语言配置
     */
    public void setLocale(@NonNull Locale locale) {
        LogAdapter.i(TAG, "setLocal: start---" + locale);
        DataProviderFactory.getDataProvider().setLocale(locale);
    }

    /**
     * 设置登录页面的外观
     *
     * @param appearanceExtensions 登录页面的一些基础属性
     */
    public void setLoginStyle(@Nullable LoginAppearanceExtensions appearanceExtensions) {
        // A null argument is ignored, so any appearance set earlier stays in place.
        if (appearanceExtensions == null) {
            return;
        }
        CnUserLogin.getInstance().setLoginAppreanceExtions(appearanceExtensions);
    }

    /**
     * 切换员工
     *
     * @param employeeId 员工Id
     * @param callback   切换的回调，包括最新的session等
     */
    public void switchEmployee(Long employeeId, RpcCallback2<SessionInfo> callback) {
        CnMemberServices.getEmployeeService().switchEmployee(employeeId, rpcResult -> {
            // Login info is replaced only when the RPC reports success; otherwise the current
            // session data is kept.
            if (rpcResult != null && rpcResult.isSuccess()) {
                LoginManager.getInstance().updateLoginInfo(rpcResult.getData());
            }
            // The caller's callback runs after the login info is updated, so it already sees the
            // new session on success.
            callback.onCompletion(rpcResult);
            // The broadcast depends only on non-null data, not on isSuccess, and is sent after the
            // caller's callback has returned.
            if (rpcResult != null && rpcResult.getData() != null) {
                SendBroadcastHelper.getInstance().sendSwitchEmployeeBroadcast(rpcResult.getData().getEmployeeId());
            }
        });
    }


    public void tbLogin(Activity activity) {
        LogAdapter.i(TAG, "tbLogin: " + activity);
        SNSServiceAdapter.taobaoLogin(activity);
    }
}
