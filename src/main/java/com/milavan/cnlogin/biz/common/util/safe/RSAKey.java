package com.milavan.cnlogin.biz.common.util.safe;

import android.text.TextUtils;

import com.milavan.cnlogin.base.utils.config.ConfigAdapter;

/**
 * The public key that passwords are encrypted with, as Base64 X.509. It comes from the config
 * ("login_rsa_pubkey"), which the sign-in service fills; empty when none is set.
 */
public class RSAKey {
    public static String getRsaPubkey() {
        String key = ConfigAdapter.getConfig("login_rsa_pubkey", "");
        return TextUtils.isEmpty(key) ? "" : key;
    }
}
