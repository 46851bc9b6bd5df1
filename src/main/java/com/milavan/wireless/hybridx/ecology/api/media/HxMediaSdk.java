/*
 * Singleton bridge between HxMediaApi and the media service that ARouter injects. Each public
 * method calls checkService with its own method name and forwards its arguments unchanged to
 * iMediaService only when that returns true. When it returns false, the service is not called and
 * no callback is invoked from this class. getService and getServiceName expose the injected field
 * and its interface name to the HxApiSdk base.
 */
package com.milavan.wireless.hybridx.ecology.api.media;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.media.bean.AudioRecordCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.MediaCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.PlayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxMediaSdk extends HxApiSdk {
    /**
     * INSTANCE is created when InstanceHolder is first loaded, on the first getInstance call, and
     * JVM class initialization makes that happen once even across threads.
     */
    public static HxMediaSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that the holder's field is the only instance.
     */
    private HxMediaSdk() {
    }

    private static class InstanceHolder {
        static HxMediaSdk INSTANCE = new HxMediaSdk();
    }

    /**
     * Filled by ARouter from the route path; it is package-private because ARouter's generated
     * injector assigns the field directly and cannot set private fields.
     */
    @Autowired(name = "/hx_media/media")
    IMediaService iMediaService;

    public void play(
            Activity activity,
            PlayParams playParams,
            CallBack<MediaCallbackBean> callBack) throws HeApiException {
        // The name passed is the method's own, here "play", so each operation is checked under its
        // own label.
        if (checkService("play")) {
            iMediaService.play(activity, playParams, callBack);
        }
    }

    public void audioPlay(Context context,String url,boolean isCycle,boolean reStart, CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("audioPlay")) {
            iMediaService.audioPlay(context, url,isCycle,reStart,callBack);
        }
    }


    public void audioPause(Context context,CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("audioPause")) {
            iMediaService.audioPause(context,callBack);
        }
    }

    public void audioResume(Context context, CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("audioResume")) {
            iMediaService.audioResume(context, callBack);
        }
    }

    public void audioStop(Context context, CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("audioStop")) {
            iMediaService.audioStop(context, callBack);
        }
    }

    public void audioRelease(Context context) {
        if (checkService("audioRelease")) {
            iMediaService.audioRelease(context);
        }
    }

    /**
     * maxDuration arrives already truncated to an int by HxMediaApi.recordBegin.
     */
    public void recordBegin(Activity activity,int maxDuration, CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("recordBegin")) {
            iMediaService.recordBegin(activity,maxDuration, callBack);
        }
    }

    public void recordStop(Activity activity, CallBack<AudioRecordCallbackBean> callBack) {
        if (checkService("recordStop")) {
            iMediaService.recordStop(activity, callBack);
        }
    }

    public void recordRelease(Context context) {
        if (checkService("recordRelease")) {
            iMediaService.recordRelease(context);
        }
    }

    @Override
    public IProvider getService() {
        return iMediaService;
    }

    @Override
    public String getServiceName() {
        // Returns the simple name "IMediaService", not the route path used for injection.
        return IMediaService.class.getSimpleName();
    }
}
