/*
 * A login screen fragment built on a base login fragment. It restyles itself from an optional
 * external provider, requires the protocol checkbox before any login entry point proceeds, and
 * checks whether SIM one-key login is available. initViews binds views and applies provider colors
 * and texts. It can also inflate a custom layout whose first two children act as the sign-in and
 * SMS buttons, runs any pending seize callback, then probes one-key login without showing errors.
 * The probe fills mOneKeySimResultData and isOneKeyEnable, which goOneKeyLogin and the SMS button
 * read. onSuccess caches the login param and response, and handleSuccess replays them on the UI
 * thread.
 */
package com.milavan.cnloginsdk.ui.fragment;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CnAccountManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.utils.ToastUtil;

import mtopsdk.common.util.StringUtils;

import tb.AccountManager;
import tb.AppRuntimeConfig;
import tb.ExternalProvider;
import tb.OneKeySimCallback;
import tb.OneKeySimResult;
import tb.OneKeySimResult.OneKeySimResultData;

public class CNUserLoginFragment extends AliUserLoginFragment {

    /**
     * Tag passed to every TLogAdapter call in this class.
     */
    private final static String TAG = "CnLoginSDK.CNUserLoginFragment";
    protected LinearLayout       aliPayBtn;
    protected RelativeLayout     upperContainer;
    protected ImageView          logoView;
    protected LinearLayout       topContainer;
    protected RelativeLayout     bottomLoginLayout;
    protected RelativeLayout     optionalLayout;
    /**
     * Filled by onSuccess together with mLoginParam and read back by handleSuccess; both stay null
     * until a login succeeds.
     */
    protected RpcResponse        mRpcResponse;
    protected LoginParam         mLoginParam;
    /**
     * Written only by the queryOneKeyLogin callbacks. The custom SMS button reads it to choose
     * between jumping straight to one-key login and running a fresh query that shows errors.
     */
    protected boolean            isOneKeyEnable;
    protected Context            mContext;

    protected SimpleCheckBox    mAgreeProtocolCB;
    protected LinearLayout      mProtocolContainerLL;
    protected TextView          mProtocolTV;
    protected Toolbar           mToolbar;
    /**
     * Assigned only when number, protocol name and protocol URL are all non-blank, just before
     * isOneKeyEnable turns true. A later failed query clears the flag but leaves this object in
     * place.
     */
    protected OneKeySimResultData mOneKeySimResultData;

    @Override
    protected int getLayoutContent() {
        // Layout inflated by the base fragment; every findViewById below looks up ids in this
        // layout.
        return R.layout.cnloginsdk_fragment_user_login;
    }

