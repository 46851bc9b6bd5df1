/*
 * Wraps the UC-engine WindVane web view so that one instance can be detached from one Activity and
 * later shown in another. Callers keep its state in three flags and a name, and the name also goes
 * into the user agent. pauseWebView hides the view, removes it from its parent, stops loading, and
 * points its MutableContextWrapper at the application context with fresh clients. resumeWebView
 * points the wrapper at the new Activity and shows the view again. The view must be created with a
 * MutableContextWrapper context, because resumeWebView casts to it.
 */
package com.milavan.cnuni.service.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.basic.utils.AppUtils;
import com.milavan.cnuni.basic.utils.ContextUtil;
import com.milavan.cnuni.service.webview.def.CnWebViewType;
import com.milavan.cnuni.service.webview.def.ICnWVWebView;
import com.uc.webview.export.WebSettings;

import java.lang.reflect.Field;
import java.util.Map;

public class CnWVUCWebView extends WVUCWebView implements ICnWVWebView {

    private static final String TAG = "CnWVUCWebView";

    private String instanceName;

    /**
     * Changed only through setLoadFinished; this class never sets it on its own.
     */
    private boolean loadFinished = false;

    /**
     * Like forceRelease, this is read and written only through its accessors and never acted on
     * inside this class.
     */
    private boolean inUse = false;

    private boolean forceRelease = false;

    public CnWVUCWebView(Context context) {
        super(context);
        customInit();
    }

    public CnWVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customInit();
    }

    public CnWVUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit();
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
        return CnWebViewType.UC_WEBVIEW;
    }

    @Override
    public void setName(String name) {

        // Only the first non-empty name reaches the user agent, because addUserAgent skips a key
        // that is already present. The stored name is replaced on every call, including by null or
        // empty.
        if (!TextUtils.isEmpty(name)) {
            addUserAgent("CnPreloadTag", name);
        }
        this.instanceName = name;
    }


    @Override
    public String getName() {
        return this.instanceName;
    }

    /**
     * Reads a private field declared on WVUCWebView itself, not on this subclass, and throws
     * NoSuchFieldException if the parent has no such field.
     */
    private Field getParentPrivateField(final String fieldName) throws NoSuchFieldException {
        Field field = WVUCWebView.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * 开启长按图片保存的功能
     */
    public void openLongPressSaveImage() {
        try {
            // Sets the parent's private flag by reflection. A missing field or denied access is
            // only logged.
            getParentPrivateField("longPressSaveImage").setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            CLog.e("WVUCWebView", "openLongPressSaveImage error:" + e.getMessage());
        }
    }

    /**
     * 关闭长按图片保存的功能
     */
    public void closeLongPressSaveImage() {
        try {
            getParentPrivateField("longPressSaveImage").setBoolean(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            CLog.e("WVUCWebView", "openLongPressSaveImage error:" + e.getMessage());
        }
    }

    @Override
    public boolean addUserAgent(String appName, String appVersion) {
        WebSettings webSettings = getSettings();
        String userAgent = webSettings.getUserAgentString();
        // Appends " appName/appVersion" only when appName occurs nowhere in the current string. A
        // repeated key, or a name that is a substring of existing text, leaves the agent unchanged
        // and returns false. Example: "Mozilla/5.0" with ("Appkey","123") becomes "Mozilla/5.0
        // Appkey/123".
        if (userAgent != null && !userAgent.contains(appName)) {
            userAgent = userAgent + " " + appName + "/" + appVersion;
            webSettings.setUserAgentString(userAgent);
            return true;
        }
        return false;
    }

    /**
     * Runs from every constructor, so each instance starts with both markers in its user agent.
     */
    public void customInit() {
        addUserAgent("CnUniApp", "1.1.0.4-fix3");
        addUserAgent("Appkey", AppUtils.getAppkey(ContextUtil.getEnv(), ContextUtil.getApplication()));
    }


    @Override
    public void refreshData(Map<String, String> params) {
        // With a null or empty map the JavaScript side receives an empty string; otherwise it
        // receives a JSON object such as {"id":"7"}.
        String param = "";
        if (params != null && !params.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(params);
            param = jsonObject.toJSONString();
        }

        WVStandardEventCenter.postNotificationToJS(this, "event_refresh_data", param);
    }

    @Override
    public boolean pauseWebView() {
        try {
            CLog.i(TAG, "pauseWebView: " + getName());
            // Hiding and detaching happen before the destroyed check, so even a destroyed view
            // leaves its parent.
            setVisibility(GONE);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }

            if (isDestroyed()) {
                CLog.w(TAG, "pauseWebView: " + getName() + ", has been destroyed");
                return false;
            }

            //停止加载url
            stopLoading();

            if (getContext() != null && getContext() instanceof MutableContextWrapper) {
                //释放Activity相关依赖
                MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) getContext();
                // Besides switching the base context, both clients are replaced with new default
                // instances built on the wrapper rather than left as they were.
                mutableContextWrapper.setBaseContext(mutableContextWrapper.getApplicationContext());

                setWebChromeClient(new WVUCWebChromeClient());
                setWebViewClient(new WVUCWebViewClient(mutableContextWrapper));

            }

            return true;
        } catch (Exception e) {
            CLog.e(TAG, "pauseWebView: " + getName() + ", error=" + e.getMessage());
            return false;
        }


    }

    @Override
    public boolean isDestroyed() {
        // Delegates to the parent's own destroyed state rather than keeping a local flag.
        return super.isDestroied();
    }

    @Override
    public void resumeWebView(Activity activity) {
        CLog.i(TAG, "resumeWebView: " + getName() + ", activity: " + activity);
        // Throws ClassCastException if the context is not a MutableContextWrapper; the null check
        // covers only a null context.
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) getContext();

        if (mutableContextWrapper != null) {
            mutableContextWrapper.setBaseContext(activity);
        }
        setVisibility(VISIBLE);
        // Also resumes timers, which the platform-engine variant does not do on resume.
        resumeTimers();
    }

    @Override
    public void releaseWebView() {
        try {
            removeAllViews();
            clearHistory();
            // Clears content and history without destroying the view.
            loadUrl("about:blank");
        } catch (Exception e) {
            CLog.e(TAG, "releaseWebView error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Logs the URL with every "http" removed. A null url throws here before reaching the
        // parent.
        CLog.i(TAG, "loadUrl: " + url.replace("http", ""));
        super.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.i(TAG, "onActivityResult: " + getName());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reload() {
        super.reload();
        CLog.i(TAG, "reload: " + getName());
    }
}
