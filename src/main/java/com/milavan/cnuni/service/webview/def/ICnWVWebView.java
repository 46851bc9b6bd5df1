package com.milavan.cnuni.service.webview.def;

import android.app.Activity;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.milavan.cnuni.adapter.log.CLog;

import java.util.Map;

public interface ICnWVWebView extends IWVWebView {

    public static final String PROTOCOL_LOCAL_IMAGE = "cnunilocalimage://";
    public static final String EVENT_REFRESH_DATA = "event_refresh_data";

    public static final String UA_KEY_APP_KEY = "Appkey";
    public static final String UA_KEY_UNI_SDK_VER = "CnUniApp";
    public static final String UA_KEY_CN_PRELOAD_TAG = "CnPreloadTag";
    /**
     * Interface fields are implicitly static and final, so this stays null.
     */
    public static String _instanceName = null;

    /**
     * 释放资源
     */
    void releaseWebView();

    /**
     * 复用时，会有暂停
     */
    boolean pauseWebView();

    /**
     * 复用时，需要恢复回来
     */
    void resumeWebView(Activity activity);

    /**
     * 获取容器类型
     *
     * @return 容器类型
     */
    CnWebViewType getWebViewType();

    /**
     * 设置使用状态
     *
     * @param inUse 是否正使用中
     */
    void setInUse(boolean inUse);

    /**
     * 是否已销毁
     *
     * @return 是否已销毁
     */
    boolean isDestroyed();
    boolean isInUse();

    /**
     * 设置加载完成状态
     *
     * @param loadFinished 是否加载完成
     */
    void setLoadFinished(boolean loadFinished);

    /**
     * 加载是否完成
     *
     * @return 是否加载完成
     */
    boolean isLoadFinished();

    /**
     * 实例被命名了
     *
     * @return 是否已命名
     */
    default boolean isNamed() {
        // A name counts only when it is neither null nor empty.
        return !TextUtils.isEmpty(getName());
    }

    /**
     * 如果数据有更新，需要刷新
     *
     * @param params 更新时的参数
     */
    void refreshData(Map<String, String> params);

    /**
     * 更新url，已加载完成且url为空或与当前url相同时不重新加载
     * @param url 新的url
     * @return 是否执行了加载
     */
    default boolean updateUrl(String url) {
        // The load is skipped only after the page has finished loading and the url is null or
        // unchanged. Before that, even a null or identical url is loaded.
        if (isLoadFinished() && (url == null || url.equals(getUrl()))) {
            CLog.w("CnWebViewPool",
                    "updateUrl url is null or equal currentUrl.  url=" + url + ", currentUrl=" + getUrl());
            return false;
        }
        CLog.i("CnWebViewPool",
                "updateUrl loadUrl url=" + url + ", currentUrl=" + getUrl() + "isLoadFinished() " + isLoadFinished());
        loadUrl(url);
        return true;
    }

    /**
     * 添加ua
     * @param uaKey ua的键
     * @param uaValue ua的值
     */
    boolean addUserAgent(String uaKey, String uaValue);

    /**
     * 重新加载页面
     */
    void reload();

    /**
     * 设置 CnWebView 是否可强制释放
     * @param forceRelease true 标识可以强制释放
     */
    void setForceRelease(boolean forceRelease);

    /**
     * CnWebView 是否可强制释放
     * @return true 允许 CnWebViewPool 强制释放
     */
    boolean isForceRelease();

    /**
     * 获取名称
     *
     * @return 名称
     */
    String getName();

    /**
     * 设置名称
     *
     * @param name 名称
     */
    void setName(String name);
}
