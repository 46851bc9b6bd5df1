package com.milavan.cnlogin.biz.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.LoginBizActivity;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.config.LoginAppearanceExtensions;

/**
 * 注册页：e-mail register, one-key (SIM) register when the number-auth service allows it for this
 * intent, else mobile code register.
 */
public class CnRegisterActivity extends LoginBizActivity {
    public static final String PARAM_REGISTER_TYPE = "PARAM_REGISTER_TYPE";

    public static Intent getCallingIntent(Context context, @Nullable RegisterType registerType) {
        Intent intent = new Intent(context, CnRegisterActivity.class);
        if (registerType != null) {
            intent.putExtra(PARAM_REGISTER_TYPE, registerType.name());
        }
        return intent;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_activity_frame_content;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent() == null ? new Intent() : getIntent();
        if (RegisterType.EMAIL.name().equals(intent.getStringExtra(PARAM_REGISTER_TYPE))) {
            gotoEmailRegFragment(intent);
        } else if (NumberAuthAdapter.enableSimAuth(intent)) {
            gotoSimRegFragment(intent);
        } else {
            gotoMobileRegFragment(intent);
        }
    }

    public void gotoSimRegFragment(@Nullable Intent intent) {
        Fragment fragment = CnUserLogin.getInstance().mAppreanceExtentions.getSimRegisterFragment();
        fragment.setArguments(intent == null ? new Bundle() : intent.getExtras());
        addFragment(fragment, "cnuser_sim_register");
    }

    public void gotoMobileRegFragment(@Nullable Intent intent) {
        LoginAppearanceExtensions extensions = CnUserLogin.getInstance().mAppreanceExtentions;
        Fragment fragment = extensions.getSmsRegisterFragment();
        fragment.setArguments(intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras());
        addFragment(fragment, "cnuser_sms_register");
    }

    public void gotoEmailRegFragment(@Nullable Intent intent) {
        Fragment fragment = CnUserLogin.getInstance().mAppreanceExtentions.getEmailRegisterFragment();
        fragment.setArguments(intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras());
        addFragment(fragment, "cnuser_email_register");
    }
}
