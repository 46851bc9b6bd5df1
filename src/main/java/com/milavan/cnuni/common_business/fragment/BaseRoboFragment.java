/*
 * Base class for fragments that tie their presenters' EventBus registration to the fragment
 * lifecycle, and that supply a shared progress dialog, toast helpers and page-name fields.
 * Subclasses return their presenters from getPresenters. Each presenter is registered in onCreate
 * and onResume when needRegisteEventBus is true. Presenters are unregistered in onPause when
 * needUnregisteOnPause is true, and always in onDestroyView. The flags are read in those
 * callbacks, so they must be set before onCreate to affect the first registration.
 */
package com.milavan.cnuni.common_business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.cnuni.common_business.presenter.BasePresenter;
import com.milavan.cnuni.common_business.utils.StationUtils;
import com.milavan.cnuni.common_business.utils.ToneUtil;
import com.milavan.cnuni.common_business.widget.SingletonProgressDialog;
import com.milavan.cnuni.common_business.widget.iview.IView;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.util.List;

import tb.EventBusHelper;

/**
 * 该类已经默认为进行了 EventBus 的注册和解注册，并且提供了
 * 通用的网络加载进度条。
 */
public abstract class BaseRoboFragment extends Fragment implements IView {

    protected SingletonProgressDialog mProgressDialog;
    protected EventBusHelper mEventBus;
    protected String mRoboFragmentPageName;
    protected StationUtils mStationUtils;

    /**
     * 表明是否需要注册EventBus（会在Create和Resume时注册）
     */
    protected boolean needRegisteEventBus = true;

    protected boolean needRegisteSticky = false;

    /**
     * 表明Pause的时候是否需要解注册EventBus
     */
    protected boolean needUnregisteOnPause = true;

    /**
     * 有的时候接口请求失败，message为空或者不知道message，就用这个。
     */
    @NonNull
    protected String LOAD_DATA_FAILED = "加载数据失败";

    private String mSpmCntValue;
    @Nullable
    private String mPageName = null;

    /**
     * 注册 EventBus
     */
    private void registEventBus() {
        // getPresenters is called again on every pass, so it must return the same presenters at
        // unregister time as at register time for the calls to pair up. A null or empty list makes
        // this a no-op.
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter presenter : presenters) {
                presenter.registeEventBus();
            }
        }
    }

    /**
     * 取消注册 EventBus
     */
    private void unregistEventBus() {
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter presenter : presenters) {
                presenter.unregisterEventBus();
            }
        }
    }

    /**
     * 是否自动打点
     */
    protected boolean autoTracePage() {
        return true;
    }

    /**
     * May return null or an empty list; the registration helpers then do nothing.
     */
    public abstract List<BasePresenter> getPresenters();

    @Nullable
    public String getPageName() {
        return mPageName;
    }

    public String getRoboFragmentPageName() {
        return mRoboFragmentPageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects are built from getActivity(), so the fragment must already be attached
        // here. onDestroyView later calls destroy on this dialog.
        mProgressDialog = new SingletonProgressDialog(getActivity());
        mStationUtils = StationUtils.getInstance(getActivity().getApplicationContext());

        // Reads the flag at this point, so a subclass that sets it to false must do so before
        // super.onCreate runs.
        if (needRegisteEventBus) {
            registEventBus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ToneUtil singleton is torn down here and also in every onPause.
        ToneUtil.getInstance().destory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs whatever needUnregisteOnPause says, so presenters that stayed registered across a
        // pause are still released when the view goes away.
        unregistEventBus();
        mProgressDialog.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // When this flag is false, presenters stay registered while paused. onResume still calls
        // registEventBus again if needRegisteEventBus is true.
        if (needUnregisteOnPause) {
            unregistEventBus();
        }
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showProgressMask(boolean show) {

    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showToast(int resId) {
        // Resolves the string resource with getString first, so resId must name an existing
        // string; it then shows the toast the same way as the String overload.
        ToastUtil.show(getActivity(), getString(resId));
    }


    public void setPageName(String name) {
        this.mPageName = name;
    }

    public void setRoboFragmentPageName(String pageName) {
        mRoboFragmentPageName = pageName;
    }

    protected void setSpmCntValue(String mSpmCntValue) {
        this.mSpmCntValue = mSpmCntValue;
    }
}
