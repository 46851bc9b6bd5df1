/*
 * Activity base for login pages that holds the protocol checkbox state and the selected region,
 * and forwards region changes to the current fragment. initParam runs before super.onCreate and
 * again on each new intent, setting login observation, the fragment manager and the protocol
 * switch. Results from the region choice page update regionInfo, while other activity results go
 * to the current fragment and then to super. Focus and touch events are also passed to the Matrix
 * AppMethodBeat trace hooks, and page tracking is turned off.
 */
package com.milavan.cnlogin.biz.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavan.cnlogin.base.utils.ut.UserTrackAdapter;
import com.milavan.cnlogin.biz.common.biz.RegionChoiceActivity;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.login.viewer.CountryCodeViewer;
import com.milavan.cnlogin.biz.login.viewer.IProtocol;
import com.milavan.cnlogin.biz.login.viewer.IRegionCountryCode;
import com.tencent.matrix.trace.core.AppMethodBeat;

public abstract class LoginBizActivity extends BaseActivity
        implements IProtocol, IRegionCountryCode {

    public boolean supportCheckBox = false;

    public boolean protocolCheckStatus = false;

    /**
     * Starts from the current region at construction and is replaced only by non-null values in
     * updateRegionInfo.
     */
    private RegionInfo regionInfo = CountryCodeUtil.getCurRegionInfo();

    private void initProtocol() {
        supportCheckBox = CnUserLogin.getInstance().mAppreanceExtentions.isShowProtocol();
    }

    @Override
    public boolean supportCheckBox() {
        return supportCheckBox;
    }

    @Override
    public boolean isProtocolChecked() {
        return protocolCheckStatus;
    }

    @Override
    public void setProtocolChecked(Boolean checked) {
        this.protocolCheckStatus = checked;
    }

    @Nullable
    @Override
    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void initParam(Intent data) {
        isLoginObserver = true;
        UserTrackAdapter.skipPage(this);
        fragmentManager = this.getSupportFragmentManager();
        initProtocol();
    }

    @Override
    public void initViews() {
        super.initViews();
        // initProtocol runs here and in initParam, so the switch is read again whenever the views
        // are rebuilt, including after a new intent.
        initProtocol();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the fields it sets are in place when the base activity
        // sets up.
        initParam(this.getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, so initParam and initViews see it rather than the
        // launching one.
        setIntent(intent);
        initParam(this.getIntent());
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean enablePageTrack() {
        return false;
    }

    @Override
    public void updateRegionInfo(@Nullable RegionInfo regionInfo) {
        // A null result leaves the current region unchanged and notifies no one.
        if (regionInfo == null) {
            return;
        }
        this.regionInfo = regionInfo;
        if (currentFragment instanceof CountryCodeViewer) {
            ((CountryCodeViewer) currentFragment).onUpdateRegionInfo(regionInfo);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001: 地区选择页返回
        if (requestCode == RegionChoiceActivity.CHOOSE_REGION_REQUEST) {
            // A cancelled region choice keeps the current region.
            if (resultCode == Activity.RESULT_OK) {
                RegionInfo regionInfo = RegionChoiceActivity.getResult(data);
                updateRegionInfo(regionInfo);
            }
        } else {
            // Other request codes go to the current fragment first, then always to super, which
            // hands results to the result registry and to the fragments that asked for them.
            Fragment currentFragment = this.currentFragment;
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
