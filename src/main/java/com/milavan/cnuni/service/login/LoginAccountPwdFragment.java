/*
 * Customizes an account-and-password login screen built on an inherited login fragment. It
 * supplies its own layout, renders a two-item protocol agreement line, and wires optional debug
 * shortcuts and a phone-number recovery link. It also gates login on protocol consent. initViews
 * must call the superclass first because it uses inherited views such as mProtocolTV and
 * mAttachedActivity. onCheckLogin either goes straight to doRealAction or shows a consent dialog
 * whose positive button ticks the checkbox and then continues the same login type.
 * switchToQrcodeLogin packs the current account, consent state, login source and degrade flag into
 * one Intent and hands it to the hosting login activity.
 */
package com.milavan.cnuni.service.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.MilavanRuntime;

import java.util.HashMap;

public class LoginAccountPwdFragment extends AliUserLoginFragment {

    @Override
    protected int getLayoutContent() {
        // This layout replaces the inherited default, so it should contain the view ids looked up
        // in initViews, though every lookup below tolerates a missing view.
        return R.layout.login_fragment_account_and_password;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The map keys repeat the two bracketed names inside protocolTitle, and each key is paired
        // with the page it opens.
        ProtocolModel model = new ProtocolModel();
        model.protocolTitle = "已阅读并同意以下协议：《平台服务协议》《隐私政策》";
        model.protocolItemColor = Color.parseColor("#111111");
        model.protocolItems = new HashMap<>();
        model.protocolItems.put("平台服务协议", "https://docs.example/#/content/sitepolicy_zh");
        model.protocolItems.put("隐私政策", "https://docs.example/#/content/privacy");
        ProtocolHelper.generateProtocol(model, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);

        // The flag is read once and shared by both debug shortcut blocks, so the mock and device
        // shortcuts are shown or hidden together.
        boolean isDebugMode = MilavanRuntime.isDebugMode(); // 是否是debug模式
        try {
            // 单机调试，本地mock的工具
            View debugTool = view.findViewById(R.id.tv_debug_tool);
            // Both checks are needed because the view may be absent from the layout and the click
            // handler works with the host activity.
            if (debugTool != null && null != getActivity()) {
                if (isDebugMode) {
                    debugTool.setOnClickListener(v -> {
                        Nav.from(getContext()).toUri("cnuni://app.example/mock");
                        RuntimeGlobals.preActivity = getActivity();
                    });
                } else {
                    debugTool.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // If setup above throws, this fallback hides the shortcut instead of leaving a visible
            // button with no click handler.
            View debugTool = view.findViewById(R.id.tv_debug_tool);
            if (debugTool != null && null != getActivity()) {
                debugTool.setVisibility(View.GONE);
            }
        }

        // This follows the same pattern as the mock shortcut: it sets a listener in debug mode,
        // hides the view otherwise, and hides it on any exception.
        try {
            // 调试面板
            View deviceTool = view.findViewById(R.id.tv_device_tool);
            if (deviceTool != null && null != getActivity()) {
                if (isDebugMode) {
                    deviceTool.setOnClickListener(v -> {
                        // Unlike the mock shortcut, this one navigates from getActivity() rather
                        // than getContext().
                        Nav.from(getActivity()).toUri("cnuni://app.example/debug_page");
                        RuntimeGlobals.preActivity = getActivity();
                    });
                } else {
                    deviceTool.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            View deviceTool = view.findViewById(R.id.tv_device_tool);
            if (deviceTool != null && null != getActivity()) {
                deviceTool.setVisibility(View.GONE);
            }
        }
        try {
            // 找回手机号
            TextView txturl = (TextView) view.findViewById(R.id.tv_forget_phone_number);
            if (txturl != null && null != getActivity()) {

                // For the isBaqiangVersion build the link is hidden, but its text and listener are
                // still set.
                boolean isBaqiang = MilavanRuntime.getInstance().isBaqiangVersion();
                // The label comes from the "common" remote config and falls back to the built-in
                // text, so the link is labelled even when no config value exists.
                String phoneText = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberTextPhone", "无法登录？点此找回手机号");
                txturl.setVisibility(isBaqiang ? View.GONE : View.VISIBLE);
                txturl.setText(phoneText);
                txturl.setOnClickListener(v -> {
                    try {
                        // The URL is read at click time, not during setup, so a config value that
                        // changes after the view is built is still picked up.
                        String url = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberUrl", "https://h5.example/#/Login/FetchLoginMobile");
                        JSONObject data = new JSONObject();
                        // openUrl receives a JSON string with one field, for example
                        // {"url":"<configured address>"}.
                        data.put("url", url);
                        HybridNavigatorUtils.getInstance().openUrl(getActivity(), data.toJSONString(), "");

                    } catch (Exception e) {
                        // Click failures are logged and swallowed so that a failed navigation
                        // leaves the login screen running.
                        e.printStackTrace();
                        CLog.e("LoginPage", "-exception-", "click e: " + e.getMessage());
                    }

                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("LoginPage", "-exception-", "e: " + e.getMessage());
        }


    }

    @Override
    protected void onCheckLogin(int type) {
        // The dialog appears only when the switch is on, the checkbox exists and it is unticked;
        // every other case, including a missing checkbox, logs in directly.
        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");
            final CNStationRegProtocolDialogFragment dialog = new CNStationRegProtocolDialogFragment();
            dialog.setTitle("为了更好地保障您的合法权益，请您阅读并同意以下协议：");
            dialog.setContent("服务协议及隐私保护");
            dialog.setOneKeyProtocol("《平台服务协议》《隐私政策》");
            dialog.setNeedAdaptElder(needAdaptElder);
            dialog.setPageNameSpm(getPageName(), getPageSpm());
            dialog.setFirst(false);
            dialog.setPostiveBtnText("同意");
            dialog.setNegativeBtnText("不同意");
            dialog.setNagetive(v -> {
                // Dialog callbacks can fire after the fragment stops being active, so they return
                // early instead of touching its state.
                if (!isActive()) return;
                addControl("Agreement_Button_Agree");
                dialog.dismissAllowingStateLoss();
            });
            dialog.setPositive(v -> {
                if (!isActive()) return;
                addControl("Agreement_Button_Cancel");
                dialog.dismissAllowingStateLoss();
                // Ticking the checkbox before doRealAction means a later onCheckLogin in the same
                // state skips the dialog.
                mProtocolCB.setChecked(true);
                doRealAction(type);
            });
            // Without a host activity the dialog is never shown and this login attempt simply
            // stops.
            if (null != getActivity()) {
                dialog.show(getActivity().getSupportFragmentManager(), getPageName());
            }
        } else {
            doRealAction(type);
        }
    }

    protected void switchToQrcodeLogin() {
        Intent intent = new Intent();
        // forceNormalMode is always the inverse of isHistoryMode. The account is forwarded only
        // outside history mode and only when isMobileValid accepts it; text it rejects is dropped.
        intent.putExtra("forceNormalMode", !isHistoryMode);
        if (!isHistoryMode && null != mAccountET) {
            String account = mAccountET.getText().toString();
            if (isMobileValid(account)) {
                intent.putExtra("account", account);
            }
        }
        if (null != mProtocolCB) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }
        if (mUserLoginPresenter != null && mUserLoginPresenter.getLoginParam() != null) {
            // Only source is copied into a fresh LoginParam, so no other field of the current
            // login parameters travels with the Intent.
            LoginParam param = new LoginParam();
            param.source = mUserLoginPresenter.getLoginParam().source;
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(param));
        }
        intent.putExtra("degrade", isDegrade);
        // The same Intent is passed to both activity calls in this order, so both receive
        // identical extras.
        mUserLoginActivity.gotoMobileLoginFragment(intent);
        mUserLoginActivity.gotoGuideFragment(intent, AliUserLogin.mAppreanceExtentions);
    }
}
