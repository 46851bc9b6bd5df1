/*
 * Abstract base screen that gives each subclass a progress mask, a StationUtils instance,
 * presenter event-bus wiring and page tracking. onCreate builds the dialog and StationUtils, then
 * registers every presenter that getPresenters returns if needRegisteEventBus is still true.
 * onDestroy unregisters the presenters returned at that point, destroys the dialog and releases
 * ToneUtil. onStart, onResume and onPause report the page to UserTrackAdaptor, using the page name
 * or spm value a subclass has set. mFragmentUTMode and needRegisteEventBus are read inside
 * onCreate, so subclasses must set them before calling super.onCreate.
 */
package com.milavan.cnuni.common_business.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.common_business.activity.BaseActivity;
import com.milavan.cnuni.common_business.presenter.BasePresenter;
import com.milavan.cnuni.common_business.utils.StationUtils;
import com.milavan.cnuni.common_business.utils.ToneUtil;
import com.milavan.cnuni.common_business.widget.SingletonProgressDialog;
import com.milavan.cnuni.common_business.widget.iview.IView;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionsUtil;

import java.util.List;

import tb.EventBusHelper;

public abstract class BaseRoboFragmentActivity extends BaseActivity implements IView {
    protected EventBusHelper mEventBus;
    /**
     * Created in onCreate; the other methods that use it skip it while it is null.
     */
    protected SingletonProgressDialog mProgressDialog;
    private String mSpmCntValue;
    protected StationUtils mStationUtils;
    @NonNull
    protected String LOAD_DATA_FAILED = "加载数据失败" ;
    protected boolean mFragmentUTMode = false;
    @Nullable
    private String mPageName = null;
    /**
     * Read only in onCreate; onDestroy unregisters presenters whatever its value.
     */
    protected boolean needRegisteEventBus = true;
    protected boolean needRegisteSticky = false;
    protected boolean needUnregisteOnPause = true;

    /**
     * A null or empty presenter list is skipped; otherwise each presenter registers itself.
     */
    private void registEventBus() {

        List<BasePresenter> presenter = getPresenters();
        if (presenter != null && presenter.size() > 0) {
            for (BasePresenter basePresenter : presenter) {
                basePresenter.registeEventBus();

            }
        }
    }

    private void unregistEventBus() {
        List<BasePresenter> presenter = getPresenters();
        if (presenter != null && presenter.size() > 0) {
            for (BasePresenter basePresenter : presenter) {
                basePresenter.unregisterEventBus();

            }
        }
    }

    /**
     * Called once in onCreate and again in onDestroy, so it must be able to return the presenters
     * once super.onCreate has run; returning null means none.
     */
    public abstract List<BasePresenter> getPresenters();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    @Nullable
    public String getPageName() {
        return this.mPageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mProgressDialog = new SingletonProgressDialog(this);
        this.mStationUtils = StationUtils.getInstance(getApplicationContext());
        if (this.mFragmentUTMode) {
            UserTrackAdaptor.skipPage(this);
        }
        //注册事件
        if (needRegisteEventBus) {
            registEventBus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and asks each presenter from a fresh getPresenters call to
        // unregister.
        unregistEventBus();
        this.mProgressDialog.destroy();
        // ToneUtil is released here and also in onPause, so its sounds stop whenever the screen
        // leaves the foreground.
        ToneUtil.getInstance().destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        SingletonProgressDialog singletonProgressDialog = this.mProgressDialog;
        if (singletonProgressDialog != null) {
            singletonProgressDialog.dismissDialog();
        }
        ToneUtil.getInstance().destory();
        UserTrackAdaptor.pageDisAppear(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 64 is handled, and only when PermissionsUtil.isGranted reports the
        // results as granted; the same permissions are then passed to
        // PermissionsUtil.hasPermission.
        if (requestCode == 64 && PermissionsUtil.isGranted(grantResults)) {
            PermissionsUtil.hasPermission(this, permissions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a page name set, the page is reported under that name and the name is pushed again;
        // without one, the plain pageAppear call is used, and the early return keeps the two paths
        // apart.
        if (getPageName() != null) {
            UserTrackAdaptor.pageAppear(this, getPageName());
            UserTrackAdaptor.updatePageName(this, getPageName());
            return;
        }
        UserTrackAdaptor.pageAppear(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null or empty spm value is never sent.
        if (!TextUtils.isEmpty(this.mSpmCntValue)) {
            UserTrackAdaptor.updateSpmPage(this, this.mSpmCntValue);
        }
    }

    public void setFragmentUTMode(boolean fragmentUTMode) {
        this.mFragmentUTMode = fragmentUTMode;
    }

    @Override
    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public void setProgressMaskCancelable(boolean cancelable) {
        SingletonProgressDialog progressDialog = this.mProgressDialog;
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }


    @Override
    protected void setSpmCntValue(String spmCntValue) {
        this.mSpmCntValue = spmCntValue;
    }

    /**
     * Showing uses a fixed loading text; showing and hiding both do nothing until onCreate has
     * created the dialog.
     */
    @Override
    public void showProgressMask(boolean show) {
        SingletonProgressDialog singletonProgressDialog = this.mProgressDialog;
        if (singletonProgressDialog != null) {
            if (show) {
                singletonProgressDialog.showDialog("加载中");
            } else {
                singletonProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(getApplicationContext(), message);
    }

    /**
     * Resolves the string resource first, then shows it with the application context, as the
     * String overload does.
     */
    @Override
    public void showToast(int resid) {
        Context applicationContext = getApplicationContext();
        ToastUtil.show(applicationContext, getString(resid));
    }
}
