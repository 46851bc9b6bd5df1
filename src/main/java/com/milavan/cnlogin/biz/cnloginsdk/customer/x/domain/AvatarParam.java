/*
 * Mutable bundle of the Android objects an avatar flow needs in one place. It holds the activity,
 * the application context, a message handler, the fragment manager and resources. It also holds
 * the chosen image Uri, a temporary photo path, a tag and a WindVane JS-bridge callback context.
 * It does no work itself: setters store the references as given, getters return them, and nothing
 * is checked or copied. It keeps a strong reference to the Activity for as long as the instance
 * lives.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.fragment.app.FragmentManager;

public class AvatarParam {

    private Activity activity;
    private Handler mMsgHandler;
    private Context applicationContext;
    private FragmentManager mFragmentManager;
    private Uri imageUri;
    private String mTempPhotoPath;
    private String tag;
    private Resources resources;
    private WVCallBackContext wVCallBackContext;

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Spelled getMTempPhotoPath with an uppercase M, while the other m-prefixed fields use
     * getm..., so callers must match each exact spelling.
     */
    public String getMTempPhotoPath() {
        return mTempPhotoPath;
    }

    public Resources getResources() {
        return resources;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Lowercase m after get mirrors the field name mFragmentManager; getmMsgHandler and
     * getwVCallBackContext follow the same pattern.
     */
    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    public Handler getmMsgHandler() {
        return mMsgHandler;
    }

    public WVCallBackContext getwVCallBackContext() {
        return wVCallBackContext;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Stores the Uri reference only; nothing here resolves, opens or checks the image behind it.
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setMTempPhotoPath(String mTempPhotoPath) {
        this.mTempPhotoPath = mTempPhotoPath;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public void setmMsgHandler(Handler mMsgHandler) {
        this.mMsgHandler = mMsgHandler;
    }

    public void setwVCallBackContext(WVCallBackContext wVCallBackContext) {
        this.wVCallBackContext = wVCallBackContext;
    }
}
