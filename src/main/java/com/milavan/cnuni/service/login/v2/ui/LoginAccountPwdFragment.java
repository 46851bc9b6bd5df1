/*
 * Shows the account and password login screen with agreement links, debug entry points and a
 * retrieve-phone link, and requires the agreements to be accepted before login. initViews adds
 * these to the base fragment's views. onCheckLogin either runs doRealAction directly or first
 * shows CNStationRegProtocolDialogFragment, whose agree button ticks the checkbox and then
 * proceeds. switchToQrcodeLogin packs the current account, checkbox state, source and degrade flag
 * into an Intent for the activity's mobile-login and guide fragments.
 */
package com.milavan.cnuni.service.login.v2.ui;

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
import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.orange.OrangeAdaptor;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.basic.navigation.RuntimeGlobals;
import com.milavan.cnuni.service.login.R;

import java.util.HashMap;

public class LoginAccountPwdFragment extends AliUserLoginFragment {
    /**
     * Supplies this screen's layout in place of the base one.
     */
    public int getLayoutContent() {
        return R.layout.login_fragment_account_and_password;
    }

    @Override
    public void initViews(View parent) {
        // The base views are set up first. The model below then fills mProtocolTV with two
        // agreement links, whose labels are the bracketed names inside protocolTitle.
        super.initViews(parent);
        ProtocolModel model = new ProtocolModel();
        model.protocolTitle = "已阅读并同意以下协议：《菜鸟服务协议》《隐私政策》";
        model.protocolItemColor = Color.parseColor("#111111");

        model.protocolItems = new HashMap<String, String>();
        String serviceUrl = "https://docs.provider.example/docs/#/content/service_policy";
        String privacyUrl = "https://docs.provider.example/docs/#/content/privacy_policy";
        model.protocolItems.put("菜鸟服务协议", serviceUrl);
        model.protocolItems.put("隐私政策", privacyUrl);

        ProtocolHelper.generateProtocol(model, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);




        // In debug builds the two tool views open the mock and debug pages and record the current
        // activity in RuntimeGlobals.preActivity. In other builds, or when setup throws, the views
        // are hidden.
        boolean isDebug = Debuggable.isDebug();
        try {
            View mockView = parent.findViewById(R.id.tv_debug_tool);
            if (mockView != null && getActivity() != null) {
                if (isDebug) {
                    mockView.setOnClickListener(o -> {
                        Nav.from(getContext()).toUri("cnuni://milavan.com/mock");
                        RuntimeGlobals.preActivity = getActivity();
                    });
                } else {
                    mockView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Repeats the lookup so the view is still hidden when the first attempt failed
            // partway.
            View mockView = parent.findViewById(R.id.tv_debug_tool);
            if (mockView != null && getActivity() != null) {
                mockView.setVisibility(View.GONE);
            }
        }
        try {
            View mockView = parent.findViewById(R.id.tv_device_tool);
            if (mockView != null && getActivity() != null) {
                if (isDebug) {
                    mockView.setOnClickListener(o -> {
                        Nav.from(getActivity()).toUri("cnuni://milavan.com/debug_page");
                        RuntimeGlobals.preActivity = getActivity();
                    });
                } else {
                    mockView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            View mockView = parent.findViewById(R.id.tv_device_tool);
            if (mockView != null && getActivity() != null) {
                mockView.setVisibility(View.GONE);
            }
        }

        try {
            //找回手机号
            TextView tv_fetch_phone = (TextView) parent.findViewById(R.id.tv_forget_phone_number);
            if (tv_fetch_phone != null && getActivity() != null) {
                // Both the label and the target URL come from the "common" remote config
                // namespace, with built-in defaults when the keys are missing. The URL is read at
                // click time, so config changes apply without rebuilding the view.
                String textFetchPhone = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberTextPhone", "无法登录？点此找回手机号");
                tv_fetch_phone.setVisibility(View.VISIBLE);
                tv_fetch_phone.setText(textFetchPhone);
                tv_fetch_phone.setOnClickListener(v -> {
                    try {
                        String fetchPhoneUrl = OrangeAdaptor.getConfig("common", "RetrievePhoneNumberUrl", "https://m.provider.example/h5/index.html#/Login/FetchLoginMobile");
                        JSONObject urlObject = new JSONObject();
                        urlObject.put("url", fetchPhoneUrl);
                        // Navigation failures are logged and not rethrown.
                        Nav.from(getActivity()).toUri(fetchPhoneUrl);
                    }catch (Exception e) {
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

    public void onCheckLogin(int mode) {
        // The dialog appears only when the checkbox switch is on and the checkbox exists but is
        // unchecked; otherwise login proceeds at once with the same mode.
        if(mCheckBoxSwitch && (mProtocolCB !=null && !mProtocolCB.isChecked())){
            uiShown("checkAgreement_dialog");
            CNStationRegProtocolDialogFragment fragment = new CNStationRegProtocolDialogFragment();
            fragment.setTitle("为了更好地保障您的合法权益，请您阅读并同意以下协议：");
            fragment.setContent("服务协议及隐私保护");
            fragment.setOneKeyProtocol("《菜鸟服务协议》《隐私政策》");
            fragment.setNeedAdaptElder(needAdaptElder);
            fragment.setPageNameSpm(getPageName(),getPageSpm());
            fragment.setFirst(false);
            fragment.setPostiveBtnText("同意");
            fragment.setNegativeBtnText("不同意");
            // Disagree only dismisses, leaving the box unchecked, so the next attempt asks again.
            // No cancel listener is set, so the dialog's inset area also falls back to this
            // listener.
            fragment.setNagetive((View v)->{
                if (isActive()) {
                    addControl("Agreement_Button_Agree");
                    fragment.dismissAllowingStateLoss();
                }
            });

            // Agree ticks the box before calling doRealAction, so the mode given to onCheckLogin
            // is carried through. Nothing happens when isActive is false.
            fragment.setPositive((View v)-> {

                if (isActive()) {
                    addControl("Agreement_Button_Cancel");
                    fragment.dismissAllowingStateLoss();
                    mProtocolCB.setChecked(true);
                    doRealAction(mode);
                }
            });

            if(getActivity()!=null){
                // Without an activity no dialog is shown and no login takes place.
                fragment.show(getActivity().getSupportFragmentManager(),getPageName());
            }

        }else {
            doRealAction(mode);
        }
    }

    public void switchToQrcodeLogin() {
        Intent intent = new Intent();
        // In history mode forceNormalMode is false and no account is passed. Otherwise a typed
        // account is passed only if isMobileValid accepts it.
        intent.putExtra("forceNormalMode", !isHistoryMode); //历史模式不携带账号
        if(!isHistoryMode && mAccountET != null) {
            String account = mAccountET.getText().toString();
            if (isMobileValid(account)){
                intent.putExtra("account", account);
            }
        }

        if (mProtocolCB != null) {
            intent.putExtra("check", mProtocolCB.isChecked());
        }

        if (mUserLoginPresenter != null && mUserLoginPresenter.getLoginParam() != null) {
            // Only source is copied into a fresh LoginParam, so the presenter param's other fields
            // are not carried over.
            LoginParam loginParam = new LoginParam();
            loginParam.source = mUserLoginPresenter.getLoginParam().source;
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
        }

        intent.putExtra("degrade", isDegrade);
        // The same intent goes to both calls, in this order.
        mUserLoginActivity.gotoMobileLoginFragment(intent);
        mUserLoginActivity.gotoGuideFragment(intent, AliUserLogin.mAppreanceExtentions);
    }
}
