/*
 * Base fragment for the upgrade screens. onAttach creates the progress helper, and onCreateView
 * inflates the subclass's layout and calls its initViews. The listener set by the host receives
 * integer events and is dropped on detach. Subclasses override only getLayoutContent and
 * initViews.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.helper.ActivityUIHelper;

public class CnBaseFragment extends Fragment {

    protected View rootView;

    protected ActivityUIHelper uiHelper;

    protected OnEventListener eventListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        uiHelper = new ActivityUIHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs right after inflation, so subclasses find their views in the fresh root.
        // They can also use fields they set in onCreate, which runs earlier.
        rootView = inflater.inflate(getLayoutContent(), null);
        initViews(rootView);
        return rootView;
    }

    protected void initViews(View rootView) {
    }

    protected int getLayoutContent() {
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is cleared, every subclass click or network callback that checks eventListener
        // sends nothing.
        this.eventListener = null;
    }

    protected void showProgress(String text) {
        uiHelper.showProgress(text);
    }

    protected void dismissProgress() {
        uiHelper.dismissProgressDialog();
    }

    public void showLoading() {
        this.showProgress("");
    }

    public void dismissLoading() {
        // Skipped when the activity is gone or finishing, for example when a network callback
        // returns after the user has left.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        this.dismissProgress();
    }


    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public static interface OnEventListener {
        public void onEventHandler(int event);
    }
}
