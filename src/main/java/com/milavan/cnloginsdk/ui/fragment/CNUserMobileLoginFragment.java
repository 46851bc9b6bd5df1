/*
 * Runs the mobile-number and SMS login page on top of the base mobile login fragment. It gates SMS
 * sending, login and Alipay sign-in behind an agreement checkbox, except when the external
 * provider hides the protocol. initViews binds the views and applies any provider-supplied logo,
 * colours, texts and custom layout. It then runs a pending seize-mobile logout callback once and
 * starts a silent one-key SIM query. That query caches its outcome in isOneKeyEnable and
 * mOneKeySimResultData, which goOneKeyLogin later reads to open the one-key page. onSuccess stores
 * the login param and response so that handleSuccess can forward them on the UI thread.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.LoginClickAction;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.utils.ToastUtil;

import java.util.HashMap;

import mtopsdk.common.util.StringUtils;

import tb.AccountManager;
import tb.AppRuntimeConfig;
import tb.ExternalProvider;
import tb.OneKeySimCallback;
import tb.OneKeySimResult;

public class CNUserMobileLoginFragment extends AliUserMobileLoginFragment {

    private static final String TAG = "CnLoginSDK.CNUserMobileLoginFragment";
    protected Toolbar mToolbar;
    protected Context mContext;

    protected RelativeLayout bottomLoginLayout;

    protected RelativeLayout optionalLayout;

    protected SimpleCheckBox mAgreeProtocolCB;

    protected LinearLayout mProtocolContainerLL;

    protected TextView mProtocolTV;

    protected ImageView logoView;

    protected RelativeLayout upperContainer;
    protected LinearLayout topContainer;

    protected LinearLayout aliPayBtn;

    /**
     * Set only by the one-key query callbacks: true only when the SIM result has a non-blank
     * number, protocol name and protocol URL.
     */
    protected boolean isOneKeyEnable;

    /**
     * Stored by onSuccess and later passed to the presenter by handleSuccess.
     */
    protected RpcResponse mRpcResponse;

    protected LoginParam mLoginParam;

    /**
     * Set by newHistoryMode; switchToPwdLogin treats the page as normal mode only when both this
     * and isHistoryMode are false.
     */
    protected boolean isNewHistoryMode = false;

    /**
     * Null until a successful one-key query, so goOneKeyLogin must only be reached after
     * isOneKeyEnable became true.
     */
    protected OneKeySimResult.OneKeySimResultData mOneKeySimResultData;

    /**
     * With checkProtocol false the checkbox is ignored and the code is sent at once; the SMS
     * button passes provider.isShowProtocol(), or true when there is no provider.
     */
    private void checkProtocolThenSendSms(boolean checkProtocol) {
        if (checkProtocol) {
            if (!mAgreeProtocolCB.isChecked()) {
                showProtocolTip();
                return;
            }
        }

        sendSmsCode();
    }

    /**
     * A true argument means the user tapped the one-key entry: any failure shows a toast, and
     * success jumps straight to the one-key page. With false, as at the end of initViews, the
     * outcome is only cached.
     */
    private void checkOneKeyLogin(boolean canSkipToOneKeyLogin) {

        CnAccountManager.queryOneKeySim(new OneKeySimCallback() {
            public void handleResult(OneKeySimResult value) {
                // A null result, a null data object or any blank field all end the same way:
                // one-key is disabled, and a toast appears only for a user-triggered query.
                if (value == null) {
                    isOneKeyEnable = false;
                    if (canSkipToOneKeyLogin) {
                        ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                    }
                } else {
                    if (value.getData() == null) {
                        isOneKeyEnable = false;
                        if (canSkipToOneKeyLogin) {
                            ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                        }
                        return;
                    }
                    OneKeySimResult.OneKeySimResultData result = value.getData();
                    if (StringUtils.isBlank(result.getNumber()) || StringUtils.isBlank(result.getProtocolName())
                        || StringUtils.isBlank(result.getProtocolUrl())) {
                        isOneKeyEnable = false;
                        if (canSkipToOneKeyLogin) {
                            ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                        }
                    } else {
                        isOneKeyEnable = true;
                        // Cached so that a later tap can go straight to goOneKeyLogin without
                        // querying again.
                        mOneKeySimResultData = result;
                        final Activity activity = getActivity();
                        if (canSkipToOneKeyLogin && activity != null) {
                            // goOneKeyLogin changes the toolbar and switches fragments, so it is
                            // posted to the UI thread; without an attached activity the jump is
                            // skipped but the cache stays set.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goOneKeyLogin();
                                }
                            });

                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                isOneKeyEnable = false;
                if (canSkipToOneKeyLogin) {
                    ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                }
            }

            @Override
            public void onSuccess(Object value) {
                // Casts the untyped value; a value of any other type would throw
                // ClassCastException here.
                handleResult((OneKeySimResult)value);
            }
        });
    }

    private void showProtocolTip() {
        toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
    }

    /**
     * Records a tracking event with the page's spm and entrance "5", clears isVoice, and then
     * queues the send action through addCheckAction instead of sending directly.
     */
    private void sendSmsCode() {
        HashMap<String, String> utParams = new HashMap<String, String>();
        utParams.put("spm", getSmsCodeSpm());
        utParams.put("loginEntrance", "5");
        UserTrackAdapter.sendControlUT(getPageName(), "Button-GetCode", "",
            utParams);
        this.isVoice = false;
        addCheckAction(LoginClickAction.ACTION_SEND_SMS);
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_mobile_login;
    }

    /**
     * Does nothing unless the fragment is attached to a UserLoginActivity. The number and protocol
     * data are passed in the bundle under the keys pageLoginType, number, protocolName and
     * protocolURL.
     */
    protected void goOneKeyLogin() {
        if (getActivity() != null && mAttachedActivity instanceof UserLoginActivity) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("pageLoginType", "pageOnekeyLogin");
            bundle.putString("number", mOneKeySimResultData.getNumber());
            bundle.putString("protocolName", mOneKeySimResultData.getProtocolName());
            bundle.putString("protocolURL", mOneKeySimResultData.getProtocolUrl());
            intent.putExtras(bundle);
            // The toolbar is turned white before the switch because this page paints it blue or in
            // the provider's theme colour.
            mToolbar = mAttachedActivity.getToolbar();
            if (mToolbar != null) {
                mToolbar.setBackgroundColor(Color.WHITE);
            }
            ((UserLoginActivity)mAttachedActivity).gotoOneKeyLoginFragment(intent);
        }
    }

    /**
     * Returning true keeps the protocol check in onLoginAction; a subclass that returns false lets
     * login go ahead without the checkbox.
     */
    protected boolean customShowProtocolTips() {
        return true;
    }

    /**
     * Only dismissLoading is posted to the UI thread. The reset, the toast, the log and the
     * failure notification run on the calling thread, and they run even when no activity is
     * attached.
     */
    protected void handleFailed(final int errorCode, final String errorMessage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

        AccountManager.getInstance().reset();
        com.milavan.cnloginsdk.utils.ToastUtil.Show2UI(getActivity(), errorMessage);
        TLogAdapter.e(TAG, "errorCode ==" + errorCode + ":" + "errorMessage" + errorMessage);
        CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);

    }

    /**
     * The values are cached before calling super so that handleSuccess can hand them to the
     * presenter later.
     */
    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        mLoginParam = loginParam;
        mRpcResponse = rpcResponse;
        super.onSuccess(loginParam, rpcResponse);
    }

    /**
     * Without an attached activity nothing runs, so neither the presenter nor CNSDKConfig success
     * listeners are notified.
     */
    protected void handleSuccess() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    mMobileLoginPresenter.onLoginSuccess(mLoginParam, mRpcResponse);
                    CNSDKConfig.notifyLoginSuccess();
                }
            });
        }
    }

    /**
     * Decides between normal entry and history mode, checking in this order. First, forced normal
     * mode or a history limit of 0 prefills mCurrentAccount when it is non-empty. Second, history
     * not yet read gives a blank normal form. Third, a stored history account goes to
     * newHistoryMode. Anything else falls back to a blank normal form.
     */
    @Override
    protected void initMode() {
        if (isForceNormalMode
            || DataProviderFactory.getDataProvider().getMaxHistoryAccount() == 0) {
            isHistoryMode = false;
            if (TextUtils.isEmpty(mCurrentAccount)) {
                switchMode(isHistoryMode, null);
            } else {
                setLoginAccountInfo(mCurrentAccount);
            }
            return;
        }

        if (!mUserLoginActivity.hadReadHistory) {
            isHistoryMode = false;
            switchMode(isHistoryMode, null);
            return;
        }

        if (mUserLoginActivity.mHistoryAccount != null) {
            newHistoryMode();
        } else {
            isHistoryMode = false;
            switchMode(isHistoryMode, null);
        }
    }

    /**
     * super.initViews must run first because it creates the inherited views this method uses, such
     * as mSendSMSCodeBtn, mMobileET, mLoginBtn and mRegTV.
     */
    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);

        this.mSendSMSCodeBtn.setTickTitleRes(R.string.cnUserBiz_getSmsCountDown);

        TLogAdapter.w(TAG, "CNUserMobileLoginFragment");
        mContext = getContext();

        // Sets the default blue toolbar; a non-zero provider theme colour further down overrides
        // it.
        if (getBaseActivity() != null && mAttachedActivity.getToolbar() != null) {
            mToolbar = mAttachedActivity.getToolbar();
            mAttachedActivity.getToolbar().setBackgroundColor(Color.parseColor("#1973F4"));
        }

        aliPayBtn = (LinearLayout)contentView.findViewById(R.id.cnloginsdk_mobilelogin_alipay);
        // The provider is read once here and captured by the click listeners below, so they keep
        // using the provider as it was at this moment.
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        aliPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Alipay sign-in is allowed when a provider hides the protocol or when the box is
                // checked; with no provider the box is always required.
                if ((provider != null && !provider.isShowProtocol()) || mAgreeProtocolCB.isChecked()) {
                    CNSDKConfig.signInAlipay(CNUserMobileLoginFragment.this);
                } else {
                    showProtocolTip();
                }

            }
        });
        topContainer = (LinearLayout)contentView.findViewById(R.id.cnloginsdk_mobile_login_top_container);
        logoView = (ImageView)contentView.findViewById(R.id.cnlogingsdk_mobile_login_logo_img);
        upperContainer = (RelativeLayout)contentView
            .findViewById(R.id.cnloginsdk_mobile_login_upper_bg);

        bottomLoginLayout = (RelativeLayout)contentView
            .findViewById(R.id.cnloginsdk_mobilelogin_bottom_layout);

        optionalLayout = (RelativeLayout)contentView
            .findViewById(R.id.cnloginsdk_mobilelogin_optional_layout);

        mProtocolTV = (TextView)contentView.findViewById(R.id.cnloginsdk_login_protocol_view);
        mProtocolContainerLL = (LinearLayout)contentView
            .findViewById(R.id.cnloginsdk_login_protocol_container);

        mAgreeProtocolCB = (SimpleCheckBox)contentView.findViewById(
            R.id.cnloginsdk_login_agree_protocol);

        // Builds the clickable protocol text into mProtocolTV from the SDK's own protocol model.
        ProtocolHelper.generateProtocol(CnProtocolUtil.generateProtocolModel(getContext()), this.mAttachedActivity,
            this.mProtocolTV, "Page_Login", true);

        // Replaces the base SMS button listener so the agreement check comes before sending;
        // without a provider the check is on.
        this.mSendSMSCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkProtocolCB = true;
                if (provider != null) {
                    checkProtocolCB = provider.isShowProtocol();
                }

                checkProtocolThenSendSms(checkProtocolCB);
            }
        });

        // Each provider value is applied only when it is non-zero or non-null; otherwise the
        // layout's default stays.
        if (provider != null) {

            int logoId = provider.getLogoResId();
            if (logoId != 0 && logoView != null) {
                logoView.setImageResource(logoId);
            }

            // When the protocol is hidden, the checkbox container is removed, which matches the
            // gates that skip the checkbox in that case.
            if (!provider.isShowProtocol()) {
                mProtocolContainerLL.setVisibility(View.GONE);
            }

            int themeColor = provider.getThemeColor();
            if (themeColor != 0) {

                if (upperContainer != null) {
                    upperContainer.setBackgroundColor(themeColor);

                }

                if (mToolbar != null) {
                    mToolbar.setBackgroundColor(themeColor);
                }

                if (mHistoryLoginLL != null) {
                    mHistoryLoginLL.setBackgroundColor(themeColor);
                }
            }

            int backgroundColor = provider.getBackgroundColor();

            if (backgroundColor != 0) {

                if (mRootView != null) {
                    try {
                        // Works only if the root background is a GradientDrawable; any other
                        // drawable throws ClassCastException, which is caught and logged.
                        // topContainer is still recoloured because that call sits outside the try
                        // block.
                        GradientDrawable background = ((GradientDrawable)mRootView
                            .getBackground());
                        if (background != null) {
                            background.setColor(backgroundColor);
                        }
                    } catch (Exception e) {
                        //不属于GradientDrawable不做处理
                        TLogAdapter.e(TAG, e.getStackTrace().toString());
                    }

                    if (topContainer != null) {
                        topContainer.setBackgroundColor(backgroundColor);
                    }
                }
            }

            String mobileText = provider.getMobileHint();
            if (mobileText != null) {
                if (this.mMobileET != null) {
                    this.mMobileET.setHint(mobileText);
                }
            }
            String mobileSmsText = provider.getSmsCodeHint();
            if (mobileSmsText != null) {
                if (this.mSMSCodeET != null) {
                    this.mSMSCodeET.setHint(mobileSmsText);
                }
            }

            String loginBtnText = provider.getLoginButtonText();
            if (loginBtnText != null) {
                if (this.mLoginBtn != null) {
                    this.mLoginBtn.setText(loginBtnText);
                }
            }
            int loginBtnTextColor = provider.getLoginButtonTextColor();
            if (loginBtnTextColor != 0) {
                if (this.mLoginBtn != null) {
                    this.mLoginBtn.setTextColor(loginBtnTextColor);
                }
            }
            int loginBackgroundColor = provider.getLoginButtonBackgroundColor();
            if (loginBackgroundColor != 0) {
                if (this.mLoginBtn != null) {
                    try {
                        // The same cast-and-catch as for the root view: only a GradientDrawable
                        // button background is recoloured.
                        GradientDrawable background = ((GradientDrawable)this.mLoginBtn
                            .getBackground());
                        if (background != null) {
                            background.setColor(loginBackgroundColor);
                        }
                    } catch (Exception e) {
                        //不属于GradientDrawable不做处理
                        TLogAdapter.w(TAG, e.getStackTrace().toString());
                    }

                }
            }

            String registerText = provider.getRegisterText();
            if (registerText != null) {
                if (this.mRegTV != null) {
                    this.mRegTV.setText(registerText);
                }
            }

            int registerTextColor = provider.getRegisterTextColor();
            if (registerTextColor != 0) {
                if (this.mRegTV != null) {
                    this.mRegTV.setTextColor(registerTextColor);
                }
            }

            String switchPwdLoginText = provider.getSwitchPwdLoginText();
            if (switchPwdLoginText != null) {
                if (this.mSwitchPwdLoginBtn != null) {
                    this.mSwitchPwdLoginBtn.setText(switchPwdLoginText);
                }
            }

            int switchPwdLoginTextColor = provider.getSwitchPwdLoginTextColor();
            if (switchPwdLoginTextColor != 0) {
                if (this.mSwitchPwdLoginBtn != null) {
                    this.mSwitchPwdLoginBtn.setTextColor(switchPwdLoginTextColor);
                }
            }

            String aliPayText = provider.getAlipayText();
            if (aliPayText != null) {
                if (this.aliPayBtn != null) {
                    try {
                        // Treats the second child (index 1) of the Alipay button as its label. A
                        // missing child or a non-TextView ends up in the catch block and is only
                        // logged.
                        TextView textView = (TextView)this.aliPayBtn.getChildAt(1);
                        textView.setText(aliPayText);
                    } catch (Exception e) {
                        TLogAdapter.e(TAG, e.getStackTrace().toString());
                    }

                }
            }

            int aliPayTextColor = provider.getAlipayTextColor();
            if (aliPayTextColor != 0) {
                if (this.aliPayBtn != null) {
                    try {
                        TextView textView = (TextView)this.aliPayBtn.getChildAt(1);
                        textView.setTextColor(aliPayTextColor);
                    } catch (Exception e) {
                        TLogAdapter.e(TAG, e.getStackTrace().toString());
                    }

                }
            }

            if (!provider.isShowNavigationIcon() && mToolbar != null) {
                mToolbar.setNavigationIcon(null);
            }

            if (!provider.isShowToolbar()) {
                if (mToolbar != null) {
                    mToolbar.setVisibility(View.GONE);
                }
            }

            // A non-zero custom layout hides the built-in bottom login area and inflates the
            // provider layout into optionalLayout. Because attachToRoot is true, inflate returns
            // optionalLayout, so child 0 is the root of the custom layout. That root's first child
            // becomes the Alipay entry and its second child the one-key entry.
            int customLayoutId = provider.getCustomLoginLayoutId();
            if (customLayoutId != 0) {

                this.bottomLoginLayout.setVisibility(View.GONE);
                this.optionalLayout.setVisibility(View.VISIBLE);
                ViewGroup view = (ViewGroup)LayoutInflater.from(mContext).inflate(customLayoutId,
                    this.optionalLayout, true);

                if (view == null) {
                    throw new IllegalStateException(
                        "Please set custom view in cnLoginSytle first!");
                }

                ViewGroup parent = (ViewGroup)view.getChildAt(0);
                if (parent == null) {
                    throw new IllegalStateException(
                        "at least one parent ViewGroup needed in custom view");
                }
                View alipayWrap = parent.getChildAt(0);
                View oneKeyWrap = parent.getChildAt(1);
                if (alipayWrap != null) {

                    alipayWrap.setClickable(true);
                    alipayWrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((provider != null && !provider.isShowProtocol()) || mAgreeProtocolCB.isChecked()) {
                                CNSDKConfig.signInAlipay(CNUserMobileLoginFragment.this);
                            } else {
                                showProtocolTip();
                            }
                        }
                    });
                }

                if (oneKeyWrap != null) {
                    oneKeyWrap.setClickable(true);
                    oneKeyWrap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the cached query result when it is available; otherwise it
                            // queries again in user-triggered mode, which jumps on success or
                            // shows a toast on failure.
                            if (isOneKeyEnable) {
                                goOneKeyLogin();
                            } else {
                                checkOneKeyLogin(true);
                            }
                        }
                    });
                }

            } else {
                this.bottomLoginLayout.setVisibility(View.VISIBLE);
                this.optionalLayout.setVisibility(View.GONE);
            }

        }

        // The pending logout callback is run with the activity and then cleared, so a later
        // initViews does not run it a second time.
        SeizeMobileLogoutCallback logoutCallback = AppRuntimeConfig.getSeizeMobileLogoutCallback();
        if (logoutCallback != null) {
            logoutCallback.onResult(mAttachedActivity);
            //clear up AppRuntimeConfig after callback execution
            AppRuntimeConfig.clearSeizeMobileLogoutCallback();
        }

        // Prefetches one-key availability silently, so a later tap on the one-key entry can jump
        // without waiting.
        checkOneKeyLogin(false);

    }

    /**
     * Shows the stored history mobile number in normal mode. A value such as "86-1234567" becomes
     * "1234567" by taking the part after the first '-'. A value like "abc-" splits into one part
     * and is kept as it is.
     */
    protected void newHistoryMode() {
        isHistoryMode = false;
        isNewHistoryMode = true;

        String mobileNumber = mUserLoginActivity.mHistoryAccount.mobile;

        if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.contains("-")) {
            String[] numbers = mobileNumber.split("-");
            mobileNumber = numbers.length > 1 ? numbers[1] : mobileNumber;
        }
        setLoginAccountInfo(mobileNumber);

        resizeMobileETPadding();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLogAdapter.w(TAG, "" + requestCode);
        // Every activity result is also passed to SNSAuth under the Alipay platform, after the
        // base class has handled it.
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY, requestCode, resultCode, data);
    }

    /**
     * Login goes ahead when the provider hides the protocol, when the box is checked, or when
     * customShowProtocolTips returns false; otherwise only the tip is shown.
     */
    @Override
    protected void onLoginAction() {
        ExternalProvider provider = CNSDKConfig.getExternalProvider();
        if ((provider != null && !provider.isShowProtocol()) || mAgreeProtocolCB.isChecked()
            || !customShowProtocolTips()) {
            super.onLoginAction();
        } else {
            showProtocolTip();
        }

    }

    @Override
    protected void setTipGone() {
        // Hides only the SMS success tip, and only when that view exists.
        if (this.mSmsSuccessTipTV != null) {
            this.mSmsSuccessTipTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void switchToPwdLogin() {

        Intent intent = new Intent();
        // Forces normal mode on the password page only when this page is in neither history mode.
        boolean normalMode = !isHistoryMode && !isNewHistoryMode;
        intent.putExtra("forceNormalMode", normalMode);
        intent.putExtra("degrade", isDegrade);
        // This forwards the state of mAgreeProtocolCB, which gates actions on this page.
        if (mAgreeProtocolCB != null) {
            // Passes the checkbox state so the password page can start with the same agreement
            // state.
            intent.putExtra("check", mAgreeProtocolCB.isChecked());
        }
        if (mMobileLoginPresenter != null) {
            if (mMobileLoginPresenter.getLoginParam() != null) {
                // Only the source field is carried over, in a fresh LoginParam serialized as JSON,
                // so the other fields of the current login param are not passed on.
                LoginParam loginParam = new LoginParam();
                loginParam.source = mMobileLoginPresenter.getLoginParam().source;
                intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(loginParam));
            }
        }

        mUserLoginActivity.gotoPwdLoginFragment(intent);

    }

    @Override
    protected void updateAvatar(String avatarUrl) {
        // An empty URL leaves the current avatar untouched.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }

        // The memory cache is keyed by the MD5 of the URL; a cache hit is shown directly and
        // nothing is loaded.
        Bitmap bmp = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(avatarUrl));
        if (bmp != null) {
            mAvatarIV.setImageBitmap(bmp);
        } else {
            // On a cache miss an async LoadImageTask is started for the URL, and a default image
            // is set right after it starts: the provider's avatar when it is non-zero, otherwise
            // the bundled logo.
            new LoadImageTask(DataProviderFactory.getApplicationContext(), this.mAvatarIV,
                "HeadImages", 160)
                .execute(new String[] {avatarUrl});
            ExternalProvider provider = CNSDKConfig.getExternalProvider();
            int avatarDefaultResId = R.drawable.cnloginsdk_logo_milavan;
            if (provider != null) {
                int avatarCustom = provider.getDefaultAvatarResId();
                if (avatarCustom != 0) {
                    avatarDefaultResId = avatarCustom;
                }
            }
            mAvatarIV.setImageResource(avatarDefaultResId);

        }

    }
}
