// Stand-in for the sign-in SDK's SMS login page (com.ali.user.mobile.login.ui.AliUserMobileLoginFragment):
// binds the page's views by the SDK's ids (aliuser_login_*), asks the SMS login presenter for a code and
// for the login (the stand-in has no SMS service: both fail), fills in a remembered account, and switches
// to the password page.
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.presenter.MobileLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.widget.CountDownButton;

public abstract class AliUserMobileLoginFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected CountDownButton mSendSMSCodeBtn;
    protected TextView mSmsSuccessTipTV;
    protected TextView mSwitchPwdLoginBtn;
    protected Button mLoginBtn;
    protected TextView mRegTV;
    protected LinearLayout mHistoryLoginLL;
    protected ImageView mAvatarIV;
    protected String mCurrentAccount;
    protected HistoryAccount mHistoryAccount;
    protected MobileLoginPresenter mMobileLoginPresenter;
    protected boolean isForceNormalMode;
    protected boolean isNewHistoryMode;
    protected boolean isVoice;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mMobileLoginPresenter = new MobileLoginPresenter(this, null);
        if (mUserLoginActivity != null) {
            mHistoryAccount = mUserLoginActivity.mHistoryAccount;
        }
        if (getArguments() != null) {
            isForceNormalMode = getArguments().getBoolean("forceNormalMode", false);
        }
        mMobileET = findByName(view, "aliuser_login_mobile_et");
        mSMSCodeET = findByName(view, "aliuser_login_sms_code_et");
        mSendSMSCodeBtn = findByName(view, "aliuser_login_send_smscode_btn");
        mSmsSuccessTipTV = findByName(view, "aliuser_login_sms_success_tip");
        mSwitchPwdLoginBtn = findByName(view, "aliuser_login_switch_pwdlogin");
        mLoginBtn = findByName(view, "aliuser_login_login_btn");
        mRegTV = findByName(view, "aliuser_login_reg_tv");
        mHistoryLoginLL = findByName(view, "aliuser_login_history_ll");
        mAvatarIV = findByName(view, "aliuser_login_avatar");
        // the host may turn registration off (LoginApprearanceExtensions.setNeedRegister)
        LoginApprearanceExtensions appearance = AliUserLogin.getAppreanceExtentions();
        if (mRegTV != null && appearance != null && !appearance.needRegister()) {
            mRegTV.setVisibility(View.GONE);
        }
        if (mSendSMSCodeBtn != null) {
            mSendSMSCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCheckAction(LoginClickAction.ACTION_SEND_SMS);
                }
            });
        }
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckLogin(0);
                }
            });
        }
        if (mSwitchPwdLoginBtn != null) {
            mSwitchPwdLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToPwdLogin();
                }
            });
        }
        initMode();
    }

    @Override
    protected void onCheckAction(String action) {
        if (LoginClickAction.ACTION_SEND_SMS.equals(action)) {
            setTipGone();
            mMobileLoginPresenter.sendSmsCode(loginParam());
        }
    }

    /** Logs in with the typed mobile number and SMS code. */
    @Override
    protected void onLoginAction() {
        mMobileLoginPresenter.login(loginParam());
    }

    private LoginParam loginParam() {
        LoginParam loginParam = new LoginParam();
        loginParam.loginAccount = mMobileET == null ? null : mMobileET.getText().toString().trim();
        loginParam.smsCode = mSMSCodeET == null ? null : mSMSCodeET.getText().toString().trim();
        return loginParam;
    }

    @Override
    protected void handleSuccess() {
        mMobileLoginPresenter.onLoginSuccess(mMobileLoginPresenter.getLoginParam(), null);
    }

    /** Normal mode (an empty page) or history mode (the remembered account filled in). */
    @Override
    public HistoryAccount getHistoryAccount() {
        return mHistoryAccount;
    }

    protected void initMode() {
        isHistoryMode = mHistoryAccount != null && !isForceNormalMode;
        switchMode(isHistoryMode, mHistoryAccount);
    }

    protected void switchMode(boolean historyMode, HistoryAccount account) {
        if (historyMode && account != null) {
            setLoginAccountInfo(account.mobile);
        }
    }

    @Override
    public void setLoginAccountInfo(String account) {
        mCurrentAccount = account;
        if (mMobileET != null && !TextUtils.isEmpty(account)) {
            mMobileET.setText(account);
        }
    }

    protected void resizeMobileETPadding() {
    }

    protected void setTipGone() {
        if (mSmsSuccessTipTV != null) {
            mSmsSuccessTipTV.setVisibility(View.GONE);
        }
    }

    protected void switchToPwdLogin() {
        if (mUserLoginActivity != null) {
            mUserLoginActivity.gotoPwdLoginFragment(new Intent());
        }
    }

    protected String getSmsCodeSpm() {
        return getPageName() + ".getCode";
    }
}
