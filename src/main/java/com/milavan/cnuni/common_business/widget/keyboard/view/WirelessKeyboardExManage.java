package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry behind WirelessKeyboardExView. Factories are stored by type string. getKeyboardView
 * returns the panel cached for that type while it is still reachable; otherwise it builds one with
 * the factory and caches a weak reference to it.
 */
class WirelessKeyboardExManage {

    /**
     * Weak references let a panel held only here be collected; the next request then rebuilds it
     * from its factory, with fresh state.
     */
    final Map<String, WeakReference<? extends AbsKeyboardView>> viewMap = new HashMap<>();
    final Map<String, AbsKeyboardView.Factory<? extends AbsKeyboardView>> viewFactoryMap = new HashMap<>();

    void addViewFactory(String type, AbsKeyboardView.Factory<? extends AbsKeyboardView> factory) {
        viewFactoryMap.put(type, factory);
    }

    <T extends AbsKeyboardView> T getKeyboardView(
            String type,
            Context context,
            WirelessKeyboardExView exView) {

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        WeakReference<? extends AbsKeyboardView> viewRef = viewMap.get(type);
        if (viewRef != null) {
            AbsKeyboardView view = viewRef.get();
            if (view != null) {
                return (T) view;
            }
        }

        AbsKeyboardView.Factory<T> factory = (AbsKeyboardView.Factory<T>) viewFactoryMap.get(type);
        if (factory != null) {
            T view = factory.factory(
                    context,
                    exView
            );
            viewMap.put(type, new WeakReference<>(view));
            return view;
        }

        // A null or empty type and a type with no registered factory both give null, which the
        // host treats as nothing to show.
        return null;
    }

    void onDestroy() {
        for (Map.Entry<String, WeakReference<? extends AbsKeyboardView>> entry : viewMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().get() != null) {
                entry.getValue().get().onDestroy();
            }

        }
    }
}
