package com.milavan.cs.biz.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This module's binder mapper (written in place of the data-binding build step's output, which the
 * build does not run): the activity_scan layout, tagged layout/activity_scan_0 at its root, is bound
 * by databinding.ActivityScanBindingImpl, looked up by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String ACTIVITY_SCAN_TAG = "layout/activity_scan_0";
    private static final String ACTIVITY_SCAN_BINDING = "com.milavan.cs.biz.core.databinding.ActivityScanBindingImpl";

    private static final SparseArray<String> BR_KEYS = new SparseArray<>(2);

    static {
        BR_KEYS.put(BR._all, "_all");
        BR_KEYS.put(BR.data, "data");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId != R.layout.activity_scan) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!ACTIVITY_SCAN_TAG.equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        try {
            return (ViewDataBinding) Class.forName(ACTIVITY_SCAN_BINDING)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for activity_scan", e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return ACTIVITY_SCAN_TAG.equals(tag) ? R.layout.activity_scan : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BR_KEYS.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
