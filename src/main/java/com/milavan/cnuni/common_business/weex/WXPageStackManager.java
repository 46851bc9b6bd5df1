package com.milavan.cnuni.common_business.weex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.cnuni.basic.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open pages, oldest first, kept from the application's activity callbacks. A page is
 * named by its "pageName" extra, else by its activity's simple class name. Going back finishes the
 * pages above the target and hands the target the back data under "resultData".
 */
public class WXPageStackManager implements Application.ActivityLifecycleCallbacks {
    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_RESULT_DATA = "resultData";

    private static WXPageStackManager instance;
    private final List<Activity> pages = new ArrayList<>();

    public static synchronized WXPageStackManager getInstance() {
        if (instance == null) {
            instance = new WXPageStackManager();
            if (ContextUtil.isInit()) {
                ContextUtil.getApplication().registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    private static String pageName(Activity activity) {
        String name = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(KEY_PAGE_NAME);
        return TextUtils.isEmpty(name) ? activity.getClass().getSimpleName() : name;
    }

    public void goBackToPageName(String pageName) {
        goBackToPageName(pageName, null);
    }

    public synchronized void goBackToPageName(String pageName, String backData) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(pageName(pages.get(i)), pageName)) {
                goBack(pages.size() - 1 - i, backData);
                return;
            }
        }
    }

    public void goBack(int layers) {
        goBack(layers, null);
    }

    public synchronized void goBack(int layers, String backData) {
        int target = pages.size() - 1 - layers;
        if (target >= 0 && backData != null) {
            Activity below = pages.get(target + 1 <= pages.size() - 1 ? target + 1 : target);
            Intent data = new Intent();
            data.putExtra(KEY_RESULT_DATA, backData);
            below.setResult(Activity.RESULT_OK, data);
        }
        for (int i = pages.size() - 1; i > target && i >= 0; i--) {
            pages.get(i).finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pages.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        pages.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
