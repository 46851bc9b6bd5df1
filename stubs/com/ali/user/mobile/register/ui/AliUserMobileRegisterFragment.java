// Stand-in for the sign-in SDK's mobile registration page (com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment):
// binds the page's views by the SDK's ids (aliuser_register_*). There is no SMS service behind the
// stand-in sign-in server, so sending a code or registering with one fails with a note (an account is
// made by its first password sign-in instead).
package com.ali.user.mobile.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.ui.widget.CountDownButton;

public abstract class AliUserMobileRegisterFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected CountDownButton mSendSMSCodeBtn;
    protected Button mRegBtn;

    @Override
    protected void initViews(View view) {
        mMobileET = findByName(view, "aliuser_register_mobile_et");
        mSMSCodeET = findByName(view, "aliuser_register_sms_code_et");
        mSendSMSCodeBtn = findByName(view, "aliuser_register_send_smscode_btn");
        mRegBtn = findByName(view, "aliuser_register_reg_btn");
        if (mSendSMSCodeBtn != null) {
            mSendSMSCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCheckAction(LoginClickAction.ACTION_REG_SEND_SMS);
                }
            });
        }
        if (mRegBtn != null) {
            mRegBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerAction();
                }
            });
        }
    }

    protected ProtocolModel getProtocolModel() {
        return new ProtocolModel();
    }

    @Override
    protected void onCheckAction(String action) {
        if (LoginClickAction.ACTION_REG_SEND_SMS.equals(action)) {
            toast("SMS codes are not available", 0);
        }
    }

    protected void registerAction() {
        toast("registration by SMS code is not available", 0);
    }
}
