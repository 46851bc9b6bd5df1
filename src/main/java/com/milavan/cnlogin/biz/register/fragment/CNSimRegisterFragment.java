/*
 * Drives registration with the phone's SIM number: it reads the masked number, protocol name and
 * URL, and carrier name from its arguments, shows them, and passes the register tap to a
 * SimRegisterPresenter created at the end of initViews. The presenter answers through the
 * RegisterViewer callbacks: success moves on to login with the returned token, while failure, like
 * the other-register button, switches the hosting CnRegisterActivity to the mobile registration
 * fragment. initViews uses maskPhoneNum and carrierName, so initArguments has to have filled them
 * first. The protocol fields also go to page tracking through extraPageParam and to the presenter
 * side through the two getters.
 */
package com.milavan.cnlogin.biz.register.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BaseRegisterFragment;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.register.CnRegisterActivity;
import com.milavan.cnlogin.biz.register.presenter.SimRegisterPresenter;
import com.milavan.cnlogin.biz.register.viewer.RegisterViewer;

import java.util.Map;

public class CNSimRegisterFragment extends BaseRegisterFragment implements RegisterViewer {

    private static final String TAG = CNSimRegisterFragment.class.getSimpleName();

    //数据相关
    public String maskPhoneNum;
    public String simProtocolName;
    public String simProtocolUrl;
    /**
     * Starts as an empty string rather than null, so the hint in initViews still gets a value when
     * initArguments received no Bundle.
     */
    public String carrierName = "";

    //view相关
    @Nullable
    public TextView maskPhoneTv;
    @Nullable
    public TextView registerBtn;
    @Nullable
    public TextView otherRegisterBtn;
    @Nullable
    public TextView simRegisterHint;

    /**
     * Created as the last step of initViews and set to null in onDestroy, so it only exists
     * between those two calls.
     */
    public SimRegisterPresenter presenter;

    @Override
    public void extraPageParam(@NonNull Map<String, String> pageProperties) {
        super.extraPageParam(pageProperties);
        // These keys match the argument keys read in initArguments; the values are null if no
        // arguments Bundle was supplied.
        pageProperties.put("sim_phoneNumber", maskPhoneNum);
        pageProperties.put("sim_protocolName", simProtocolName);
        pageProperties.put("sim_protocolURL", simProtocolUrl);
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_register_sim;
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_SimRegister);
    }

    @Override
    public void onPageView() {
        // The scene is updated before calling super, so it is already in place when the base
        // page-view handling runs.
        SceneManager.getInstance().updateScene("scene_register_sim");
        super.onPageView();
    }

    @Override
    public void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        if (arguments != null) {
            // Each missing key falls back to an empty string, so after a non-null Bundle none of
            // these fields is null.
            maskPhoneNum = arguments.getString("sim_phoneNumber", "");
            simProtocolName = arguments.getString("sim_protocolName", "");
            simProtocolUrl = arguments.getString("sim_protocolURL", "");
            carrierName = arguments.getString("sim_carrierName", "");
            LogAdapter.i(TAG, "initArguments " + "maskPhoneNum:" + maskPhoneNum + ";simProtocolName:" + simProtocolName + ";simProtocolUrl:" + simProtocolUrl + ";carrierName:" + carrierName);
        }
    }

    @Override
    public void initViews(View view) {
        // Set before super.initViews so the base setup sees that this page wants a toolbar.
        needToolbar = true;
        super.initViews(view);
        maskPhoneTv = view.findViewById(R.id.phoneTv);
        // With no masked number, the layout's own text is kept.
        if (maskPhoneTv != null && !TextUtils.isEmpty(maskPhoneNum)) {
            maskPhoneTv.setText(maskPhoneNum);
        }

        registerBtn = view.findViewById(R.id.registerBtn);
        SingleClick.set(registerBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_registerBtn));
            // Loading is shown before the asynchronous SIM flow starts; it is ended in
            // onRegisterSuccess or onRegisterFail.
            clickActionCheck(() -> {
                showLoading();
                presenter.register();
            });
        });

        otherRegisterBtn = view.findViewById(R.id.otherRegisterBtn);
        SingleClick.set(otherRegisterBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_smsRegisterBtn));
            switchToMobileRegPage();
        });

        simRegisterHint = view.findViewById(R.id.simRegisterHint);
        if(simRegisterHint != null){
            // The converted carrier name is formatted into the tips string, for example the empty
            // default when no carrier was passed.
            String convertedName = NumberAuthAdapter.convertCarrierName(carrierName);
            simRegisterHint.setText(ResourceUtil.getString(R.string.cnUserBiz_simLoginTips, convertedName));
        }

        presenter = new SimRegisterPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending work before the reference is dropped and before
        // super.onDestroy runs.
        presenter.cancel();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onRegisterSuccess(String continueLoginToken) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterSucceed));
        NavigatorService service = ServiceFactory.getService(NavigatorService.class);
        // Hands the continue-login token to the navigator, which takes the user on to login;
        // loading is ended only after that call.
        service.registerSuccessToLogin(getContext(), continueLoginToken, false);
        endLoading();
    }

    @Override
    public void onRegisterFail(@Nullable String message) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterFailed));
        // A null or empty message falls back to the generic SIM failure tip, and the page then
        // falls back to mobile registration.
        ToastUtil.toast(TextUtils.isEmpty(message) ? ResourceUtil.getString(R.string.cnUserBiz_simRegisterFailTip) : message);
        switchToMobileRegPage();
        endLoading();
    }

    public void switchToMobileRegPage() {
        // Only acts when hosted in CnRegisterActivity; in any other host nothing happens, not even
        // the tracking event.
        if (getActivity() instanceof CnRegisterActivity) {
            TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_failedToSmsRegister));
            ((CnRegisterActivity)getActivity()).gotoMobileRegFragment(null);
        }
    }

    /**
     * Read through the RegisterViewer interface; each getter is null only if no arguments Bundle
     * was given.
     */
    @Override
    @Nullable
    public String getSimProtocolName() {
        return simProtocolName;
    }

    @Override
    @Nullable
    public String getSimProtocolUrl() {
        return simProtocolUrl;
    }
}