    @Override
    public void initViews(View mRootView) {

        // Calling super first binds the inherited views (mLoginLL, mAccountET, mLoginBtn and
        // others) that the provider customization below restyles.
        super.initViews(mRootView);
        mContext = getContext();
        if (getBaseActivity() != null && mAttachedActivity.getToolbar() != null) {
            mToolbar = mAttachedActivity.getToolbar();
            // Default blue toolbar; a non-zero provider upper color overwrites it further down.
            mToolbar.setBackgroundColor(Color.parseColor("#1973F4"));
        }

        aliPayBtn = mRootView.findViewById(R.id.cnloginsdk_userlogin_alipay);
        // The provider is read once here and captured by the click listeners, so replacing it
        // after initViews does not change how these buttons gate on the protocol.
        final ExternalProvider externalProvider = CNSDKConfig.getExternalProvider();
        aliPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果externalProvider为空或者externalProvider.isProtocolShown()为true，代表着协议UI或者默认是打开的，需要进行下面的弹框操作。
                if ((externalProvider == null || externalProvider.isProtocolShown()) && !mAgreeProtocolCB.isChecked()) {
                    showProtocolTip();
                } else {
                    CNSDKConfig.signInAlipay(CNUserLoginFragment.this);
                }
            }
        });
        upperContainer = mRootView.findViewById(R.id.cnloginsdk_user_login_upper_bg);
        logoView = mRootView.findViewById(R.id.cnloginsdk_user_login_logo_img);
        topContainer = mRootView.findViewById(R.id.cnloginsdk_user_login_top_container);
        bottomLoginLayout = mRootView.findViewById(R.id.cnloginsdk_userlogin_bottom_layout);
        optionalLayout = mRootView.findViewById(R.id.cnloginsdk_userlogin_optional_layout);
        mProtocolTV = mRootView.findViewById(R.id.cnloginsdk_login_protocol_view);
        mProtocolContainerLL = mRootView.findViewById(R.id.cnloginsdk_login_protocol_container);
        mAgreeProtocolCB = mRootView.findViewById(R.id.cnloginsdk_login_agree_protocol);
        // The protocol text is generated even when the provider hides its container a few lines
        // below.
        ProtocolHelper.generateProtocol(CnProtocolUtil.generateProtocolModel(getContext()), mAttachedActivity,
                mProtocolTV, "Page_Login", true);

        // Each provider value is optional. A null string or a zero id/color keeps whatever the
        // layout defines.
        if (externalProvider != null) {
            int logoId = externalProvider.getLogoResId();
            if (logoId != 0 && logoView != null) {
                logoView.setImageResource(logoId);
            }
            if(!externalProvider.isProtocolShown()){
                mProtocolContainerLL.setVisibility(View.GONE);
            }
            // Because zero means unset, a fully transparent color (0x00000000) can never be
            // applied through the provider. One non-zero color tints the upper background, the
            // toolbar and the history block together.
            int upperBgCId = externalProvider.getUpperBgColor();
            if(upperBgCId != 0){
                if(upperContainer != null)
                    upperContainer.setBackgroundColor(upperBgCId);
                if(mToolbar != null)
                    mToolbar.setBackgroundColor(upperBgCId);
                if(mHistoryLoginLL !=null)
                    mHistoryLoginLL.setBackgroundColor(upperBgCId);
            }
            int topBgCId = externalProvider.getTopBgColor();
            if(topBgCId != 0){
                if(mLoginLL != null){
                    try {
                        // The cast assumes a GradientDrawable background. Any other drawable type
                        // throws, the exception is logged, and the background keeps its color.
                        GradientDrawable gradientDrawable = (GradientDrawable) mLoginLL.getBackground();
                        if (gradientDrawable != null)
                            gradientDrawable.setColor(topBgCId);
                    } catch (Exception e) {
                        TLogAdapter.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                    // topContainer is recolored only inside the mLoginLL branch, so it keeps its
                    // color whenever mLoginLL is null.
                    if(topContainer != null)
                        topContainer.setBackgroundColor(topBgCId);
                }
            }
            String accountHint = externalProvider.getAccountHint();
            if(accountHint != null)
                if(mAccountET != null)
                    mAccountET.setHint(accountHint);
            String passwordHint = externalProvider.getPasswordHint();
            if(passwordHint != null)
                if(mPasswordET != null)
                    mPasswordET.setHint(passwordHint);
            String loginButtomText = externalProvider.getLoginButtonText();
            if(loginButtomText != null)
                if(mLoginBtn != null)
                    mLoginBtn.setText(loginButtomText);
            int loginButtomTCId = externalProvider.getLoginButtonTextColor();
            if(loginButtomTCId != 0)
                if(mLoginBtn != null)
                    mLoginBtn.setTextColor(loginButtomTCId);
            int loginButtomBgCId = externalProvider.getLoginButtonBgColor();
            if(loginButtomBgCId != 0)
                if(mLoginBtn != null){
                    try {
                        GradientDrawable gradientDrawable = (GradientDrawable) mLoginBtn.getBackground();
                        if (gradientDrawable != null)
                            gradientDrawable.setColor(loginButtomBgCId);
                    } catch (Exception e) {
                        TLogAdapter.w(TAG, e.getStackTrace().toString());
                    }
                }
            String regText = externalProvider.getRegisterText();
            if(regText != null)
                if(mRegTV != null)
                    mRegTV.setText(regText);
            int regTCId = externalProvider.getRegisterTextColor();
            if(regTCId !=0)
                if(mRegTV != null)
                    mRegTV.setTextColor(regTCId);
            String switchSmsText = externalProvider.getSwitchSmsText();
            if(switchSmsText != null)
                if(mSwitchSmsLoginBtn != null)
                    mSwitchSmsLoginBtn.setText(switchSmsText);
            int switchSmsTCId = externalProvider.getSwitchSmsTextColor();
            if(switchSmsTCId != 0)
                if(mSwitchSmsLoginBtn != null)
                    mSwitchSmsLoginBtn.setTextColor(switchSmsTCId);

            String aliPayText = externalProvider.getAliPayText();
            if(aliPayText != null)
                if(aliPayBtn != null)
                    try {
                        // The label is taken to be child index 1 of the button layout. A missing
                        // or non-TextView child throws, the exception is logged, and the default
                        // text stays.
                        TextView tvChild = (TextView)aliPayBtn.getChildAt(1);
                        tvChild.setText(aliPayText);
                    } catch (Exception e) {
                        TLogAdapter.e(TAG,e.getStackTrace().toString());
                    }
            int aliPayTCId = externalProvider.getAliPayTextColor();
            if(aliPayTCId != 0)
                if(aliPayBtn != null){
                    try {
                        TextView tvChild = (TextView)aliPayBtn.getChildAt(1);
                        tvChild.setTextColor(aliPayTCId);
                    } catch (Exception e) {
                        TLogAdapter.e(TAG,e.getStackTrace().toString());
                    }
                }
            // The icon and the toolbar are removed only when the provider flags are false. With no
            // provider the toolbar keeps its icon and visibility.
            boolean toolbarNavigation = externalProvider.isToolbarNavigationIconShown();
            if(!toolbarNavigation)
                if(mToolbar != null)
                    mToolbar.setNavigationIcon(null);
            boolean toolbarShow = externalProvider.isToolbarShown();
            if(!toolbarShow)
                if(mToolbar != null)
                    mToolbar.setVisibility(View.GONE);
        }

        // 注入自定义布局
        int customLayoutId = externalProvider != null ? externalProvider.getCustomLayoutResId() : 0;
        // A non-zero custom layout replaces the default bottom login area with optionalLayout.
        // Zero, or no provider at all, shows the default area instead.
        if (customLayoutId != 0) {
            bottomLoginLayout.setVisibility(View.GONE);
            optionalLayout.setVisibility(View.VISIBLE);

            // With attachToRoot true, inflate returns optionalLayout itself rather than the custom
            // root. That is why the custom root is read as child 0 on the next step.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(customLayoutId, optionalLayout, true);
            if (viewGroup == null)
                throw new IllegalStateException("Please set custom view in cnLoginSytle first!");

            ViewGroup customViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            if (customViewGroup == null)
                throw new IllegalStateException("at least one parent ViewGroup needed in custom view");

            // Buttons are picked by position: the first child of the custom root signs in, the
            // second starts SMS/one-key login. getChildAt returns null past the end, so a root
            // with a single child gets no SMS handler.
            View btnLogin = customViewGroup.getChildAt(0);
            View btnSMS = customViewGroup.getChildAt(1);
            if (btnLogin != null) {
                btnLogin.setClickable(true);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same protocol gate as aliPayBtn above, so a custom sign-in button obeys
                        // the checkbox in the same way.
                        if((externalProvider == null || externalProvider.isProtocolShown()) && !mAgreeProtocolCB.isChecked()){
                            showProtocolTip();
                        }else{
                            CNSDKConfig.signInAlipay(CNUserLoginFragment.this);
                        }
                    }
                });
            }
            if (btnSMS != null) {
                btnSMS.setClickable(true);
                btnSMS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the silent probe from initViews already succeeded, it navigates at
                        // once. Otherwise it queries again with showErrorInfo true, which toasts
                        // on failure or navigates on success.
                        if (isOneKeyEnable) {
                            goOneKeyLogin();
                        } else {
                            queryOneKeyLogin(true);
                        }
                    }
                });
            }
        } else {
            bottomLoginLayout.setVisibility(View.VISIBLE);
            optionalLayout.setVisibility(View.GONE);
        }

        // 账号被抢处理
        SeizeMobileLogoutCallback seizeMobileLogoutCallback = AppRuntimeConfig.takePendingCallback();
        // The pending callback receives the attached activity and then clearPendingCallback is
        // called, so handling depends on a callback being registered before this fragment builds
        // its views.
        if (seizeMobileLogoutCallback != null) {
            seizeMobileLogoutCallback.onResult(mAttachedActivity);
            AppRuntimeConfig.clearPendingCallback();
        }

        // Silent probe: whatever the result, it only records state and never toasts or navigates.
        queryOneKeyLogin(false);


    }

    /**
     * Hook checked only by onLoginAction. A subclass returning false lets password login skip the
     * checkbox, while both sign-in buttons still require it.
     */
    protected boolean customShowProtocolTips(){
        return true;
    }

    @Override
    protected void onLoginAction() {
        ExternalProvider externalProvider = CNSDKConfig.getExternalProvider();
        //如果externalProvider为空或者externalProvider.isProtocolShown()为true，代表着协议UI或者默认是打开的，需要进行下面的弹框操作。
        if((externalProvider == null || externalProvider.isProtocolShown()) && !mAgreeProtocolCB.isChecked() && customShowProtocolTips()){
            showProtocolTip();
        }else{
            super.onLoginAction();
        }
    }

    protected void goOneKeyLogin() {

        // Works only when hosted by UserLoginActivity; in any other host the call does nothing.
        // Callers reach it only after mOneKeySimResultData was set by a successful query.
        if (getActivity() != null && (mAttachedActivity instanceof UserLoginActivity)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // These extras carry the one-key page type together with the number and protocol
            // fields that the query required to be non-blank.
            bundle.putString("pageLoginType", "pageOnekeyLogin");
            bundle.putString("number", mOneKeySimResultData.getNumber());
            bundle.putString("protocolName", mOneKeySimResultData.getProtocolName());
            bundle.putString("protocolURL", mOneKeySimResultData.getProtocolUrl());
            intent.putExtras(bundle);
            mToolbar = mAttachedActivity.getToolbar();
            // The toolbar turns white before the switch, replacing the blue or provider color used
            // on this page.
            if (mToolbar != null)
                mToolbar.setBackgroundColor(Color.WHITE);
            ((UserLoginActivity) mAttachedActivity).gotoOneKeyLoginFragment(intent);
        }
    }

    @Override
    protected void updateAvatar(String modelUrl) {
        TLogAdapter.w(TAG, "avatarUrl ==" + modelUrl);
        // An empty URL leaves the avatar untouched. Otherwise the memory cache is looked up with
        // the MD5 of the URL as the key.
        if (!TextUtils.isEmpty(modelUrl)) {
            Bitmap bitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(modelUrl));
            if (bitmap != null) {
                mAvatarIV.setImageBitmap(bitmap);
            } else {
                // On a cache miss an async load is started, and a placeholder is shown at once
                // until it finishes.
                LoadImageTask loadImageTask = new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV,
                        "HeadImages", 160);
                loadImageTask.execute(modelUrl);
                final ExternalProvider externalProvider = CNSDKConfig.getExternalProvider();
                if(externalProvider != null){
                    int logoId = externalProvider.getAvatarPlaceholderResId();
                    if(logoId != 0){
                        // The provider placeholder wins; returning here skips the built-in logo
                        // below.
                        mAvatarIV.setImageResource(logoId);
                        return;
                    }
                }
                mAvatarIV.setImageResource(R.drawable.cnloginsdk_logo_milavan);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, every result is also forwarded to SNSAuth for the Alipay
        // platform, so the sign-in started by signInAlipay can receive its activity result.
        super.onActivityResult(requestCode, resultCode, data);
        TLogAdapter.w(TAG, "" + requestCode);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY, requestCode, resultCode, data);
    }

    private void showProtocolTip(){
        // Shared by every path that blocks login because the protocol box is unchecked.
        toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        // Stored before delegating so that handleSuccess always works with the values from the
        // latest successful call.
        mLoginParam = loginParam;
        mRpcResponse = rpcResponse;
        super.onSuccess(loginParam, rpcResponse);
    }

    //登录结果回调
    protected void handleSuccess() {
        // If the fragment is detached (getActivity is null), nothing runs, including the loading
        // dismissal and CNSDKConfig.notifyLoginSuccess.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    mUserLoginPresenter.onLoginSuccess(mLoginParam, mRpcResponse);
                    CNSDKConfig.notifyLoginSuccess();
                }
            });
        }
    }

    @Override
    public void onNotify(RpcResponse rpcResponse) {

        // A DefaultLoginResponseData with no returnValue only shows its message; no broadcast is
        // sent.
        if (rpcResponse != null && rpcResponse.returnValue == null
                && rpcResponse instanceof DefaultLoginResponseData) {
            toast(rpcResponse.message, Toast.LENGTH_LONG);
            return;
        }

        DefaultLoginResponseData defaultLoginResponseData = (DefaultLoginResponseData) rpcResponse;

        // failureData is JSON text. For example {"errorCode":"E1","errorMsg":"bad"} broadcasts
        // errorCode E1 and then toasts "bad". A parse error is logged and neither happens, and a
        // missing failureData does nothing.
        if (defaultLoginResponseData != null && defaultLoginResponseData.returnValue != null
                && defaultLoginResponseData.returnValue.extMap != null) {
            String failureData = defaultLoginResponseData.returnValue.extMap.get("failureData");
            if (failureData != null) {
                try {
                    JSONObject jsonObject = JSON.parseObject(failureData);
                    String errorCode = jsonObject.getString("errorCode");
                    // The action string is the enum constant's name. LocalBroadcastManager
                    // delivers it only to receivers registered in this process.
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_PRECHECK_ERROR.name());
                    intent.putExtra("errorCode",errorCode);
                    LocalBroadcastManager
                            .getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
                    toast(jsonObject.getString("errorMsg"), Toast.LENGTH_LONG);
                } catch (Exception e) {
                    TLogAdapter.e(TAG,e.getMessage());
                }
            }
        }
    }

    //登录结果回调
    protected void handleFailed(int errorCode, String errorMessage) {
        // Only the loading dismissal is posted to the UI thread. Clearing the login state, the
        // toast, logging and the failure notification run on the calling thread even when the
        // fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }
        // The login state is cleared before the failure is reported, so listeners of
        // notifyLoginFailure see a logged-out account.
        AccountManager.getInstance().clearLoginState();
        com.milavan.cnloginsdk.utils.ToastUtil.Show2UI(getActivity(), errorMessage);
        TLogAdapter.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
        CNSDKConfig.notifyLoginFailure(errorCode, errorMessage);
    }

    /**
     * 预先判断是否有一键登录：
     * <p>
     * showErrorInfo 是否出错时Toast显示量提示用户
     * 成功回调 1、 判断是否有默认展示的数据：对外返回手机号、协议名、协议地址 2、goOneKeyLogin()
     *
     * @param showErrorInfo
     */
    private void queryOneKeyLogin(final boolean showErrorInfo) {

        CnAccountManager.queryOneKeySim(new OneKeySimCallback() {
            @Override
            public void onSuccess(Object sdkResult) {
                // The result is cast to OneKeySimResult and handled by onResult below, which
                // treats a null value like a failure.
                OneKeySimResult oneKeySimResult = (OneKeySimResult) sdkResult;
                onResult(oneKeySimResult);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Clears the flag but keeps any earlier mOneKeySimResultData.
                isOneKeyEnable = false;
                if (showErrorInfo) {
                    ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                }
            }

            // Plain helper in this anonymous callback. Each of its failure branches sets the flag
            // false and toasts only when showErrorInfo is true.
            public void onResult(OneKeySimResult oneKeySimResult) {
                if (oneKeySimResult == null) {
                    isOneKeyEnable = false;
                    if (showErrorInfo) {
                        ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                    }
                    return;
                }

                OneKeySimResultData data = oneKeySimResult.getData();
                if (data == null) {
                    isOneKeyEnable = false;
                    if (showErrorInfo) {
                        ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                    }
                    return;
                } else {

                    // All three fields are required because goOneKeyLogin copies each into the
                    // intent extras.
                    if (StringUtils.isBlank(data.getNumber())
                            || StringUtils.isBlank(data.getProtocolName())
                            || StringUtils.isBlank(data.getProtocolUrl())) {
                        isOneKeyEnable = false;
                        if (showErrorInfo) {
                            ToastUtil.showToast(mAttachedActivity, "一键登录失败，请使用其他方式登录");
                        }
                        return;
                    } else {

                        mOneKeySimResultData = data;
                        isOneKeyEnable = true;
                        // Only an explicit query (showErrorInfo true) navigates. It is posted to
                        // the UI thread because goOneKeyLogin touches the toolbar and switches
                        // fragments.
                        if (showErrorInfo) {
                            android.app.Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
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
        });
    }
}
