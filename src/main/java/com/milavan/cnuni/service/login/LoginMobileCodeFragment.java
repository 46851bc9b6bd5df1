/*
 * Customizes a phone-number and verification-code login screen built on an inherited mobile login
 * fragment. It supplies its own layout and renders the same two-item protocol agreement line as
 * the password screen. It also adds a remotely configured phone-number recovery link, hides the
 * region selector and gates login on protocol consent through a confirmation dialog. initViews
 * relies on the superclass call to create mProtocolTV, mRegionTV and the other inherited views
 * first.
 */
package com.milavan.cnuni.service.login;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.MilavanRuntime;

import java.util.HashMap;

public class LoginMobileCodeFragment extends AliUserMobileLoginFragment {

    @Override
    protected int getLayoutContent() {
        // As a side effect, requesting the layout forces isHistoryMode to false, so this fragment
        // runs in non-history mode from the moment its view is built.
        isHistoryMode = false;
        return R.layout.login_fragment_mobile_and_verification_code;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The map keys repeat the two bracketed names in protocolTitle, and each is paired with
        // the page it opens.
        ProtocolModel model = new ProtocolModel();
        model.protocolTitle = "已阅读并同意以下协议：《平台服务协议》《隐私政策》";
        model.protocolItemColor = Color.parseColor("#111111");
        model.protocolItems = new HashMap<>();
        model.protocolItems.put("平台服务协议", "https://docs.example/#/content/sitepolicy_zh");
        model.protocolItems.put("隐私政策", "https://docs.example/#/content/privacy");
        ProtocolHelper.generateProtocol(model, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);

        try {
            // 找回手机号
            TextView txturl = (TextView) view.findViewById(R.id.tv_forget_phone_number);
            if (txturl != null && null != getActivity()) {

                // For the isBaqiangVersion build the link is hidden, but its text and listener are
                // still set.
                boolean isBaqiang = MilavanRuntime.getInstance().isBaqiangVersion();
                String phoneText = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberTextPhone", "无法登录？点此找回手机号");
                txturl.setVisibility(isBaqiang ? View.GONE : View.VISIBLE);
                txturl.setText(phoneText);
                txturl.setOnClickListener(v -> {
                    try {
                        // The URL is read at click time from the "common" config, with a built-in
                        // fallback, so later config changes take effect without rebuilding the
                        // view.
                        String url = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberUrl", "https://h5.example/#/Login/FetchLoginMobile");
                        JSONObject data = new JSONObject();
                        data.put("url", url);
                        HybridNavigatorUtils.getInstance().openUrl(getActivity(), data.toJSONString(), "");

                    } catch (Exception e) {
                        // Click failures are logged and swallowed so that a failed navigation
                        // leaves the screen running.
                        e.printStackTrace();
                        CLog.e("LoginPage", "-exception-", "click e: " + e.getMessage());
                    }

                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("LoginPage", "-exception-", "e: " + e.getMessage());
        }

        // The null check covers layouts without a region view; when present, it is always hidden
        // on this screen.
        if (null != mRegionTV) {
            mRegionTV.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCheckLogin(int type) {
        // A consent dialog is shown only when the switch is on, the checkbox exists and it is
        // unticked; otherwise login proceeds immediately.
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
                // This returns early if the fragment is no longer active when the dialog button is
                // pressed.
                if (!isActive()) return;
                addControl("Agreement_Button_Agree");
                dialog.dismissAllowingStateLoss();
            });
            dialog.setPositive(v -> {
                if (!isActive()) return;
                addControl("Agreement_Button_Cancel");
                dialog.dismissAllowingStateLoss();
                // Ticking the checkbox first means a repeated onCheckLogin skips the dialog and
                // goes straight to doRealAction.
                mProtocolCB.setChecked(true);
                doRealAction(type);
            });
            // With no host activity the dialog is not shown and the login attempt stops here.
            if (null != getActivity()) {
                dialog.show(getActivity().getSupportFragmentManager(), getPageName());
            }
        } else {
            doRealAction(type);
        }
    }
}
