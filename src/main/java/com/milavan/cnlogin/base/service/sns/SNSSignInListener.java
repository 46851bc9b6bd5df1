/*
 * Sign-in outcome callbacks, each given the Activity; error and cancel also name the SNS type.
 */
package com.milavan.cnlogin.base.service.sns;

import android.app.Activity;

public interface SNSSignInListener {
    void onSucceed(Activity activity, SNSSignInAccount account);
    void onError(Activity activity, String snsType, int code, String errorMessage);
    void onCancel(Activity activity, String snsType);
}
