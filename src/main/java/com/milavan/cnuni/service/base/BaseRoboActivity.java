/*
 * Activity base that ties the presenters from getPresenters to the event bus across the lifecycle.
 * It registers them in onCreate and on each onResume when needRegisteEventBus is true, unregisters
 * them on each onPause when needUnregisteOnPause is true, and unregisters them in onDestroy in
 * every case. Its mContext, mProgressDialog, mStationUtils, mSpmCntValue and mPageName hide the
 * same-named BaseActivity fields. BaseActivity's own methods keep using their own fields, except
 * where they call the getters and setters overridden here.
 */
package com.milavan.cnuni.service.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.utils.StationUtils;
import com.milavan.cnuni.basic.utils.ToneUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.customview.SingletonProgressDialog;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public abstract class BaseRoboActivity extends BaseActivity {
    public Context mContext;
    public SingletonProgressDialog mProgressDialog;
    public StationUtils mStationUtils;
    private String mSpmCntValue;
    /**
     * onCreate reads this flag, so a subclass must change it before calling super.onCreate to opt
     * out.
     */
    public boolean needRegisteEventBus = true;
    /**
     * When false, presenters stay registered while paused and are only unregistered in onDestroy.
     */
    public boolean needUnregisteOnPause = true;
    @Nullable
    private String mPageName = null;

    private void registEventBus() {
        // getPresenters is called afresh each time, and a null or empty list means there is
        // nothing to do. Each presenter checks its own registration, so repeated calls do not
        // register it twice.
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter p :
                    presenters) {
                p.registeEventBus();
            }
        }
    }

    private void unregistEventBus() {
        List<BasePresenter> presenters = getPresenters();
        if (presenters != null && presenters.size() > 0) {
            for (BasePresenter p :
                    presenters) {
                p.unregisterEventBus();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Nullable
    public String getPageName() {
        return mPageName;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        this.mProgressDialog = new SingletonProgressDialog(this);
        this.mProgressDialog.setOnDismissListener(dialog -> {
        });
        mStationUtils = StationUtils.getInstance(getApplicationContext());
        if (needRegisteEventBus) {
            registEventBus();
        }
    }

    public void onDestroy() {
        // Unregisters before the framework teardown, then destroys this class's dialog;
        // super.onDestroy destroys BaseActivity's separate dialog.
        unregistEventBus();
        super.onDestroy();
        this.mProgressDialog.destroy();
    }

    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause) {
            unregistEventBus();
        }

        ToneUtil.getInstance().destory();
        UserTrackAdaptor.pageDisAppear(this);
    }

    public void onResume() {
        super.onResume();
        if (needRegisteEventBus) {
            // Pairs with the unregister in onPause, so by default presenters receive events only
            // while the screen is in the foreground.
            registEventBus();
        }
        if (getPageName() != null) {
            UserTrackAdaptor.pageAppear(this, getPageName());
            UserTrackAdaptor.updatePageName(this, getPageName());
        } else {
            UserTrackAdaptor.pageAppear(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // setSpmCntValue is overridden, so the value lands in this class's field and
        // BaseActivity.onStart finds its own field empty. Only this check reports it.
        if (!TextUtils.isEmpty(this.mSpmCntValue)) {
            UserTrackAdaptor.updateSpmPage(this, this.mSpmCntValue);
        }
    }

    public void setPageName(String name) {
        this.mPageName = name;
    }

    public void setSpmCntValue(String spmCntValue) {
        mSpmCntValue = spmCntValue;
    }

    @Override
    public void showProgressMask(boolean visible) {
        // Uses this class's dialog from onCreate, not the one BaseActivity created.
        if (mProgressDialog != null && isEnableLoadingMask()) {
            if (visible) {
                mProgressDialog.showDialog(getString(R.string.container_common_loading_toast));
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(getApplicationContext(), content);
    }

    @Override
    public void showToast(int strId) {
        ToastUtil.show(getApplicationContext(), getString(strId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    public List<BasePresenter> getPresenters() {
        return null;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(BaseRoboActivity.this, hasFocus);
    }
}
