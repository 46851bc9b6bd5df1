package com.milavan.cnlogin.biz.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.constants.RegisterType;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;

/**
 * Opens the register page; with SIM register enabled it goes through the number-auth flow, which
 * adds the SIM extras for one-key register.
 */
public class RegisterServiceImpl {
    private static final RegisterServiceImpl INSTANCE = new RegisterServiceImpl();

    public static RegisterServiceImpl getInstance() {
        return INSTANCE;
    }

    public void navigator(Context context, @Nullable RegisterType registerType) {
        if (context == null) {
            return;
        }
        Intent intent = CnRegisterActivity.getCallingIntent(context, registerType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (registerType != RegisterType.EMAIL && NumberAuthAdapter.enableSimRegister()) {
            NumberAuthAdapter.openPage(context, intent, "simScene_register");
        } else {
            context.startActivity(intent);
        }
    }
}
