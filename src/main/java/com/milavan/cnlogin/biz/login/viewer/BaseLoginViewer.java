/*
 * Login view contract adding a nullable Context and a history-mode flag to tracking and the base
 * viewer.
 */
package com.milavan.cnlogin.biz.login.viewer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.basic.BaseViewer;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;

/**
 * 登录基类
 */
public interface BaseLoginViewer extends IBaseTrack, BaseViewer {

    @Nullable
    Context getContext();

    boolean isHistoryMode();
}
