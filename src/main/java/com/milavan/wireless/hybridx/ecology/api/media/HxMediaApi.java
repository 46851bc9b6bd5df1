/*
 * Lets hybrid pages under the "media" domain play and control audio, record audio and play video.
 * Each @HeMethod forwards to the HxMediaSdk singleton, passing the hybrid context's Context or
 * Activity. Where a CallBack is given, onError becomes a _failure reply on the same context, and
 * some onSuccess handlers copy bean fields into a JSON reply. Arguments are read through JsonUtil,
 * except in play, which binds the raw params onto PlayParams with fastjson. An HeApiException
 * raised inside a method goes to handleHeApiException instead of propagating to the caller.
 */
package com.milavan.wireless.hybridx.ecology.api.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybridx.ecology.api.media.bean.AudioRecordCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.MediaCallbackBean;
import com.milavan.wireless.hybridx.ecology.api.media.bean.PlayParams;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

@HeDomain(name = "media")
public class HxMediaApi extends CustomApi {

    /**
     * @di
     * @name media.audioPlay
     * @desc 音频播放
     * @returnType none
     */
    @HeMethod
    public void audioPlay(final IHybridContext context) {
        try {
            // The second argument of each getter is its fallback, so a page may omit isCycle and
            // reStart (both false), while url falls back to null.
            JsonUtil jsonUtil = new JsonUtil(_getParams(context));
            String url = jsonUtil.getParamString("url", null);
            boolean isCycle = jsonUtil.getParamBoolean("isCycle", false);
            boolean reStart = jsonUtil.getParamBoolean("reStart", false);
            // TextUtils.isEmpty is true for both null and "", so a missing or empty url fails with
            // code "-1" and returns before HxMediaSdk is reached.
            if (TextUtils.isEmpty(url)) {
                _failure(context, "-1", "url is Empty");
                return;
            }
            // Audio calls pass the plain Context, not an Activity, matching
            // IMediaService.audioPlay.
            HxMediaSdk.getInstance().audioPlay(context.getContext(), url, isCycle,reStart,new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {
                    JsonUtil ret = new JsonUtil();
                    ret.addParamString("status", data.status);
                    // Only status is copied into the reply; the bean's filePath and fileUrl are
                    // not sent for playback.
                    _successKeepAlive(context, ret.buildParamJSONObject());
                }

                @Override
                public void onError(int code, String err) {
                    // The int code is turned into a string for _failure, so code 2 reaches the
                    // page as "2".
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            // Catches exceptions raised while reading params or calling the SDK and hands them to
            // the shared handler with the same context.
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.audioPause
     * @desc 音频暂停
     * @returnType none
     */
    @HeMethod
    public void audioPause(final IHybridContext context) {
        try {
            HxMediaSdk.getInstance().audioPause(context.getContext(), new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {

                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.audioResume
     * @desc 音频重新播放
     * @returnType none
     */
    @HeMethod
    public void audioResume(final IHybridContext context) {
        try {
            HxMediaSdk.getInstance().audioResume(context.getContext(), new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {

                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.audioStop
     * @desc 音频播放停止
     * @returnType none
     */
    @HeMethod
    public void audioStop(final IHybridContext context) {
        try {
            HxMediaSdk.getInstance().audioStop(context.getContext(), new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {

                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.audioRelease
     * @desc 释放音频播放资源
     * @returnType none
     */
    @HeMethod
    public void audioRelease(final IHybridContext context) {
        try {
            // No CallBack is passed to release, so this method itself only replies through
            // handleHeApiException.
            HxMediaSdk.getInstance().audioRelease(context.getContext());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }


    /**
     * @di
     * @name media.recordBegin
     * @desc 开始录音
     * @returnType none
     */
    @HeMethod
    public void recordBegin(final IHybridContext context) {
        try {
            JsonUtil jsonUtil = new JsonUtil(_getParams(context));
            // Read as a float with default 60, then truncated by the int cast below, so 59.9
            // becomes 59 and 0.5 becomes 0.
            float maxDuration = jsonUtil.getParamFloat("maxDuration", 60);
            // Recording needs an Activity rather than a Context, as in IMediaService.recordBegin.
            HxMediaSdk.getInstance().recordBegin(context.getActivity(), (int) maxDuration, new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {
                    JsonUtil ret = new JsonUtil();
                    ret.addParamString("status", data.status);
                    ret.addParamString("filePath", data.filePath);
                    ret.addParamString("fileUrl", data.fileUrl);
                    // Sends status together with both file locations; like audioPlay and play, it
                    // replies through _successKeepAlive.
                    _successKeepAlive(context, ret.buildParamJSONObject());
                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.recordStop
     * @desc 结束录音
     * @returnType none
     */
    @HeMethod
    public void recordStop(final IHybridContext context) {
        try {
            HxMediaSdk.getInstance().recordStop(context.getActivity(), new CallBack<AudioRecordCallbackBean>() {
                @Override
                public void onSuccess(AudioRecordCallbackBean data) {
                    JsonUtil ret = new JsonUtil();
                    ret.addParamString("filePath", data.filePath);
                    ret.addParamString("fileUrl", data.fileUrl);
                    // Unlike recordBegin, this reply has no status and goes through _success
                    // rather than _successKeepAlive.
                    _success(context, ret.buildParamJSONObject());
                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.recordRelease
     * @desc 释放录音
     * @returnType none
     */
    @HeMethod
    public void recordRelease(final IHybridContext context) {
        try {
            // Mirrors audioRelease: no callback, so no reply is produced here on the normal path.
            HxMediaSdk.getInstance().recordRelease(context.getContext());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * @di
     * @name media.play
     * @desc 视频播放
     * @returnType none
     */
    @HeMethod
    public void play(final IHybridContext context) {
        try {
            // Reads context.getParams() directly instead of _getParams, and fastjson maps keys
            // onto PlayParams fields by name, so keys such as url, title or isPortrait must match
            // those names exactly.
            PlayParams playParams = JSON.parseObject(context.getParams(), PlayParams.class);
            HxMediaSdk.getInstance().play(context.getActivity(), playParams, new CallBack<MediaCallbackBean>() {
                @Override
                public void onSuccess(MediaCallbackBean data) {
                    JsonUtil ret = new JsonUtil();
                    ret.addParamString("status", data.status);
                    // success is a boolean, so it is added with addParamBoolean and reaches the
                    // page as a JSON boolean rather than a string.
                    ret.addParamBoolean("success", data.success);
                    _successKeepAlive(context, ret.buildParamJSONObject());
                }

                @Override
                public void onError(int code, String err) {
                    _failure(context, String.valueOf(code), err);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
