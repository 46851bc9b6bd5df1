package com.milavan.ap.core.page;

import android.view.View;

/**
 * Navigation contract reached through PageServiceProvider; the gotoHome variants differ in whether
 * earlier pages, the task and the web cache are cleared.
 */
public interface IPageService {
    /**
     * 干掉所有页面，跳转到首页
     */
    void gotoHome();
    /**
     * 干掉之前的页面，跳转到首页
     */
    void gotoHome(Integer tabIndex);

    /**
     * 跳转到首页并且清理webview缓存
     */
    void gotoHomeWithNewTaskAndClearWebCache();

    /**
     * 干掉之前的页面，跳转到首页
     */
    void gotoHomeWithNewTask();

    /**
     * 获取首页地址
     */
    String getHomePageUrl();

    /**
     * 跳转到调试页面
     */
    void gotoDebugPage();

    /**
     * 绑定弹mock的页面入口
     * @param view web view 的title
     */
    void bindMockEntry(View view);
}
