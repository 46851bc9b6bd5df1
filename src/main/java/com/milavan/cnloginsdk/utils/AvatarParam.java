/*
 * Mutable holder passed through every step of the avatar flow in AvatarUploadUtil. It bundles the
 * activity, resources, fragment manager, handler and WindVane callback that those static methods
 * need, because they keep no state of their own. The fields are plain getters and setters with no
 * checks, so the caller must fill each one before a step reads it.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.fragment.app.FragmentManager;

public class AvatarParam {
    private Activity activity;

    /**
     * Used as the log tag in AvatarUploadUtil and as the fragment tag when the bottom menu is
     * shown.
     */
    private String tag;

    /**
     * Receives the final WindVane success or error result after the avatar update request
     * completes.
     */
    private WVCallBackContext wVCallBackContext;

    private FragmentManager mFragmentManager;

    /**
     * Written by takePhoto before the camera is launched and read later by
     * uploadFile(AvatarParam); it stays null if takePhoto was never reached.
     */
    private String mTempPhotoPath;

    private Context applicationContext;

    private Resources resources;

    /**
     * AvatarUploadUtil sends empty messages 1004, 1005 and 1006 to this handler around uploads, so
     * a null handler makes those steps throw.
     */
    private Handler mMsgHandler;

    /**
     * Content Uri from FileProvider for the camera output file; it is set together with
     * mTempPhotoPath.
     */
    private Uri imageUri;

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getMTempPhotoPath() {
        return mTempPhotoPath;
    }

    public Resources getResources() {
        return resources;
    }

    public String getTag() {
        return tag;
    }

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
