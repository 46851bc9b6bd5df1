// Stand-in for the sign-in SDK's login page contract (com.ali.user.mobile.login.ui.BaseLoginView): what
// the login presenter asks of and tells the page.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.ali.user.mobile.login.AccountType;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;

import java.util.List;

public interface BaseLoginView {
    Activity getBaseActivity();

    int getLoginSite();

    String getPageName();

    String getPageSpm();

    void showLoading();

    void dismissLoading();

    void toast(String message, int duration);

    void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
               String negativeText, DialogInterface.OnClickListener negativeListener);

    void alertList(String[] items, DialogInterface.OnClickListener listener, boolean cancelable);

    void dismissAlertDialog();

    void setLoginAccountInfo(String account);

    boolean isActive();

    AccountType getLoginType();

    boolean isHistoryMode();

    HistoryAccount getHistoryAccount();

    void onSuccess(LoginParam loginParam, RpcResponse response);

    void onPostSuccess(LoginParam loginParam, RpcResponse response);

    boolean loginFailHandler(RpcResponse response);

    void onError(RpcResponse response);

    void onNotify(RpcResponse response);

    void onGetRegion(List<RegionInfo> regions);
}
