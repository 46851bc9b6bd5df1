/*
 * Shows the phone-number entry screen for SMS-code login inside a login activity. It reads a JSON
 * login parameter from the fragment arguments, then wires the phone field, country-code selector,
 * login, password-login and other-login buttons. Last, it creates an SmsLoginPresenter with that
 * parameter and starts it. The login button is enabled while the space-free number passes
 * RegularUtil.isMobileValid for the current region, and pressing it hands the number and region to
 * the activity's next step. Region data arrives through onUpdateRegionInfo and is kept in
 * mRegionInfo, and the presenter is cancelled in onDestroy.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.sns.SNSPlatform;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.biz.RegionChoiceActivity;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.RegularUtil;
import com.milavan.cnlogin.biz.common.util.ScreenUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.InterceptFrameLayout;
import com.milavan.cnlogin.biz.common.widget.PhoneInputEdit;
import com.milavan.cnlogin.biz.common.widget.callback.CountryCodeView;
import com.milavan.cnlogin.biz.login.presenter.SmsLoginPresenter;
import com.milavan.cnlogin.biz.login.utils.LoginPageStrategy;
import com.milavan.cnlogin.biz.login.utils.OtherLoginTypeManager;
import com.milavan.cnlogin.biz.login.viewer.IRegionCountryCode;
import com.milavan.cnlogin.biz.login.viewer.SmsLoginViewer;

/**
 * 手机号输入页面（验证码登录页面）
 */
