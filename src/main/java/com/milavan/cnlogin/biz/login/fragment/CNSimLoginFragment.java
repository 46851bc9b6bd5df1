/*
 * Runs the one-tap SIM login screen. It shows the masked phone number and a carrier hint restored
 * from the saved bundle. A login tap shows a loading state and calls OneKeyLoginPresenter.login,
 * and switchToRecommendLogin ends that loading state when one-tap login is abandoned. The fallback
 * either goes back or opens the password or SMS login fragment, depending on needBack and
 * LoginPageStrategy.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.presenter.OneKeyLoginPresenter;
import com.milavan.cnlogin.biz.login.utils.LoginPageStrategy;
import com.milavan.cnlogin.biz.login.viewer.OneKeyLoginViewer;

import java.util.Map;

public class CNSimLoginFragment extends BaseLoginFragment implements OneKeyLoginViewer {

    private static final String TAG = CNSimLoginFragment.class.getSimpleName();

    /**
     * Created at the end of initViews with the loginParam prepared by initArguments.
     */
    public OneKeyLoginPresenter simPresenter;

    //region view property

    @Nullable
    public TextView phoneNumTv;

    @Nullable
    public TextView simLoginHint;

    /**
     * 登录按钮
     */
    @Nullable
    public TextView loginBtn;

    /**
     * 其他账号
     */
    @Nullable
    public TextView otherLoginBtn;

    //endregion

    public String maskPhoneNum;
    // 协议文本
    public String simProtocolName;
    // 协议URL
    public String simProtocolUrl;
    /**
     * Never null after initArguments, which replaces a missing value with an empty LoginParam.
     */
    public LoginParam loginParam = null;  //登录参数

    /** 是否发送短信验证码 */
    public boolean isSendSms = false;
    /** 运营商登录页是否需要返回 */
    public boolean needBack = false;
    /** 运营商名称 */
    public String carrierName = "";

    //region Life cycle

    @Override
    public void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        // Any Throwable while reading the bundle or parsing the JSON is printed and ignored;
        // fields read before the failure keep their values, and loginParam then falls back to an
        // empty object below.
        try {
            loginParam = null;
            if (savedInstanceState != null) {
                String jsonString = (String) savedInstanceState.get("PARAM_LOGIN_PARAM"); //LoginParam Json序列化
                // The entry is overwritten with "" after reading, so a later call on the same
                // bundle ignores it.
                savedInstanceState.putString("PARAM_LOGIN_PARAM", "");
                if (!TextUtils.isEmpty(jsonString)) {
                    loginParam = JSON.parseObject(jsonString, LoginParam.class);
                }
                maskPhoneNum = savedInstanceState.getString("sim_phoneNumber", "");
                simProtocolName = savedInstanceState.getString("sim_protocolName", "");
                simProtocolUrl = savedInstanceState.getString("sim_protocolURL", "");
                carrierName = savedInstanceState.getString("sim_carrierName", "");
                LogAdapter.i(TAG, "initArguments maskPhoneNum:" + maskPhoneNum
                        + ";simProtocolName:" + simProtocolName + ";simProtocolUrl:" + simProtocolUrl
                        + ";carrierName:" + carrierName);
                needBack = savedInstanceState.getBoolean("PARAM_NEED_BACK", false);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (loginParam == null) {
            loginParam = new LoginParam();
        }
    }

    //endregion

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_login_sim;
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);

        // 手机号
        phoneNumTv = v.findViewById(R.id.phoneTv);
        if (phoneNumTv != null) {
            phoneNumTv.setText(maskPhoneNum);
        }

        // 运营商登录提示
        simLoginHint = v.findViewById(R.id.simLoginHint);
        if (simLoginHint != null) {
            // carrierName is "" when the bundle lacks it, and that value still goes through
            // convertCarrierName.
            simLoginHint.setText(ResourceUtil.getString(R.string.cnUserBiz_simLoginTips, NumberAuthAdapter.convertCarrierName(carrierName)));
        }

        loginBtn = v.findViewById(R.id.loginBtn);
        SingleClick.set(loginBtn, btn -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_loginBtn));
            TrackUtil.trackLoginProcessBegin();

            clickActionCheck(() -> {
                isSendSms = false;
                // Loading starts before the presenter call; switchToRecommendLogin calls
                // endLoading when one-tap login is abandoned.
                showLoading();
                simPresenter.login();
            });

        });

        otherLoginBtn = v.findViewById(R.id.otherLoginBtn);
        SingleClick.set(otherLoginBtn, btn -> {
                    TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_otherAccountBtn));
                    switchToRecommendLogin(false);
                }
        );

        simPresenter = new OneKeyLoginPresenter(this, loginParam);
        simPresenter.onStart();
    }

    //region FragmentActivity lifecycle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        simPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unlike the password fragment, the base class is destroyed first and the presenter is
        // cancelled afterwards.
        super.onDestroy();

        if (simPresenter != null) {
            simPresenter.cancel();
        }
    }

    //endregion

    @Override
    public void onPageView() {
        SceneManager.getInstance().updateScene("scene_login_sim");
        super.onPageView();
    }

    @Override
    public void extraPageParam(@NonNull Map<String, String> args) {
        super.extraPageParam(args);

        // Adds the SIM values restored in initArguments to the page parameters the base class
        // collects.
        args.put("sim_phoneNumber", maskPhoneNum);
        args.put("sim_carrierName", carrierName);
        args.put("sim_protocolName", simProtocolName);
        args.put("sim_protocolURL", simProtocolUrl);
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_SimLogin);
    }

    /**
     * 切换到推荐的登录选项
     */
    @Override
    public void switchToRecommendLogin() {
        // The no-argument form, from OneKeyLoginViewer, always shows the failure toast; the
        // other-account button calls the overload with false, so no toast appears.
        switchToRecommendLogin(true);
    }

    /**
     * 切换到推荐的登录选项
     *
     * @param showFailTip 是否提示一键登录失败
     */
    public void switchToRecommendLogin(boolean showFailTip) {
        endLoading();
        if (showFailTip) {
            ToastUtil.toast(R.string.cnUserBiz_simLoginFailTip);
        }
        // When needBack is set, no other fragment is opened.
        if (needBack) {
            loginActivity.onBackPressed();
            return;
        }
        // A strategy result of SMS opens password login, and any other result opens mobile login;
        // both reuse the activity's current intent.
        if (LoginPageStrategy.getInstance().handleLoginPage(null) == LoginPageStrategy.LoginPage.SMS) {
            loginActivity.gotoPwdLoginFragment(loginActivity.getIntent(), true, true);
        } else {
            // 转入短信登录
            loginActivity.gotoMobileLoginFragment(loginActivity.getIntent(), true);
        }
    }

    @Nullable
    @Override
    public String getSimProtocolName() {
        return this.simProtocolName;
    }

    @Nullable
    @Override
    public String getSimProtocolUrl() {
        return this.simProtocolUrl;
    }

}
