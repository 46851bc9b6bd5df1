/*
 * Drives a phone-number login screen that switches between SMS-code and password login for a phone
 * number and region passed in as fragment arguments. initArguments reads the region, phone, mode
 * and history flag. initViews then binds the views and wires the click handlers, and initData
 * renders the current mode and creates the SMS and password presenters. Login and send-SMS clicks
 * go through clickActionCheck and validate the phone before passing the number, code or password,
 * country domain and dialing code to a presenter. The presenters report back through viewer
 * callbacks such as onSendSmsSuccess, onCheckCodeError and showFindPasswordAlert. The isSmsLogin
 * flag is shared state that decides what refreshLoginTypeView shows, what the login button does
 * and which page name is tracked.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.LoginFrom;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.sns.SNSPlatform;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.constant.SmsSendType;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.presenter.ConfigManager;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.RegularUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.StringUtil;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.CountDownButton;
import com.milavan.cnlogin.biz.common.widget.IconFont;
import com.milavan.cnlogin.biz.common.widget.InputClearEdit;
import com.milavan.cnlogin.biz.common.widget.PwdInputEdit;
import com.milavan.cnlogin.biz.common.widget.callback.CountryCodeView;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.presenter.PwdLoginPresenter;
import com.milavan.cnlogin.biz.login.presenter.SmsLoginPresenter;
import com.milavan.cnlogin.biz.login.viewer.AccountLoginViewer;
import com.milavan.cnlogin.biz.login.viewer.SmsLoginViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CNMobileSecLoginFragment extends BaseLoginFragment implements SmsLoginViewer, CountryCodeView, AccountLoginViewer {
    /**
     * Log tag used by the format-error log in handleLoginHint and the activity-result log.
     */
    public static final String TAG = CNMobileSecLoginFragment.class.getSimpleName();

    public static final String ARGS_REGION = "args_region";
    public static final String ARGS_PHONE = "args_phone";
    /**
     * Bundle.getBoolean returns false for a missing key, so an arguments bundle without this key
     * opens password mode even though the field defaults to SMS.
     */
    public static final String ARGS_LOGIN_TYPE = "args_loginType"; // true 短信登录 false 密码登录

    // 手机号记录模式
    public static final String ARGS_HISTORY_MODE = "args_historyMode";

    public ImageView logoImg;
    /**
     * findViewById returns null when the layout has no such id, which is why these views are
     * nullable and most of their uses are null-checked.
     */
    @Nullable
    public TextView loginTypeTv;
    @Nullable
    public TextView loginHintTv;
    @Nullable
    public View codeContainer;
    @Nullable
    public EditText codeEdit;
    @Nullable
    public View codeClearIcon;
    @Nullable
    public CountDownButton sendSmsBtn;
    @Nullable
    public View pwdContainer;
    @Nullable
    public EditText pwdEdit;
    @Nullable
    public IconFont pwdIcon;
    @Nullable
    public View pwdClearIcon;
    @Nullable
    public View forgetPwdBtn;
    @Nullable
    public TextView otherLoginTypeBtn;
    @Nullable
    public View loginBtn;
    @Nullable
    public TextView noSmsHintTv;
    @Nullable
    public View protocolContainer;

    /**
     * Both presenters are created at the end of initViews (through initData), so click handlers
     * and callbacks can rely on them once the view is built.
     */
    public SmsLoginPresenter smsPresenter;
    public PwdLoginPresenter pwdPresenter;

    @Nullable
    public RegionInfo regionInfo;
    @Nullable
    public String userPhone;
    /**
     * The default of true only survives when getArguments returns null, because initArguments
     * otherwise overwrites it.
     */
    public boolean isSmsLogin = true; // true 短信登录 false 密码登录
    public boolean isHistoryMode = false;
    /**
     * Set to the plain SMS type by the send button, or to the channel picked in the multi-channel
     * dialog; it is passed to the presenter on both send and login, so the login uses the channel
     * that was last sent.
     */
    public String smsSendType; // 短信发送验证码类型
    /**
     * Remembers whether the configured no-SMS hint is allowed, so refreshLoginTypeView can restore
     * its visibility when switching back to SMS mode.
     */
    public boolean enableNoSmsHintShow = false; // 是否显示“收不到验证码”

    /**
     * Filled lazily by getEditTexts; weak references avoid holding the views beyond the fragment's
     * own references.
     */
    public final ArrayList<WeakReference<EditText>> editTexts = new ArrayList<>();
    /**
     * Holds the hint text that SMS mode showed before a switch to password mode, so switching back
     * restores it; it is cleared when the send countdown finishes.
     */
    public CharSequence loginHint;

    public Toolbar mToolbar;

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_login_mobile_sec;
    }

    @Override
    public void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The typed getParcelable overload exists only from API 33, so older devices use the
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            regionInfo = args.getParcelable(ARGS_REGION, RegionInfo.class);
        } else {
            regionInfo = args.getParcelable(ARGS_REGION);
        }
        userPhone = args.getString(ARGS_PHONE);
        isSmsLogin = args.getBoolean(ARGS_LOGIN_TYPE);
        isHistoryMode = args.getBoolean(ARGS_HISTORY_MODE);
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        this.needToolbar = true;
        logoImg = (ImageView) contentView.findViewById(R.id.logoImg);
        loginTypeTv = (TextView) contentView.findViewById(R.id.loginTypeTv);
        loginHintTv = (TextView) contentView.findViewById(R.id.loginHintTv);
        codeContainer = contentView.findViewById(R.id.codeContainer);
        codeEdit = (EditText) contentView.findViewById(R.id.codeEdit);
        codeClearIcon = contentView.findViewById(R.id.codeClearIcon);
        // Shared by the code and password fields: the IME "next" action logs in only when the
        // login button is enabled, which means checkLoginBtnStatus has accepted the input.
        // Returning false otherwise leaves the default IME handling in place.
        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT && loginBtn != null && loginBtn.isEnabled()) {
                return loginBtn.callOnClick();
            }
            return false;
        };

        if (codeEdit != null) {
            codeEdit.setOnEditorActionListener(onEditorActionListener);
            // Caps the code at the provider's SMS length, the same value checkLoginBtnStatus
            // requires as a minimum, so the button enables exactly when the code is full length.
            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DataProviderFactory.getDataProvider().getSmsLength())});
            // Hands checkLoginBtnStatus to the widget as its callback, tying the button state to
            // edits of this field.
            if (codeEdit instanceof InputClearEdit) {
                ((InputClearEdit) codeEdit).bind(codeClearIcon, this::checkLoginBtnStatus);
            }
        }

        sendSmsBtn = (CountDownButton) contentView.findViewById(R.id.sendSmsBtn);
        SingleClick.set(sendSmsBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_sendSmsBtn));
            // Resets to the plain SMS type so a channel chosen earlier in the no-SMS dialog is not
            // reused by this button.
            smsSendType = SmsSendType.SMS.getType();
            clickActionCheck(this::onSendSMSAction);
        });
        pwdContainer = contentView.findViewById(R.id.pwdContainer);
        pwdEdit = (EditText) contentView.findViewById(R.id.pwdEdit);
        pwdIcon = (IconFont) contentView.findViewById(R.id.pwdIcon);
        pwdClearIcon = contentView.findViewById(R.id.pwdClearIcon);
        if (pwdEdit != null) {
            pwdEdit.setOnEditorActionListener(onEditorActionListener);
            if (pwdEdit instanceof PwdInputEdit) {
                ((PwdInputEdit) pwdEdit).bind(pwdClearIcon, pwdIcon, this::checkLoginBtnStatus);
            }
            KeyboardUtil.noSafePasswordEdit(pwdEdit);
        }
        forgetPwdBtn = contentView.findViewById(R.id.forgetPwdBtn);
        // The forgot-password entry is made visible and clickable only when the appearance config
        // asks for it; otherwise it keeps its layout visibility.
        if (forgetPwdBtn != null && CnUserLogin.getInstance().mAppreanceExtentions.isNeedFindPassword()) {
            forgetPwdBtn.setVisibility(View.VISIBLE);
            SingleClick.set(forgetPwdBtn, v -> {
                TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_forgetPwdBtn));
                onForgetPasswordAction();
            }, 30);
        }
        loginBtn = contentView.findViewById(R.id.loginBtn);
        SingleClick.set(loginBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_loginBtn));
            TrackUtil.trackLoginProcessBegin();
            clickActionCheck(() -> {
                if (isSmsLogin) {
                    // Each branch records its own login-source value before validating, so the
                    // value is set even when validation then stops the login.
                    LoginFrom.setCurrentLoginFrom("5");
                    String phone = getAccountName();
                    String code = codeEdit.getText().toString().trim();
                    if (!isMobileValid(phone)) {
                        ToastUtil.toast(R.string.cnUserBiz_verifyPhoneHint);
                        return;
                    }
                    // Login is refused until the presenter reports that an SMS was sent; the code
                    // length itself is enforced through the button's enabled state.
                    if (!smsPresenter.hasSendSms()) {
                        ToastUtil.toast(R.string.cnUserBiz_verifySmsSend);
                        return;
                    }
                    KeyboardUtil.hide(getView());
                    // Rebuilds the login parameters with the typed code and the current
                    // smsSendType just before login, replacing the null code used when sending.
                    smsPresenter.buildSMSLoginParam(phone, code, getCountryDomain(), getPhoneCode(), smsSendType);
                    smsPresenter.login();
                } else {
                    LoginFrom.setCurrentLoginFrom("4");
                    // Password login uses getAccountId, so region code "+86" and phone "123" are
                    // sent as "86-123".
                    pwdPresenter.login(getAccountId(), pwdEdit.getText().toString().trim(), getCountryDomain(), getPhoneCode());
                }
            });
        });
        otherLoginTypeBtn = (TextView) contentView.findViewById(R.id.otherLoginTypeBtn);
        SingleClick.set(otherLoginTypeBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(isSmsLogin ? R.string.utElement_pwdLoginBtn : R.string.utElement_smsLoginBtn));
            // The leave event is tracked before the flag flips, so it carries the old page name;
            // refreshLoginTypeView then calls onPageView with the new one.
            onPageLeave();
            isSmsLogin = !isSmsLogin;
            refreshLoginTypeView();
        });

        noSmsHintTv = (TextView) contentView.findViewById(R.id.noSmsHintTv);
        SingleClick.set(noSmsHintTv, v -> {
            // The dialog callback stores the chosen channel first, so onSendSMSAction sends
            // through that channel.
            ConfigManager.getInstance().showMultiChannelSmsDialog(getCountryDomain(), getContext(), sendType -> {
                smsSendType = sendType;
                TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_noSmsBtn));
                clickActionCheck(this::onSendSMSAction);
            });
        });
        protocolContainer = contentView.findViewById(R.id.protocolContainer);
        // The protocol area is shown only in history mode and removed from layout otherwise.
        if (isHistoryMode()) {
            ViewUtil.show(protocolContainer);
        } else {
            ViewUtil.gone(protocolContainer);
        }

        // Runs last so refreshLoginTypeView sees every view found above.
        initData();
    }

    public void initData() {
        refreshLoginTypeView();
        smsPresenter = new SmsLoginPresenter(this, new LoginParam());
        pwdPresenter = new PwdLoginPresenter(this, new LoginParam());
    }

    @Override
    public boolean isHistoryMode() {
        return isHistoryMode;
    }

    @Override
    @NonNull
    public String getAccountName() {
        // Never returns null; with no phone argument it is empty, which isMobileValid then rejects
        // before any send or SMS login.
        return userPhone == null ? "" : userPhone;
    }

    @Override
    @Nullable
    public String getCountryDomain() {
        // Falls back to the current region from CountryCodeUtil when no region was passed or its
        // domain is empty.
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.domain)) {
            return regionInfo.domain;
        }
        return CountryCodeUtil.getCurRegionInfo().domain;
    }

    @Override
    public void onSendSmsSuccess(long countDown, boolean hasResend) {
        if (sendSmsBtn == null) {
            return;
        }
        // Counts down for the server-provided duration, ticking every 1000 ms.
        sendSmsBtn.startCountDown(countDown, 1000);

        if (codeEdit != null) {
            codeEdit.postDelayed(() -> KeyboardUtil.show(codeEdit), 100);
        }

        if (loginHintTv != null) {
            // Replaces the hint with the configured success tip for the current channel, going
            // through the String overload so the masked phone is formatted in and highlighted.
            loginHintTv.setText(handleLoginHint(ConfigManager.getInstance().getSendSmsSuccessTips(smsSendType, getString(R.string.cnUserBiz_smsSendSuccess_format))));
        }

        // Hides the no-SMS hint during the countdown and clears the flag, so switching modes
        // meanwhile keeps it hidden.
        ViewUtil.gone(noSmsHintTv);
        enableNoSmsHintShow = false;
        // When the countdown ends, the saved hint is dropped and the default hint is restored only
        // if SMS mode is showing. The no-SMS hint is re-evaluated now from the current config and
        // again once the config fetch calls back.
        sendSmsBtn.setFinishListener(() -> {
            loginHint = null;
            if (loginHintTv != null && isSmsLogin) {
                loginHintTv.setText(handleLoginHint(R.string.cnUserBiz_hint_loginPhone_format));
            }
            switchNoSmsHintTv();
            ConfigManager.getInstance().getConfig(this::switchNoSmsHintTv);
        });
    }

    @Override
    public String getPageName() {
        // The SMS or password page name, plus a suffix in history mode.
        String pageName = ResourceUtil.getString(isSmsLogin ? R.string.utPage_MobileSms : R.string.utPage_MobilePwd);
        String phone = isHistoryMode() ? ResourceUtil.getString(R.string.utPage_historySuffix) : "";
        return pageName + phone;
    }

    @NonNull
    public String getAccountId() {
        // Joins the dialing code without "+" and the phone with a hyphen, for example "86-123".
        return getPhoneCode() + "-" + getAccountName();
    }

    public boolean isMobileValid(String mobile) {
        return RegularUtil.isMobileValid(mobile, regionInfo);
    }

    /**
     * 配置是否展示收不到验证码提示文案切换
     */
    public void switchNoSmsHintTv() {
        // Visibility is applied only in SMS mode, but the flag is stored either way so
        // refreshLoginTypeView can apply it after switching back.
        boolean visibility = ConfigManager.getInstance().enableMultiChannelSms(getCountryDomain());
        if (noSmsHintTv != null && isSmsLogin) {
            noSmsHintTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        enableNoSmsHintShow = visibility;
    }

    public void refreshLoginTypeView() {
        if (isSmsLogin) {
            if (loginTypeTv != null) {
                loginTypeTv.setText(ResourceUtil.getString(R.string.cnUserBiz_hint_smsInput2));
            }
            if (loginHintTv != null) {
                // Restores the hint saved when leaving SMS mode; if none was saved, it shows the
                // default phone hint.
                if (!TextUtils.isEmpty(loginHint)) {
                    loginHintTv.setText(loginHint);
                } else {
                    loginHintTv.setText(handleLoginHint(R.string.cnUserBiz_hint_loginPhone_format));
                }
            }
            if (otherLoginTypeBtn != null) {
                otherLoginTypeBtn.setText(ResourceUtil.getString(R.string.cnUserBiz_pwdLogin));
            }
            // The switch button offers password mode only when the provider supports password
            // login.
            if (DataProviderFactory.getDataProvider().supportPwdLogin()) {
                ViewUtil.show(otherLoginTypeBtn);
            } else {
                ViewUtil.gone(otherLoginTypeBtn);
            }
            if (enableNoSmsHintShow) {
                ViewUtil.show(noSmsHintTv);
            } else {
                ViewUtil.gone(noSmsHintTv);
            }

            ViewUtil.hide(pwdContainer);
            ViewUtil.show(codeContainer);
        } else {
            if (loginTypeTv != null) {
                loginTypeTv.setText(ResourceUtil.getString(R.string.cnUserBiz_hint_pwdInput2));
            }
            if (loginHintTv != null) {
                // Saves the current SMS-mode hint before overwriting it, so returning to SMS mode
                // can restore a send-success tip.
                loginHint = loginHintTv.getText();
                loginHintTv.setText(handleLoginHint(R.string.cnUserBiz_hint_loginPhone_format));
            }

            if (otherLoginTypeBtn != null) {
                otherLoginTypeBtn.setText(ResourceUtil.getString(R.string.cnUserBiz_smsLogin));
            }
            // The switch button offers SMS mode only when the provider supports mobile login.
            if (DataProviderFactory.getDataProvider().supportMobileLogin()) {
                ViewUtil.show(otherLoginTypeBtn);
            } else {
                ViewUtil.gone(otherLoginTypeBtn);
            }
            ViewUtil.gone(noSmsHintTv);

            ViewUtil.show(pwdContainer);
            ViewUtil.hide(codeContainer);
        }
        // Tracks a page view after every render, including the first one from initData, then
        // re-evaluates the login button for the new mode.
        onPageView();
        checkLoginBtnStatus();
    }

    public void checkLoginBtnStatus() {
        if (isSmsLogin) {
            if (loginBtn != null && codeEdit != null) {
                // For example, with an SMS length of 6 the button enables at the sixth digit;
                // password mode needs only a non-empty field.
                loginBtn.setEnabled(codeEdit.getText().length() >= DataProviderFactory.getDataProvider().getSmsLength());
            }
        } else {
            if (loginBtn != null && pwdEdit != null) {
                loginBtn.setEnabled(pwdEdit.getText().length() > 0);
            }
        }
    }

    /**
     * 获取国家区号，如+86，输出为86
     */
    public String getPhoneCode() {
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.domain)) {
            // Strips the plus sign from the region code, so "+86" becomes "86".
            return regionInfo.code.replace("+", "");
        }
        return CountryCodeUtil.getCurRegionInfo().code.replace("+", "");
    }

    @NonNull
    public SpannableString handleLoginHint(@StringRes int resId) {
        // The hint is formatted with the lTR form of the phone but searched for by its plain form
        // in the three-argument overload.
        String phone = "+" + getPhoneCode() + " " + StringUtil.mobileMasking(getAccountName());
        String hint = ResourceUtil.getString(resId, StringUtil.lTR(phone));
        return handleLoginHint(hint, phone);
    }

    @NonNull
    public SpannableString handleLoginHint(@NonNull String formatStr) {
        String phone = "+" + getPhoneCode() + " " + StringUtil.mobileMasking(getAccountName());
        try {
            // If formatting throws, the error is logged and the unformatted string is used; the
            // phone is then highlighted only if it appears literally in it.
            formatStr = String.format(formatStr, StringUtil.lTR(phone));
        } catch (Exception e) {
            LogAdapter.e(TAG, "handleLoginHint format error because of " + e.getMessage() + "---formatStr is " + formatStr + "---phone is " + phone, e);
        }
        return handleLoginHint(formatStr, phone);
    }

    @NonNull
    public SpannableString handleLoginHint(@NonNull String formatStr, @NonNull String phone) {
        final SpannableString spannableString = new SpannableString(formatStr);
        // indexOf returns -1 when the phone is absent, and the early return then skips styling;
        // the end index computed from it is never used in that case.
        final int startIndex = formatStr.indexOf(phone);
        final int endIndex = startIndex + phone.length();
        if (startIndex < 0) {
            return spannableString;
        }
        // Colours and bolds exactly the phone range; exclusive-exclusive spans do not grow when
        // text is inserted at their edges.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.cnuser_text_title)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void onSendSMSAction() {
        String phone = getAccountName();
        if (!isMobileValid(phone)) {
            ToastUtil.toast(R.string.cnUserBiz_verifyPhoneHint);
            return;
        }
        // The code is null here because only sending is requested; login rebuilds the parameters
        // with the typed code.
        smsPresenter.buildSMSLoginParam(phone, null, getCountryDomain(), getPhoneCode(), smsSendType);
        smsPresenter.sendSms();
    }

    public void onForgetPasswordAction() {
        // Opens the find-password page for the same dialing-code and phone account used by
        // password login.
        pwdPresenter.fetchUrlAndToWebView(getAccountId());
    }

    @Override
    public void onPageView() {
        // Sets the scene before the base class records the page view.
        SceneManager.getInstance().updateScene("scene_login_sms");
        super.onPageView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work and stops the countdown timer, so neither fires after
        // destruction.
        if (smsPresenter != null) smsPresenter.cancel();
        if (sendSmsBtn != null) sendSmsBtn.cancelCountDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the SMS presenter, then to the SNS adapter as an Alipay result.
        smsPresenter.onActivityResult(requestCode, resultCode, data);
        LogAdapter.w(TAG, "" + requestCode);
        SNSServiceAdapter.onSNSActivityResult(SNSPlatform.PLATFORM_ALIPAY, requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public ArrayList<WeakReference<EditText>> getEditTexts() {
        // Built once, password field first and then code field; later calls return the same list.
        if (editTexts.isEmpty()) {
            if (pwdEdit != null) {
                editTexts.add(new WeakReference<>(pwdEdit));
            }
            if (codeEdit != null) {
                editTexts.add(new WeakReference<>(codeEdit));
            }
        }
        return editTexts;
    }

    @Override
    public void onCheckCodeError() {
        if (codeEdit != null) {
            // Clears the code after a code error so the user must type a new one.
            codeEdit.setText("");
        }
    }

    @Override
    public void showFindPasswordAlert(LoginParam loginParam, RpcResponse<LoginReturnData> response) {
        // Chooses the dialog content by response codeGroup. "pwdCanSms" takes its title and body
        // from extMap, turns confirm into cancel and offers a switch to SMS login. "pwdError" or
        // "noRecord" clears the password and offers to find the password for the attempted
        // account. Any other response shows only its message.
        String msgText = "";
        String contentText = "";
        String confirmBtnText = ResourceUtil.getString(R.string.cnUserBase_confirm);
        String actionBtnText = "";
        DialogInterface.OnClickListener actionBtnClick = null;
        boolean pwdActionError = false;
        if (response != null && !TextUtils.isEmpty(response.codeGroup) && loginParam != null && TextUtils.equals("pwdCanSms", response.codeGroup)) {
            if (response.data != null && response.data.extMap != null) {
                msgText = response.data.extMap.get("dialogTitle");
                contentText = response.data.extMap.get("dialogContent");
            }
            actionBtnText = ResourceUtil.getString(R.string.cnUserBiz_smsLogin);
            confirmBtnText = ResourceUtil.getString(R.string.cnUserBase_cancel);
            actionBtnClick = (dialog, which) -> {
                onPageLeave();
                isSmsLogin = !isSmsLogin;
                refreshLoginTypeView();
            };
            pwdActionError = true;
        } else if (response != null && !TextUtils.isEmpty(response.codeGroup) && loginParam != null &&
                (TextUtils.equals("pwdError", response.codeGroup) || TextUtils.equals("noRecord", response.codeGroup))) {
            // The password is cleared only while the fragment is active.
            if (isActive() && pwdEdit != null) {
                pwdEdit.getEditableText().clear();
            }
            actionBtnText = ResourceUtil.getString(R.string.cnUserBiz_findPwd);
            actionBtnClick = (dialog, which) -> {
                pwdPresenter.fetchUrlAndToWebView(loginParam.loginAccount);
            };
            pwdActionError = true;
        }
        // Falls back to the server message when no dialog content was given.
        if (TextUtils.isEmpty(contentText)) {
            contentText = response == null ? "" : response.message;
        }
        // A dialog without a title shows its content as the title with an empty body; for example,
        // a "pwdError" response with message "m" gives title "m" and no body.
        if (TextUtils.isEmpty(msgText)) {
            msgText = contentText;
            contentText = "";
        }
        // Effectively-final copy of the flag so the confirm lambda can read it.
        boolean finalPwdActionError = pwdActionError;
        alert(msgText, contentText, confirmBtnText, (dialog, which) -> {
            // Confirm clears the password only for the two handled error groups, and only while
            // the fragment is active.
            if (finalPwdActionError && isActive() && pwdEdit != null) {
                pwdEdit.getEditableText().clear();
            }
        }, actionBtnText, actionBtnClick);
    }

    @Override
    public void clearPasswordInput() {
        // Empties the password field on the presenter's request.
        if (pwdEdit != null) {
            pwdEdit.setText("");
        }
    }
}
