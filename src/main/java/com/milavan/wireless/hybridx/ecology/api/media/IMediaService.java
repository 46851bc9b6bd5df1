/*
 * Contract for the media backend that HxMediaSdk obtains through ARouter, which is why it extends
 * IProvider. Methods that report back take a CallBack typed with MediaCallbackBean for video or
 * AudioRecordCallbackBean for audio and recording. audioRelease and recordRelease take only a
 * Context and no callback. Video playback and both recording calls that take an Activity need one,
 * while audio playback and the release methods accept a plain Context.
 */
package com.milavan.wireless.hybridx.ecology.api.media;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.media.bean.AudioRecordCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.MediaCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.PlayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;

public interface IMediaService extends IProvider {
    void play(Activity context, PlayParams playParams, CallBack<MediaCallbackBean> callBack);


    void audioPlay(Context context, String url, boolean isCycle, boolean reStart, CallBack<AudioRecordCallbackBean> callBack);

    void audioPause(Context context, CallBack<AudioRecordCallbackBean> callBack);

    void audioResume(Context context, CallBack<AudioRecordCallbackBean> callBack);

    void audioStop(Context context, CallBack<AudioRecordCallbackBean> callBack);

    void audioRelease(Context context);

    void recordBegin(Activity context, int maxDuration, CallBack<AudioRecordCallbackBean> callBack);



    void recordStop(Activity context, CallBack<AudioRecordCallbackBean> callBack);


    void recordRelease(Context context);


}
