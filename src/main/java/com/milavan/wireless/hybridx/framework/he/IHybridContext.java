/*
 * Contract for the context of one hybrid API call. It covers the call's data getters, the plain
 * and keep-alive success and failure callbacks, the activity-result hook, start-time tracking and
 * the container type.
 */
package com.milavan.wireless.hybridx.framework.he;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface IHybridContext {

    /**
     * Activity跳转的回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, IHybridContext context);

    void onSuccess(String resultData);

    /**
     * Keep-alive variants are what CustomApi's _successKeepAlive and _failureKeepAlive call, while
     * onSuccess and onFailure take the plain results.
     */
    void onSuccessKeepAlive(String resultData);

    void onFailure(String resultData);

    void onFailureKeepAlive(String resultData);

    String getParams();

    String getMethod();

    String getDomain();

    long getStartTime();

    void setStartTime(long startTime);

    IHybridApi getHybridApi();

    @ContainerType
    String containerType(); // ContainerType中会有具体类型值

    Activity getActivity();

    Context getContext();

    String getOptions();

    Map<String, Object> getExtraInfo();

    /**
     * 小程序的全局事件 event
     */
    String MINI_GLOBAL_EVENT = "HxMiniGlobalEventName";
}
