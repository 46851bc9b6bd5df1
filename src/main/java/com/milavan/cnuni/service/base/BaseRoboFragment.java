/*
 * Base fragment that ties the event-bus registration of the presenters a subclass returns from
 * getPresenters to the fragment lifecycle. Presenters are registered in onCreate and again in
 * onResume while needRegisteEventBus is true. They are unregistered in onPause while
 * needUnregisteOnPause is true, and always in onDestroyView. onCreate also builds a progress
 * dialog and a station helper for subclasses to use, and both onPause and onDestroy release the
 * tone singleton.
 */
package com.milavan.cnuni.service.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.cnuni.basic.IView;
import com.milavan.cnuni.basic.utils.StationUtils;
import com.milavan.cnuni.basic.utils.ToneUtil;
import com.milavan.cnuni.service.customview.SingletonProgressDialog;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.util.List;

import tb.EventBusHelper;

public abstract class BaseRoboFragment extends Fragment implements IView {
    /**
     * Read in onCreate and in onResume, so a subclass must set it before onCreate runs for it to
     * cover the first registration.
     */
    public boolean   needRegisteEventBus  = true;
    public boolean   needRegisteSticky    = false;
    /**
     * When false, presenters stay registered while paused and are unregistered only in
     * onDestroyView.
     */
    public boolean   needUnregisteOnPause = true;
    public EventBusHelper mEventBus;
    private String   mSpmCntValue;
    public  String   mRoboFragmentPageName;            // 统一命名的fragment名字

    @NonNull public  String              LOAD_DATA_FAILED     = "加载数据失败";
    public           SingletonProgressDialog mProgressDialog;
    public           StationUtils        mStationUtils;

    /**
     * Stays null until setPageName is called; nothing here derives it from mRoboFragmentPageName.
     */
    @Nullable private String mPageName = null;

    /**
     * getPresenters is called again on every register and unregister, and a null or empty list is
     * skipped without error.
     */
    private void registEventBus() {
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter presenter : presenters) {
                presenter.registeEventBus();
            }
        }
    }

    private void unregistEventBus() {
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter presenter : presenters) {
                presenter.unregisterEventBus();
            }
        }
    }

    @Override
    public void showProgressMask(boolean show) {
    }

    /**
     * Supplies the presenters whose event-bus registration follows this fragment's lifecycle;
     * returning null or an empty list is allowed.
     */
    public abstract List<BasePresenter> getPresenters();

    @Nullable public String getPageName() {
        return mPageName;
    }

    public String getRoboFragmentPageName() {
        return mRoboFragmentPageName;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from getActivity, so the fragment must be attached here; onDestroyView releases
        // it.
        mProgressDialog = new SingletonProgressDialog(getActivity());
        mStationUtils = StationUtils.getInstance(getActivity().getApplicationContext());
        if (needRegisteEventBus) {
            registEventBus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收TTS资源
        ToneUtil.getInstance().destory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregistEventBus();
        // mProgressDialog is assigned in onCreate, which runs before any onDestroyView, so it is
        // non-null here.
        mProgressDialog.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause) {
            unregistEventBus();
        }

        //回收TTS资源
        ToneUtil.getInstance().destory();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRegisteEventBus) {
            registEventBus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean autoTracePage() {
        return true;
    };

    public void setRoboFragmentPageName(String page){
        this.mRoboFragmentPageName = page;
    }

    public void setSpmCntValue(String spmCntValue){
        this.mSpmCntValue = spmCntValue;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * getString resolves the resource through the attached context, so this needs the fragment to
     * be added.
     */
    @Override public void showToast(int strID) {
        ToastUtil.show(getActivity(), getString(strID));
    }
}
