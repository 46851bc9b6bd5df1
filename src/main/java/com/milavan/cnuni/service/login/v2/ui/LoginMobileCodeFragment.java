/*
 * Login screen that signs in with a mobile number and a verification code, built on the SDK's
 * mobile login fragment. initViews attaches the two protocol links, shows a "retrieve phone
 * number" entry whose text and target come from remote config with built-in defaults, and hides
 * the region selector. onCheckLogin runs before each login attempt: if the agreement checkbox is
 * enabled and unticked, it opens a consent dialog whose accept button ticks the box and then calls
 * doRealAction; otherwise it calls doRealAction directly.
 */
package com.milavan.cnuni.service.login.v2.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.orange.OrangeAdaptor;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.service.login.R;

import java.util.HashMap;

public class LoginMobileCodeFragment extends AliUserMobileLoginFragment {
    @Override
    public int getLayoutContent() {
        // Forces isHistoryMode off each time the layout is requested, so this screen never runs in
        // the parent's history mode, then returns the mobile-and-code layout.
        isHistoryMode = false;
        return R.layout.login_fragment_mobile_and_verification_code;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        /**
         * 设置登录协议
         */
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = "已阅读并同意以下协议：《菜鸟服务协议》《隐私政策》";
        protocolModel.protocolItemColor = Color.parseColor("#111111");
        protocolModel.protocolItems = new HashMap<>();
        protocolModel.protocolItems.put("菜鸟服务协议", "https://pages.example/cn/docs/?spm=tars.cms-article.0.0" +
                                                   ".75a03053BMegEs#/content/sitepolicy_zh");
        protocolModel.protocolItems.put(
            "隐私政策", "https://pages.example/cn/docs/?spm=a2d5h.12421324.0.0#/content/yizhanzhanggui_privacy_updated");
        ProtocolHelper.generateProtocol(
            protocolModel, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);

        // Any failure while setting up the retrieve-number entry is only logged, so the region
        // selector below is still hidden.
        try {

            TextView forgetPhoneNumberView = (TextView) view.findViewById(R.id.tv_forget_phone_number);
            // The view may be missing from the layout and the fragment may be detached; in either
            // case the entry stays in its layout-defined state.
            if (forgetPhoneNumberView != null && getActivity() != null) {
                String text
                    = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberTextPhone", "无法登录？点此找回手机号");
                forgetPhoneNumberView.setVisibility(View.VISIBLE);
                forgetPhoneNumberView.setText(text);
                forgetPhoneNumberView.setOnClickListener(v->{
                    try {
                        // The target URL is read at click time rather than at setup, so a changed
                        // config value applies without rebuilding the view; a failed navigation is
                        // logged and swallowed.
                        String url = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberUrl",
                            "https://pages.example/cn-yz/m-post/h5/index.html#/Login/FetchLoginMobile");
                        JSONObject msg = new JSONObject();
                        msg.put("url", url);
                        Nav.from(getActivity()).toUri(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CLog.e("LoginPage", "-exception-", "click e: " + e.getMessage());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("LoginPage", "-exception-", "e: " + e.getMessage());
        }
        if (mRegionTV != null) {
            mRegionTV.setVisibility(View.GONE);
        }
    }

    /**
     * Gate in front of doRealAction: login proceeds only once the protocol checkbox is ticked, or
     * straight away when the checkbox switch is off or the checkbox view is absent.
     */
    public void onCheckLogin(final int loginType) {


        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");

            CNStationRegProtocolDialogFragment regProtocolDialogFragment
                = new CNStationRegProtocolDialogFragment();
            regProtocolDialogFragment.setTitle("为了更好地保障您的合法权益，请您阅读并同意以下协议：");
            regProtocolDialogFragment.setContent("服务协议及隐私保护");
            regProtocolDialogFragment.setOneKeyProtocol("《菜鸟服务协议》《隐私政策》");
            regProtocolDialogFragment.setNeedAdaptElder(needAdaptElder);
            regProtocolDialogFragment.setPageNameSpm(getPageName(), getPageSpm());

            regProtocolDialogFragment.setFirst(false);

            regProtocolDialogFragment.setPostiveBtnText("同意");
            regProtocolDialogFragment.setNegativeBtnText("不同意");

            // Decline handler: only closes the dialog, leaving the checkbox unticked so the next
            // attempt shows the dialog again.
            regProtocolDialogFragment.setNagetive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isActive guards against clicks arriving after the fragment has left, when
                    // touching its state is no longer valid.
                    if (isActive()) {
                        addControl("Agreement_Button_Agree");
                        regProtocolDialogFragment.dismissAllowingStateLoss();
                    }

                }
            });
            regProtocolDialogFragment.setPositive(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActive()) {
                        addControl("Agreement_Button_Cancel");
                        regProtocolDialogFragment.dismissAllowingStateLoss();
                        // Ticking the box before doRealAction keeps the UI consistent and makes a
                        // later onCheckLogin skip the dialog.
                        mProtocolCB.setChecked(true);
                        doRealAction(loginType);
                    }

                }
            });

            // Without an attached activity, no dialog is shown and login does not proceed.
            if (getActivity() != null) {
                regProtocolDialogFragment.show(getActivity().getSupportFragmentManager(),getPageName());
            }
        } else {

            doRealAction(loginType);
        }
    }

}
