/*
 * Base fragment that keeps its root view in mVParent, runs initView once that view exists, and
 * derives one visibility flag from lifecycle and paging signals. Subclasses build the view in
 * inflateFragment and look up children with findViewById, which searches only mVParent. isVisible
 * is true only while the fragment is both resumed and shown, where "shown" comes from
 * setUserVisibleHint or onHiddenChanged. onVisibilityChange fires only when that combined value
 * flips.
 */
package com.milavan.cnuni.service.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adapter.log.CLog;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Filled in onCreate from the context's inflater service, for subclasses to use.
     */
    public LayoutInflater mInflater;
    /**
     * Starts false, so the fragment counts as not shown until setUserVisibleHint(true) or
     * onHiddenChanged(false) arrives.
     */
    public boolean isPageSwitchChange = false;
    public boolean isResumed = false;
    public boolean isVisible = false;
    public String mURLFragmentPage;
    public View mVParent;

    public abstract View inflateFragment(ViewGroup container);

    public abstract void initView();

    /**
     * Returns null before onActivityCreated stores the root and after onDestroyView clears it.
     */
    public View findViewById(int id) {
        return this.mVParent == null ? null : this.mVParent.findViewById(id);
    }

    public String getURLFragmentPage() {
        return mURLFragmentPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initView only when no root is cached, so a cached root is not initialised twice.
        if (this.mVParent == null) {
            this.mVParent = getView();
            initView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        // A cached root is removed from its old parent before it is returned, because a view that
        // still has a parent cannot be added to a new container.
        if (this.mVParent == null) {
            view = inflateFragment(container);
        } else {
            ViewParent viewParent = this.mVParent.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(this.mVParent);
            }
            view = this.mVParent;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mVParent != null) {
            // Clearing the root makes the next onCreateView inflate afresh, and onActivityCreated
            // then runs initView again.
            this.mVParent = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CLog.i(TAG, "onHiddenChanged", hidden+ "");
        super.onHiddenChanged(hidden);
        isPageSwitchChange = !hidden;
        triggerVisibilityChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        triggerVisibilityChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        triggerVisibilityChange();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root consumes every touch that reaches it, so touches on empty areas do not fall
        // through to views beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setURLFragmentPage(String url) {
        this.mURLFragmentPage = url;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        CLog.i(TAG, "setUserVisibleHint", isVisibleToUser+"");
        super.setUserVisibleHint(isVisibleToUser);
        isPageSwitchChange = isVisibleToUser;
        triggerVisibilityChange();
    }

    public void triggerVisibilityChange() {
        boolean oldUserVisible = isVisible;
        boolean newVisible = true;
        // Visible only when resumed and shown. For example, resumed but hidden gives false; a
        // later onHiddenChanged(false) makes it true and calls onVisibilityChange once. Repeated
        // signals with no net change do not call it.
        if (!isResumed || !isPageSwitchChange) {
            newVisible = false;
        }
        isVisible = newVisible;
        if (oldUserVisible != isVisible) {
            onVisibilityChange();
        }
    }

    /**
     * Empty hook; inside it, read isVisible for the new state.
     */
    public void onVisibilityChange() {

    }

    public boolean autoTracePage(){
        return true;
    }
}
