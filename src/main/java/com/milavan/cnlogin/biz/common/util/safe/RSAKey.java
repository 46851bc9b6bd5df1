package com.milavan.cnlogin.biz.common.util.safe;

import android.text.TextUtils;
import android.util.Base64;

import com.milavan.cnlogin.base.service.security.SecurityStorageAdapter;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The public key that passwords are encrypted with, as Base64 X.509: the one the config names
 * ("login_rsa_pubkey"), else the sign-in key pair kept in the secure storage ("login_rsa_pubkey" /
 * "login_rsa_prikey"), made on first use.
 */
public class RSAKey {
    public static final String PUB = "login_rsa_pubkey";
    public static final String PRI = "login_rsa_prikey";

    public static synchronized String getRsaPubkey() {
        String key = ConfigAdapter.getConfig(PUB, "");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        key = SecurityStorageAdapter.get(PUB);
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
            SecurityStorageAdapter.put(PRI, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
            SecurityStorageAdapter.put(PUB, key);
            return key;
        } catch (Exception e) {
            return "";
        }
    }
}
