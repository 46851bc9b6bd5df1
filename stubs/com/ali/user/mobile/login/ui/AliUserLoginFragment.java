// Stand-in for the sign-in SDK's password login page (com.ali.user.mobile.login.ui.AliUserLoginFragment):
// binds the page's views by the SDK's ids (aliuser_login_*), signs in with the typed account and password
// (UserLoginPresenter), and switches to the SMS page or the registration page.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;

public abstract class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected Button mLoginBtn;
    protected TextView mRegTV;
    protected TextView mSwitchSmsLoginBtn;
    protected LinearLayout mLoginLL;
    protected LinearLayout mHistoryLoginLL;
    protected ImageView mAvatarIV;
    protected UserLoginPresenter mUserLoginPresenter;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mUserLoginPresenter = new UserLoginPresenter(this, null);
        mAccountET = findByName(view, "aliuser_login_account_et");
        mPasswordET = findByName(view, "aliuser_login_password_et");
        mLoginBtn = findByName(view, "aliuser_login_login_btn");
        mRegTV = findByName(view, "aliuser_login_reg_tv");
        mSwitchSmsLoginBtn = findByName(view, "aliuser_login_switch_smslogin");
        mLoginLL = findByName(view, "aliuser_login_login_ll");
        mHistoryLoginLL = findByName(view, "aliuser_login_history_ll");
        mAvatarIV = findByName(view, "aliuser_login_avatar");
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckLogin(0);
                }
            });
        }
        // the host may turn registration off (LoginApprearanceExtensions.setNeedRegister)
        LoginApprearanceExtensions appearance = AliUserLogin.getAppreanceExtentions();
        if (mRegTV != null && appearance != null && !appearance.needRegister()) {
            mRegTV.setVisibility(View.GONE);
        }
        if (mRegTV != null) {
            mRegTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AliUserRegisterActivity.getCallingIntent(getActivity()));
                }
            });
        }
        if (mSwitchSmsLoginBtn != null) {
            mSwitchSmsLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserLoginActivity != null) {
                        mUserLoginActivity.gotoMobileLoginFragment(new Intent());
                    }
                }
            });
        }
        switchMode(false, null);
    }

    /**
     * Account mode or mobile-number mode of the page (account mode when it opens); a remembered
     * account is filled in with its name or, in mobile mode, its mobile number.
     */
    protected void switchMode(boolean isMobile, HistoryAccount account) {
        if (account != null && mAccountET != null) {
            mAccountET.setText(isMobile && account.mobile != null ? account.mobile : account.userInputName);
        }
    }

    /** Signs in with the account and password typed on the page. */
    @Override
    protected void onLoginAction() {
        LoginParam loginParam = new LoginParam();
        loginParam.loginAccount = mAccountET == null ? null : mAccountET.getText().toString().trim();
        loginParam.loginPassword = mPasswordET == null ? null : mPasswordET.getText().toString();
        mUserLoginPresenter.login(loginParam);
    }

    @Override
    protected void handleSuccess() {
        mUserLoginPresenter.onLoginSuccess(mUserLoginPresenter.getLoginParam(), null);
    }
}
