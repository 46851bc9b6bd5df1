/*
 * Routes the app to its home page and to a debug page through the shared navigation service, which
 * it fetches from ARouter by path. In debuggable runtimes it also binds the volume keys of a given
 * view as a shortcut to the debug page. Every gotoHome variant ends in gotoHome(Integer), which
 * builds a NavParam from the application context, the home URL and optional intent flags. The
 * cache-clearing variant empties the WebView pool cache before it navigates.
 */
package com.milavan.lds.biz.base.page;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.page.IPageService;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.webview.CnWebViewPool;

public class DefaultPageService implements IPageService {

    /**
     * Returned by getHomePageUrl, which gotoHome reads on each call, so overriding that method
     * changes every home navigation.
     */
    private static final String DEFAULT_HOME_PAGE_URL = "cnuni://milavan.com/new_home_activity";

    private static final String TAG = "DefaultPageService";

    @Override
    public String getHomePageUrl() {
        return DEFAULT_HOME_PAGE_URL;
    }

    @Override
    public void bindMockEntry(View contentView) {
        // Release builds get no key listener at all; the checks below also skip a null view and a
        // view with no context, logging a warning for the latter.
        if (!MilavanRuntime.getInstance().isDebuggable()) {
            return;
        }

        if (contentView == null) {
            return;
        }

        if (contentView.getContext() == null) {
            ApLog.w(TAG, "bindMockEntry", "context is null");
            return;
        }

        // A view only receives key events while it has focus, so it is made focusable in touch
        // mode and asked for focus before the listener is set.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();

        // Volume keys open the debug page
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode ||
                    KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
                try {
                    gotoDebugPage();
                    // Returning true consumes the volume key so the volume does not change; if
                    // navigation throws, the error is logged and the false below lets the system
                    // handle the key as usual.
                    return true;
                } catch (Exception e) {
                    ApLog.e(TAG, "bindMockEntry", "errMsg=" + e.getMessage(), e);
                }
            }
            return false;
        });
    }

    @Override
    public void gotoDebugPage() {
        Application application = MilavanRuntime.getInstance().getApplication();
        INav nav = (INav) ARouter.getInstance().build("/ap_feature_common/nav").navigation();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // a page from it; the multiple-task and new-document flags let the debug page open as a
        // separate task.
        nav.toUri(INav.NavParam.from(application).withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        ).url("cnuni://milavan.com/mock_entry"));
    }

    @Override
    public void gotoHome(Integer extraFlags) {
        Application application = MilavanRuntime.getInstance().getApplication();
        String homePageUrl = getHomePageUrl();
        INav nav = (INav) ARouter.getInstance().build("/ap_feature_common/nav").navigation();
        INav.NavParam navParam = INav.NavParam.from(application).url(homePageUrl);
        // A null argument adds no flags, which is what gotoHome() passes.
        if (extraFlags != null) {
            navParam.withFlags(extraFlags);
        }
        nav.toUri(navParam);
    }

    @Override
    public void gotoHomeWithNewTask() {
        // NEW_TASK combined with CLEAR_TASK removes every activity in the target task before home
        // starts, so back does not return to earlier screens.
        gotoHome(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void gotoHomeWithNewTaskAndClearWebCache() {
        CnWebViewPool.getInstance().cleanWebViewCache();
        gotoHome(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void gotoHome() {
        gotoHome(null);
    }
}
