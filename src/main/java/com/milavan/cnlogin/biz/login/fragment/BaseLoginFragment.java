/*
 * Abstract base for the login pages, sitting on ProtocolFragment. initViews caches the host as
 * CnUserLoginActivity and wires the optional register button, whose visibility follows the data
 * provider's enableRegister flag. The goto helpers and getHistoryAccount all go through that
 * cached activity, which onDestroy clears. So the helpers work only between initViews and
 * onDestroy. showOtherLoginType opens a horizontal dialog listing the entries from
 * OtherLoginTypeManager.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.dialog.CnUserListHorizontalDialog;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;
import com.milavan.cnlogin.biz.login.utils.OtherLoginTypeManager;

public abstract class BaseLoginFragment extends ProtocolFragment {

    private final static String TAG = "ui.BaseLoginFragment";

    /**
     * Set in initViews and reset to null in onDestroy; outside that window it is null.
     */
    public CnUserLoginActivity loginActivity;

    public TextView registerBtn;

    public boolean isHistoryMode = false;

    /**
     * Returns null before initViews has run or after onDestroy, so callers must handle a missing
     * account.
     */
    public HistoryAccount getHistoryAccount() {
        if (null != loginActivity) {
            return loginActivity.mHistoryAccount;
        }
        return null;
    }

    public boolean isHistoryMode() {
        return isHistoryMode;
    }

    /**
     * Like the goto helpers below, this dereferences loginActivity without a check, so it must
     * only be called while the fragment is between initViews and onDestroy.
     */
    public void gotoLogin() {
        loginActivity.handleLoginTypePage(null);
    }

    public void gotoSimLogin() {
        loginActivity.gotoOneKeyLoginFragment(loginActivity.getIntent());
    }

    public void gotoMobileLogin() {
        loginActivity.gotoMobileLoginFragment(loginActivity.getIntent());
    }

    public void gotoPwdLogin() {
        loginActivity.gotoPwdLoginFragment(loginActivity.getIntent(), true);
    }

    /**
     * The base implementation has no account to report and returns an empty string.
     */
    public String getAccountName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // The cast throws ClassCastException if the fragment is hosted by any other activity, so
        // these pages require CnUserLoginActivity as host.
        loginActivity = (CnUserLoginActivity) getActivity();

        registerBtn = rootView.findViewById(R.id.registerBtn);
        // Layouts without a registerBtn view leave the field null, and the wiring is skipped.
        if (null != registerBtn) {
            registerBtn.setVisibility(
                    DataProviderFactory.getDataProvider().enableRegister() ? View.VISIBLE : View.GONE);
            SingleClick.set(registerBtn, v -> {
                TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_registerBtn));
                // Passes null as the second argument, so the register page opens with no extra
                // input.
                ServiceFactory.getService(NavigatorService.class).openRegisterPage(getContext(), null);
            });
        }
    }

    @Override
    public void onDestroy() {
        loginActivity = null;
        super.onDestroy();
    }

    /**
     * 展示其他登录方式
     */
    public void showOtherLoginType() {
        TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_otherTypeBtn));
        CnUserListHorizontalDialog dialog = CnUserListHorizontalDialog.Builder(getContext())
                .setList(OtherLoginTypeManager.getInstance().getList())
                .setTitle(ResourceUtil.getString(R.string.cnUserBiz_loginTypeChoose))
                .build();
        // Runs on every dismissal the dialog reports, so the cancel click is tracked whichever way
        // the dialog closes.
        dialog.setOnDismissListener((r)->{
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_dialog_otherLoginType_cancelBtn));
        });
        dialog.shown();
    }
}
