/*
 * Bridge module handling videoPlay. It parses params into VideoPlayParam, copies title, srcType
 * and srcUri into a Bundle, and navigates to the in-app video play URI with those extras. Success
 * is reported as soon as navigation is requested, not when playback ends. Any exception, including
 * malformed JSON, is reported as error.
 */
package com.milavan.cnuni.service.jsbridge;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.service.jsbridge.data.VideoPlayParam;

public class VideoPlayModule extends WvCnApiPlugin {
    private WVCallBackContext mVideoPlayCallback;

    public VideoPlayModule() {
    }

    private void playVideo(String params, WVCallBackContext callbackContext) {
        try {
            VideoPlayParam videoPlayParam = JSON.parseObject(params, VideoPlayParam.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", videoPlayParam.title);
            bundle.putString("srcType", videoPlayParam.srcType);
            bundle.putString("srcUri", videoPlayParam.srcUri);
            // The parsed fields travel as Bundle extras under the same key names they had in the
            // JSON params.
            Nav.from(this.getContext()).withExtras(bundle).toUri("cnuni://milavan.com/video_play");
            callbackContext.success();
        } catch (Exception e) {
            callbackContext.error();
        }

    }

    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("videoPlay".equals(action)) {
            this.playVideo(params, callbackContext);
            return true;
        } else {
            return false;
        }
    }
}
