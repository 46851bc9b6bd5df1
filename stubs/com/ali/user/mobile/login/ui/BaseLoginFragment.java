// Stand-in for the sign-in SDK's login page fragment base: what the login presenters tell a page, and
// the page's checked actions (LoginClickAction) that run once the page allows them.
package com.ali.user.mobile.login.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.AccountType;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.List;

public abstract class BaseLoginFragment extends BaseFragment implements BaseLoginView {
    protected UserLoginActivity mUserLoginActivity;
    protected CheckBox mProtocolCB;
    protected TextView mProtocolTV;
    protected TextView mRegionTV;
    /** Whether the agreement box must be ticked before a login (the page's own choice). */
    protected boolean mCheckBoxSwitch;
    protected boolean needAdaptElder;
    protected boolean isHistoryMode;
    protected boolean isDegrade;
    private AlertDialog alertDialog;

    @Override
    protected void initViews(View view) {
        if (getActivity() instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) getActivity();
        }
        mProtocolCB = findByName(view, "aliuser_protocol_cb");
        mProtocolTV = findByName(view, "aliuser_protocol_tv");
        mRegionTV = findByName(view, "aliuser_region_tv");
    }

    /** A login button: the page may check its agreement first, then the login runs. */
    public void onCheckLogin(int mode) {
        doRealAction(mode);
    }

    protected void doRealAction(int mode) {
        onLoginAction();
    }

    @Override
    public String getPageSpm() {
        return "a21et." + getPageName();
    }

    @Override
    public int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }

    @Override
    public AccountType getLoginType() {
        return AccountType.TAOBAO_ACCOUNT;
    }

    @Override
    public boolean isHistoryMode() {
        return isHistoryMode;
    }

    @Override
    public HistoryAccount getHistoryAccount() {
        return null;
    }

    @Override
    public void setLoginAccountInfo(String account) {
    }

    /** A dialog with up to two buttons. */
    @Override
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                      String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (getActivity() == null) {
            return;
        }
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
    }

    @Override
    public void alertList(String[] items, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(getActivity()).setItems(items, listener).setCancelable(cancelable).show();
    }

    @Override
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    @Override
    public void onPostSuccess(LoginParam loginParam, RpcResponse response) {
    }

    /** Whether the page handled a failure itself (it does not: the failure goes to onError). */
    @Override
    public boolean loginFailHandler(RpcResponse response) {
        return false;
    }

    @Override
    public void onGetRegion(List<RegionInfo> regions) {
    }

    /** Tracks a tap on a control of the page (to the log; there is no tracking server). */
    protected void addControl(String controlName) {
        UserTrackAdapter.sendControlUT(getPageName(), controlName, "", null);
    }

    /** Tracks that a part of the page was shown. */
    protected void uiShown(String name) {
        UserTrackAdapter.sendUT(getPageName(), name, null);
    }

    /** A mobile number: digits, optionally with a leading +, 5 to 20 long. */
    protected boolean isMobileValid(String mobile) {
        return mobile != null && mobile.matches("\\+?\\d{5,20}");
    }

    /** Runs a page action (LoginClickAction); login is onLoginAction, the others the page's own. */
    protected void addCheckAction(String action) {
        if (LoginClickAction.ACTION_LOGIN.equals(action)) {
            onLoginAction();
        } else {
            onCheckAction(action);
        }
    }

    protected void onCheckAction(String action) {
    }

    protected void onLoginAction() {
    }

    protected void updateAvatar(String avatarUrl) {
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse response) {
        handleSuccess();
    }

    @Override
    public void onError(RpcResponse response) {
        handleFailed(response == null ? -1 : response.code, response == null ? null : response.message);
    }

    @Override
    public void onNotify(RpcResponse response) {
        if (response != null) {
            toast(response.message, 0);
        }
    }

    /** A login ended well: the page's presenter closes the login. */
    protected void handleSuccess() {
    }

    /** A login failed: the page shows why and the app hears of it. */
    protected void handleFailed(int errorCode, String errorMessage) {
        toast(errorMessage, 0);
        if (getActivity() != null) {
            Intent intent = new Intent(LoginAction.NOTIFY_LOGIN_FAILED.name());
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("message", errorMessage);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }
}
