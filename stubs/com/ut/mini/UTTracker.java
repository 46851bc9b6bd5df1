// Stand-in for the UT tracking SDK's tracker (com.ut.mini.UTTracker): there is no tracking server;
// page events and sent hits go to android.util.Log under "UT".
package com.ut.mini;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private static final String TAG = "UT";
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();

    public synchronized void send(Map<String, String> hit) {
        Log.i(TAG, "send " + hit);
    }

    public synchronized void pageAppear(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageAppear(Object page, String name) {
        if (page == null) {
            return;
        }
        if (name != null) {
            pageNames.put(page, name);
        }
        String pageName = pageNames.containsKey(page) ? pageNames.get(page) : page.getClass().getSimpleName();
        UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        Map<String, String> props = getPageProperties(page);
        props.putAll(nextPageProperties);
        nextPageProperties.clear();
        Log.i(TAG, "pageAppear " + pageName + " " + props);
    }

    public void pageAppear(Object page, String name, boolean isUpdate) {
        pageAppear(page, name);
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page);
    }

    public void pageAppearDonotSkip(Object page, String name) {
        pageAppear(page, name);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page != null) {
            Log.i(TAG, "pageDisAppear " + page.getClass().getSimpleName());
        }
    }

    public synchronized void skipPage(Object page) {
        if (page != null) {
            pageNames.remove(page);
        }
    }

    public synchronized void updatePageName(Object page, String name) {
        if (page != null) {
            pageNames.put(page, name);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            getPageProperties(page).putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        return props;
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }
}
