/*
 * Wraps the platform-engine WindVane web view with the same contract as the UC variant. Callers
 * set its flags and name, its user agent is tagged at construction, and pause, resume and release
 * steps move it between Activities through a MutableContextWrapper. Unlike the UC variant, it
 * tracks destruction in its own flag set by destroy, clears its clients to null when paused, and
 * does not touch timers on resume. Most lifecycle overrides only log isAlive() around the parent's
 * behavior.
 */
package com.milavan.cnuni.service.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.service.webview.def.CnWebViewType;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;

import java.lang.reflect.Field;
import java.util.Map;

public class CnWVWebView extends WVWebView implements ICnWVWebView {

    private static final String TAG = "CnWVWebView";

    private String instanceName;

    /**
     * Has no initializer, so it starts as false like the other flags.
     */
    private boolean loadFinished;

    private boolean inUse = false;

    /**
     * Becomes true only in destroy and is never reset.
     */
    private boolean destroyed = false;

    private boolean forceRelease = false;

    public CnWVWebView(Context context) {
        super(context);
        CLog.i(TAG, "init-1: " + isAlive());
        customInit();
    }

    public CnWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CLog.i(TAG, "init-2: " + isAlive());
        customInit();
    }

    public CnWVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CLog.i(TAG, "init-3: " + isAlive());
        customInit();
    }

    /**
     * Looks the field up on WVWebView, where it is declared privately, because getDeclaredField
     * does not search superclasses from this subclass.
     */
    private Field getParentPrivateField(final String fieldName) throws NoSuchFieldException {
        Field field = WVWebView.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * 开启长按图片保存的功能
     */
    public void openLongPressSaveImage() {
        try {
            // Reflection failures are logged and otherwise ignored, so the feature simply stays as
            // it was.
            getParentPrivateField("longPressSaveImage").setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            CLog.e("WVWebView", "openLongPressSaveImage error:" + e.getMessage());
        }
    }

    /**
     * 关闭长按图片保存的功能
     */
    public void closeLongPressSaveImage() {
        try {
            getParentPrivateField("longPressSaveImage").setBoolean(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            CLog.e("WVWebView", "closeLongPressSaveImage error:" + e.getMessage());
        }
    }

    @Override
    public boolean isForceRelease() {
        return forceRelease;
    }

    @Override
    public void setForceRelease(boolean forceRelease) {
        this.forceRelease = forceRelease;
    }

    @Override
    public boolean isInUse() {
        return inUse;
    }

    @Override
    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    @Override
    public boolean isLoadFinished() {
        return loadFinished;
    }

    @Override
    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    @Override
    public CnWebViewType getWebViewType() {
        return CnWebViewType.WEBVIEW;
    }

    @Override
    public void setName(String name) {

        if (!TextUtils.isEmpty(name)) {
            // A preload tag is written at most once per instance; later names change only getName.
            addUserAgent("CnPreloadTag", name);
        }
        this.instanceName = name;
    }

    @Override
    public String getName() {
        return this.instanceName;
    }

    @Override
    public boolean addUserAgent(String appName, String appVersion) {
        WebSettings webSettings = getSettings();
        String userAgent = webSettings.getUserAgentString();
        // The check-then-append writes each key at most once per instance and returns true only
        // when the string changed.
        if (userAgent != null && !userAgent.contains(appName)) {
            userAgent = userAgent + " " + appName + "/" + appVersion;
            webSettings.setUserAgentString(userAgent);
            return true;
        }
        return false;
    }

    /**
     * Called from each constructor before any caller can set a name, so these two markers always
     * precede CnPreloadTag in the agent string.
     */
    public void customInit() {
        addUserAgent("CnUniApp", "1.1.0.4-fix3");
        addUserAgent("Appkey", AppUtils.getAppkey(ContextUtil.getEnv(), ContextUtil.getApplication()));
    }


    @Override
    public void refreshData(Map<String, String> params) {
        String param = "";
        // A null or empty map sends an empty string as the event payload instead of "{}".
        if (params != null && !params.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(params);
            param = jsonObject.toJSONString();
        }

        WVStandardEventCenter.postNotificationToJS(this, "event_refresh_data", param);
    }

    @Override
    public boolean pauseWebView() {
        CLog.i(TAG, "pauseWebView: " + isAlive());
        try {

            // The view leaves its parent even when it turns out to be destroyed, and the method
            // then returns false.
            setVisibility(GONE);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }

            if (isDestroyed()) {
                CLog.w(TAG, "pauseWebView: " + getName() + ", has been destroyed");
                return false;
            }

            // 停止加载url
            stopLoading();

            // The clients are cleared to null here rather than replaced with new instances as in
            // the UC variant.
            setWebChromeClient(null);
            setWebViewClient(null);

            if (getContext() != null && getContext() instanceof MutableContextWrapper) {
                //释放Activity相关依赖
                MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) getContext();
                mutableContextWrapper.setBaseContext(mutableContextWrapper.getApplicationContext());

            }

            return true;
        } catch (Exception e) {
            CLog.e(TAG, "pauseWebView: " + getName() + ", error=" + e.getMessage());
            return false;
        }

    }

    @Override
    public boolean isDestroyed() {
        // Reflects only calls to this class's destroy override.
        return destroyed;
    }

    @Override
    public void resumeWebView(Activity activity) {
        CLog.i(TAG, "resumeWebView: " + isAlive());
        // The cast throws ClassCastException for a context that is not a MutableContextWrapper, so
        // only views built on one can be resumed.
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) getContext();

        if (mutableContextWrapper != null) {
            mutableContextWrapper.setBaseContext(activity);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void releaseWebView() {
        CLog.i(TAG, "releaseWebView: " + isAlive());
        try {
            removeAllViews();
            clearHistory();
            // Leaves the view alive and reusable; only destroy marks it as destroyed.
            loadUrl("about:blank");
        } catch (Exception e) {
            CLog.e(TAG, "releaseWebView: " + isAlive() + ", error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.i(TAG, "onPause: " + isAlive());
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.i(TAG, "onResume: " + isAlive());
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        CLog.i(TAG, "onWindowFocusChanged: " + isAlive());
    }

    @Override
    public void destroy() {
        // The flag is set before the parent's teardown runs, so it is set even if super.destroy
        // throws.
        destroyed = true;
        super.destroy();
        CLog.i(TAG, "destroy: " + isAlive());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CLog.i(TAG, "onAttachedToWindow: " + isAlive() + "," );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CLog.i(TAG, "onDetachedFromWindow: " + isAlive());
    }

    @Override
    public boolean _post(Runnable action) {
        // Logs the size of the shared static IWVWebView task queue before delegating; the post
        // itself is unchanged.
        CLog.i(TAG, "_post: " + isAlive() + ", taskQueue=" + IWVWebView.taskQueue.size() + "   action=" + action);
        return super._post(action);
    }
}
