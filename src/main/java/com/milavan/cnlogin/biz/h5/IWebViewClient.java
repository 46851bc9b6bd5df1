package com.milavan.cnlogin.biz.h5;

/**
 * 接收WebViewClient的事件回调
 */
public interface IWebViewClient {
    /**
     * 页面开始
     */
    void onPageStarted(String url);

    /**
     * 页面结束
     */
    void onPageFinished(String url);

    /**
     * 获取标题
     */
    void onReceivedTitle(String title);

    /**
     * 处理WebView中的跳转事件
     *
     * @param url 请求加载的url
     * @return true: 调用方处理这次跳转事件, false: 不需要处理
     */
    boolean shouldOverrideUrlLoading(String url);
}
