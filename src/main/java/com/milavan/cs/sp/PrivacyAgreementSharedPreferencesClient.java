/*
 * Keeps boolean flags in their own private preferences file, apart from the JSON-wrapped stores.
 * Calls need initSp first, because getInstance returns null before it.
 */
package com.milavan.cs.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyAgreementSharedPreferencesClient {
    private static final String SP_NAME = "LDS_PRIVACY_AGREEMENT_SP";
    private static volatile PrivacyAgreementSharedPreferencesClient mInstance;
    private final SharedPreferences sharedPreferences;

    private PrivacyAgreementSharedPreferencesClient(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static PrivacyAgreementSharedPreferencesClient getInstance() {
        return mInstance;
    }

    public static void initSp(Context context) {
        mInstance = new PrivacyAgreementSharedPreferencesClient(context);
    }

    public boolean get(String key) {
        // A key that was never set reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public void put(String key, boolean v) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, v);
        // apply returns before the disk write ends, so put gives no success result.
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
