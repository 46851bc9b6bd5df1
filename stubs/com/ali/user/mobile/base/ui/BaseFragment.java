// Stand-in for the sign-in SDK's page fragment base (com.ali.user.mobile.base.ui.BaseFragment): inflates
// the page's layout, hands it to initViews, and shows toasts and a progress dialog on its page.
package com.ali.user.mobile.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mAttachedActivity;
    protected View mRootView;

    protected abstract int getLayoutContent();

    protected void initViews(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof BaseActivity) {
            mAttachedActivity = (BaseActivity) getActivity();
        }
        mRootView = inflater.inflate(getLayoutContent(), container, false);
        initViews(mRootView);
        return mRootView;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void toast(String message, int duration) {
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, duration).show();
        }
    }

    public void showLoading() {
        if (mAttachedActivity != null) {
            mAttachedActivity.showProgress("");
        }
    }

    public void dismissLoading() {
        if (mAttachedActivity != null) {
            mAttachedActivity.dismissProgressDialog();
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Finds a view of the layout by its resource name, null when the layout has none. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findByName(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }
}
