// Stand-in for the third-party sign-in SDK's result listener (com.taobao.android.sns4android.SNSSignInListener).
package com.taobao.android.sns4android;

import android.app.Activity;

import com.ali.user.mobile.model.SNSSignInAccount;

public interface SNSSignInListener {
    void onSucceed(Activity activity, SNSSignInAccount account);

    void onError(Activity activity, String snsType, int errorCode, String errorMessage);

    void onCancel(Activity activity, String snsType);
}