public class CNMobileInputLoginFragment extends BaseLoginFragment implements CountryCodeView,SmsLoginViewer {
    public static final String TAG = CNMobileInputLoginFragment.class.getSimpleName();
    public SmsLoginPresenter presenter;
    public LoginParam loginParam = null;
    @Nullable
    public ImageView logoImg;
    public Toolbar toolbar;
    @Nullable
    public PhoneInputEdit phoneEdit;
    @Nullable
    public View phoneInputClearBtn;
    @Nullable
    public View loginBtn;
    @Nullable
    public TextView pwdLoginBtn;
    @Nullable
    public TextView countryCodeTv;
    @Nullable
    public View countrySelectBtn;
    /**
     * Stays null unless onUpdateRegionInfo runs while the country code text is visible; the region
     * chooser and the validity checks then receive null.
     */
    public RegionInfo mRegionInfo;
    @Nullable
    public View otherLoginTypeBtn;

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_MobileInput);
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_login_mobile_input;
    }

    @Override
    public String getAccountName() {
        // Returns an empty string when the layout has no phone field.
        if (phoneEdit == null) {
            return "";
        }
        //仅去除所有空格
        return phoneEdit.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void initArguments(@Nullable Bundle arguments) {
        super.initArguments(arguments);
        Bundle args = getArguments();
        // Reset first, so a missing or unparsable argument leaves loginParam null rather than an
        // earlier value.
        loginParam = null;
        if (args != null) {
            try {
                String loginParamJson = (String) args.get("PARAM_LOGIN_PARAM");
                // Blanking the stored string means a later call on the same bundle finds it empty
                // and leaves loginParam null, so the JSON is used once.
                args.putString("PARAM_LOGIN_PARAM", "");
                if (!TextUtils.isEmpty(loginParamJson)) {
                    loginParam = JSON.parseObject(loginParamJson, LoginParam.class);
                }
            } catch (Throwable e) {
                // A cast or parse failure is only printed, and setup continues with a null login
                // parameter.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        logoImg = (ImageView) view.findViewById(R.id.logoImg);
        View loginHintTv = view.findViewById(R.id.loginHintTv);
        if(!DataProviderFactory.getDataProvider().showAutoRegister()){
            ViewUtil.hide(loginHintTv);
        }
        phoneEdit = view.findViewById(R.id.phoneEdit);
        phoneInputClearBtn = view.findViewById(R.id.phoneClearIcon);
        if (phoneEdit != null) {
            phoneEdit.setOnEditorActionListener((v, actionId, event) -> {
                // The keyboard's next action clicks the login button only when it exists and is
                // enabled; returning the click result tells the editor whether the action was
                // handled, and false leaves default handling in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    //下一步，登录
                    return loginBtn != null && loginBtn.isEnabled() && loginBtn.callOnClick();
                }
                return false;
            });
            // Caps the raw text at 20 characters, spaces included, since spaces are removed only
            // in getAccountName.
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            phoneEdit.setView(this);
            phoneEdit.bind(phoneInputClearBtn, () -> {
                if (loginBtn != null) {
                    // Runs on text changes, so the button state is checked against whatever region
                    // is stored at that moment.
                    loginBtn.setEnabled(RegularUtil.isMobileValid(getAccountName(), mRegionInfo));
                }
            });

            InterceptFrameLayout containerFL = view.findViewById(R.id.containerFL);
            // Always returns false, so touches are only observed. A press outside the focused
            // phone field drops focus and hides the keyboard. A press on the login button while
            // the number is invalid records a check-failure event with the number and region
            // pattern, and the touch still reaches the button.
            containerFL.setInterceptTouchListener(event -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (phoneEdit != null && phoneEdit.hasFocus()) {
                            if (!ScreenUtil.isInView(event.getRawX(), event.getRawY(), phoneEdit)) {
                                phoneEdit.clearFocus();
                                KeyboardUtil.hide(phoneEdit);
                            }
                        }
                        if (ScreenUtil.isInView(event.getRawX(), event.getRawY(), loginBtn)) {
                            if (!RegularUtil.isMobileValid(getAccountName(), mRegionInfo)) {
                                TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_checkMobile_failure), null, new TrackMap().set("phone", getAccountName()).set("checkPattern", mRegionInfo != null ? mRegionInfo.checkPattern : ""));
                            }
                        }
                        break;
                }
                return false;
            });
        }
        //国家/区域
        countryCodeTv = view.findViewById(R.id.countryCodeTv);
        countrySelectBtn = view.findViewById(R.id.countrySelectBtn);
        SingleClick.set(countrySelectBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_countryCodeBtn));
            // Passes the current region's domain so the chooser can start from it, or null when no
            // region is stored.
            RegionChoiceActivity.startForResult(getActivity(), mRegionInfo == null ? null : mRegionInfo.domain);
        });

        loginBtn = view.findViewById(R.id.loginBtn);
        SingleClick.set(loginBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_loginBtn));

            clickActionCheck(() -> {
                // The third argument is true only when the page strategy, asked with null, returns
                // the SMS page; the fourth is always false here.
                loginActivity.gotoMobileSecFragment(getAccountName(), mRegionInfo, LoginPageStrategy.getInstance().handleLoginPage(null) == LoginPageStrategy.LoginPage.SMS, false);
            });
        });

        pwdLoginBtn = view.findViewById(R.id.pwdLoginBtn);
        SingleClick.set(pwdLoginBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_pwdLoginBtn));
            Intent intent = new Intent();
            // Only the source field of the presenter's parameter is carried over into a fresh
            // LoginParam. When there is no presenter or parameter, the intent goes without that
            // extra.
            if(presenter != null && presenter.getLoginParam() != null) {
                LoginParam param = new LoginParam();
                param.source = presenter.getLoginParam().source;
                intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(param));
            }
            loginActivity.gotoPwdLoginFragment(intent, true, true);
        });

        otherLoginTypeBtn = view.findViewById(R.id.otherLoginTypeBtn);
        // Hides the entry when the manager has no other login types, though its click handler is
        // still set below.
        if(OtherLoginTypeManager.getInstance().isEmpty()) {
            ViewUtil.gone(otherLoginTypeBtn);
        }
        SingleClick.set(otherLoginTypeBtn, v -> {
            showOtherLoginType();
        });
        //支持密码登录时显示密码登录入口
        if(DataProviderFactory.getDataProvider().supportPwdLogin()){
            // This code only ever shows the entry, so when password login is unsupported its
            // visibility is whatever the layout declares.
            ViewUtil.show(pwdLoginBtn);
        }

        // The switch defaults to true; when it is off, a local broadcast announces that the login
        // page opened.
        boolean isOpenLoginPageWhenIsLogin = ConfigAdapter.getSwitch("openLoginPageWhenIsLogin", true);
        if(!isOpenLoginPageWhenIsLogin){
            BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.OPEN"));
        }
        initRegionInfo();

        // Built at the end of view setup from the loginParam read in initArguments; until this
        // runs, presenter is null.
        presenter = new SmsLoginPresenter(this, loginParam);
        presenter.onStart();
    }

    public void initRegionInfo(){
        //宿主Activity实现IRegionCountryCode才可设置区域信息
        if(countryCodeTv != null
                && CountryCodeUtil.needCountryCode()
                && getActivity() instanceof IRegionCountryCode) {
            // The country code view becomes visible only when all three checks pass, and that
            // visibility is what lets onUpdateRegionInfo store a region.
            countryCodeTv.setVisibility(View.VISIBLE);
            onUpdateRegionInfo(((IRegionCountryCode) getActivity()).getRegionInfo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter and to the Alipay SNS handler, whatever the request
        // code.
        presenter.onActivityResult(requestCode, resultCode, data);
        LogAdapter.w(TAG, requestCode + "");
        SNSServiceAdapter.onSNSActivityResult(SNSPlatform.PLATFORM_ALIPAY, requestCode, resultCode, data);
    }


    @Override
    public void onCheckCodeError() {

    }

    @Override
    public void onSendSmsSuccess(long action, boolean isCaptchaTest) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onPageView() {
        SceneManager.getInstance().updateScene("scene_login_sms");
        super.onPageView();
    }

    @Override
    public void onUpdateRegionInfo(RegionInfo regionInfo) {
        super.onUpdateRegionInfo(regionInfo);
        // A region is accepted only while the country code view is visible; otherwise the call is
        // ignored and mRegionInfo keeps its earlier value.
        if (countryCodeTv != null && countryCodeTv.getVisibility() == View.VISIBLE) {
            mRegionInfo = regionInfo;
            countryCodeTv.setText(mRegionInfo.code);
        }
    }

    public String getCountryCode() {
        // Prefers the stored region's domain when it is non-empty, else the current region from
        // CountryCodeUtil.
        if (mRegionInfo != null && !TextUtils.isEmpty(mRegionInfo.domain)) return mRegionInfo.domain;
        return CountryCodeUtil.getCurRegionInfo().domain;
    }

    @Override
    @Nullable
    public String getCountryDomain() {
        return getCountryCode();
    }

    @Override
    public boolean isHistoryMode(){
        return isHistoryMode;
    }

    public boolean isMobileValid(String account) {
        // In history mode the number is checked with a null region, so the chosen region plays no
        // part.
        return RegularUtil.isMobileValid(account, isHistoryMode ? null : mRegionInfo);
    }
}
