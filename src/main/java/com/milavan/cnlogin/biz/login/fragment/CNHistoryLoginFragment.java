/*
 * Shows a remembered account with a login button and a switch-account button, then routes to the
 * matching login page. In initViews, LoginPageStrategy picks the LoginPage for the history
 * account, and the account label is chosen by that type. Both buttons call handleLoginPage. The
 * login button passes the history account, while the other button passes null, so that call
 * behaves as a fresh login and may try one-key SIM login first. getPhone splits a stored
 * "code-number" phone and, as a side effect, writes countryDomain on the account, which
 * getRegionInfo then reads.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.sim.NumberAuthAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.biz.DefaultRegionManager;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.StringUtil;
import com.milavan.cnlogin.biz.login.utils.LoginPageStrategy;

public class CNHistoryLoginFragment extends BaseLoginFragment {

    @Nullable
    public ImageView logoImg;
    @Nullable
    public TextView accountTv;
    @Nullable
    public View loginBtn;
    @Nullable
    public View otherLoginBtn;

    /**
     * Defaults to PWD until initViews replaces it with the strategy's choice; the click handlers
     * read the field at click time, so they see the replaced value.
     */
    public LoginPageStrategy.LoginPage loginType = LoginPageStrategy.LoginPage.PWD;

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_history_login;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        logoImg = rootView.findViewById(R.id.logoImg);
        accountTv = rootView.findViewById(R.id.accountTv);

        loginBtn = rootView.findViewById(R.id.loginBtn);
        SingleClick.set(loginBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_loginBtn));
            handleLoginPage(getHistoryAccount(), loginType);
        });

        otherLoginBtn = rootView.findViewById(R.id.otherLoginBtn);
        SingleClick.set(otherLoginBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_otherAccountBtn));
            handleLoginPage(null, loginType);
        });

        // Runs after the listeners are attached; that is harmless because the listeners only read
        // loginType when clicked.
        loginType = LoginPageStrategy.getInstance().handleLoginPage(getHistoryAccount());
        HistoryAccount account = getHistoryAccount();
        if (account != null && null != accountTv) {
            // For PWD with a typed name, the name is shown as entered; otherwise a masked phone is
            // shown, falling back to the typed name when no phone is stored.
            if (loginType.equals(LoginPageStrategy.LoginPage.PWD) && !TextUtils.isEmpty(account.userInputName)) {
                accountTv.setText(account.userInputName);
            } else {
                String accountStr = "";
                String phone = getPhone(account);
                if (!TextUtils.isEmpty(phone)) {
                    accountStr = StringUtil.mobileMasking(phone);
                    accountTv.setText(StringUtil.lTR(accountStr));
                } else {
                    accountTv.setText(account.userInputName);
                }
            }
        }
    }

    /**
     * Example: loginPhone "1-5551234" gives pos 1, so countryDomain is set from code "1" and
     * "5551234" is returned. With no dash (pos -1) or a leading dash (pos 0), the raw string is
     * returned and countryDomain is left unchanged. "86-" still splits and returns an empty
     * number.
     */
    public String getPhone(@Nullable HistoryAccount historyAccount) {
        if (null == historyAccount) {
            return "";
        }
        if (TextUtils.isEmpty(historyAccount.loginPhone) && TextUtils.isEmpty(historyAccount.mobile)) {
            return "";
        }
        String rawPhone;
        // loginPhone takes precedence over mobile when both are present.
        if (!TextUtils.isEmpty(historyAccount.loginPhone)) {
            rawPhone = historyAccount.loginPhone;
        } else {
            rawPhone = historyAccount.mobile;
        }
        //手机号分割为countryCode和手机号
        int pos = rawPhone.indexOf("-");
        if (pos <= 0 || pos + 1 > rawPhone.length()) {
            return rawPhone;
        }
        String countryCode = rawPhone.substring(0, pos);
        /* 匹配国家区号 */
        historyAccount.countryDomain = DefaultRegionManager.getInstance().getCountryDomainByCode(countryCode);
        return rawPhone.substring(pos + 1);
    }

    public RegionInfo getRegionInfo(@Nullable HistoryAccount historyAccount) {
        if (null == historyAccount) {
            // With no account, or no stored countryDomain, the current region is used instead.
            return CountryCodeUtil.getCurRegionInfo();
        }
        /* 历史账号没有countryDomain时，使用当前地区信息 */
        if (TextUtils.isEmpty(historyAccount.countryDomain)) {
            return CountryCodeUtil.getCurRegionInfo();
        }
        return RegionInfo.convert(
                DefaultRegionManager.getInstance().getCountryByDomain(historyAccount.countryDomain));
    }

    /**
     * 处理密码登录或验证码登录历史账号场景
     */
    public void handleLoginPage(@Nullable HistoryAccount historyAccount,
                         @NonNull LoginPageStrategy.LoginPage loginType) {
        // Does nothing once onDestroy has cleared the activity reference.
        if (null == loginActivity) {
            return;
        }
        switch (loginType) {
            // M_PWD and SMS follow the same path and differ only in the third boolean passed to
            // gotoMobileSecFragment: false here, true for SMS.
            case M_PWD:
                if (null == historyAccount) {
                    Intent intent = new Intent();
                    // A fresh Intent is handed to enableSimAuth, and when that returns true the
                    // same Intent opens the one-key fragment; otherwise the mobile login page
                    // opens.
                    if (NumberAuthAdapter.enableSimAuth(intent)) {
                        loginActivity.gotoOneKeyLoginFragment(intent);
                    } else {
                        gotoMobileLogin();
                    }
                    return;
                }

                // Java evaluates arguments left to right, so getPhone sets countryDomain before
                // getRegionInfo reads it; swapping the two would lose the parsed country code.
                loginActivity.gotoMobileSecFragment(getPhone(historyAccount),
                        getRegionInfo(historyAccount), false, true);
                break;
            case SMS:
                if (null == historyAccount) {
                    Intent intent = new Intent();
                    if (NumberAuthAdapter.enableSimAuth(intent)) {
                        loginActivity.gotoOneKeyLoginFragment(intent);
                    } else {
                        gotoMobileLogin();
                    }
                    return;
                }
                loginActivity.gotoMobileSecFragment(getPhone(historyAccount),
                        getRegionInfo(historyAccount), true, true);
                break;
            case PWD:
            // Any LoginPage value not matched above also takes this password path.
            default:
                Intent intent = new Intent();
                // One-key SIM login is tried only when no history account is given; with an
                // account, the password page always opens with false, and without one it opens
                // with true.
                if (null == historyAccount && NumberAuthAdapter.enableSimAuth(intent)) {
                    loginActivity.gotoOneKeyLoginFragment(intent);
                } else {
                    loginActivity.gotoPwdLoginFragment(intent, null == historyAccount ? true : false);
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        // Page name for tracking comes from the utPage_HistoryLogin string resource.
        return ResourceUtil.getString(R.string.utPage_HistoryLogin);
    }
}
