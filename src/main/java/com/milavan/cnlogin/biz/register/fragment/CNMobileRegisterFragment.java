/*
 * Runs a phone-number registration screen where the user enters a mobile number, asks for an SMS
 * code, types the code and a password twice, then submits. initViews finds the views and wires
 * each input to checkRegAble, which enables the register button. It also creates a
 * CodeRegisterPresenter, which is asked to send the SMS and to register, each time with a
 * RegisterParam built from the current field values. The presenter answers through the viewer
 * callbacks, which end loading, show toasts, start the resend countdown or show the sent-code
 * hint. regionInfo holds the chosen region and is read by getCountryCode and getPhoneCode, both of
 * which fall back to CountryCodeUtil's current region. The presenter lives from the end of
 * initViews until onDestroy.
 */
package com.milavan.cnlogin.biz.register.fragment;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.biz.RegionChoiceActivity;
import com.milavan.cnlogin.biz.common.constant.SmsSendType;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.presenter.ConfigManager;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.util.RegularUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.StringUtil;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.CountDownButton;
import com.milavan.cnlogin.biz.common.widget.PhoneInputEdit;
import com.milavan.cnlogin.biz.common.widget.PwdInputEdit;
import com.milavan.cnlogin.biz.common.widget.TextChangedWatcher;
import com.milavan.cnlogin.biz.common.widget.callback.CountryCodeView;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.fragment.ProtocolFragment;
import com.milavan.cnlogin.biz.login.viewer.IRegionCountryCode;
import com.milavan.cnlogin.biz.register.presenter.CodeRegisterPresenter;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.viewer.CodeRegisterViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * View fields stay null until initViews runs, and any of them may still be null if the layout
 * lacks that id, so most uses check for null first.
 */
public class CNMobileRegisterFragment extends ProtocolFragment implements CodeRegisterViewer, CountryCodeView {
    private static final String TAG = CNMobileRegisterFragment.class.getSimpleName();

    @Nullable
    public TextView regionTv;
    @Nullable
    public PhoneInputEdit mobileEdit;
    @Nullable
    public View mobileClearBtn;
    @Nullable
    public EditText pwdEdit;
    @Nullable
    public EditText pwd2Edit;
    @Nullable
    public EditText smsCodeEdit;
    @Nullable
    public CountDownButton sendSmsBtn;
    @Nullable
    public View pwdIcon;
    @Nullable
    public View pwd2Icon;
    @Nullable
    public TextView smsHintTv;
    @Nullable
    public View smsHintContainer;
    @Nullable
    public TextView noSmsHintText;
    @Nullable
    public View registerBtn;

    /**
     * Set to the plain SMS type by the send button or to the channel picked in the multi-channel
     * dialog, and copied into every RegisterParam, so registering carries the type last used for
     * sending.
     */
    public String smsSendType;

    // 是否校验相似手机号
    public boolean mobileCheckSimilarity = true;

    /**
     * Assigned only in onUpdateRegionInfo while the region label is visible, so it stays null when
     * region display is off.
     */
    public RegionInfo regionInfo;

    /**
     * Filled lazily by getEditTexts, and only with the inputs that were found.
     */
    public final ArrayList<WeakReference<EditText>> editTexts = new ArrayList<>();

    /**
     * Every click path dereferences this, so those paths rely on it being set at the end of
     * initViews and before onDestroy clears it.
     */
    public CodeRegisterPresenter presenter;

    /**
     * Reads every field at call time, so sendCode and the register click each send the current
     * values; sendType is always an empty string here.
     */
    public RegisterParam buildRegisterParam() {
        RegisterParam registerParam = new RegisterParam();
        registerParam.mobileNum = getMobile();
        registerParam.checkCode = getSmsCode();
        registerParam.countryCode = getCountryCode();
        registerParam.password = getPassword();
        registerParam.sendType = "";
        registerParam.smsSendType = smsSendType;
        registerParam.externParams = new HashMap<>();
        // The flag goes in only when both the remote switch (default true) and the local field are
        // true; otherwise the key is left out rather than sent as "false".
        if(ConfigAdapter.getSwitch("mobileCheckSimilarity",true) && mobileCheckSimilarity){ registerParam.externParams.put("mobileCheckSimilarity","true");}
        if(ConfigAdapter.getSwitch("judgeBlock", true)){registerParam.externParams.put("judgeBlock", "true");}
        return registerParam;
    }

    /**
     * Enables the button only when the number is non-empty, the code is at least the configured
     * SMS length and both password fields are non-empty; for example, with length 6 the code
     * "12345" keeps it disabled. Format and match checks wait for the click.
     */
    public void checkRegAble() {
        if (registerBtn != null) {
            boolean mobileValid = !TextUtils.isEmpty(getMobile());
            boolean codeValid = getSmsCode().length() >= DataProviderFactory.getDataProvider().getSmsLength();
            // A missing password view gives null, which TextUtils.isEmpty treats as empty, so the
            // button stays disabled.
            boolean pwdValid = !TextUtils.isEmpty(getPassword()) && !TextUtils.isEmpty(getPassword2());
            registerBtn.setEnabled(mobileValid && codeValid && pwdValid);
        }
    }

    /**
     * Uses the chosen region's domain only when it is non-empty.
     */
    public String getCountryCode() {
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.domain)) {
            return regionInfo.domain;
        }
        return CountryCodeUtil.getCurRegionInfo().domain;
    }

    @Override
    @Nullable
    public String getCountryDomain() {
        return getCountryCode();
    }

    @Override
    @Nullable
    public ArrayList<WeakReference<EditText>> getEditTexts() {
        // The list is rebuilt only while empty, so a call made before initViews leaves it empty
        // and a later call fills it.
        if (editTexts.isEmpty()) {
            if (mobileEdit != null) {
                editTexts.add(new WeakReference<>(mobileEdit));
            }
            if (pwdEdit != null) {
                editTexts.add(new WeakReference<>(pwdEdit));
            }
            if (pwd2Edit != null) {
                editTexts.add(new WeakReference<>(pwd2Edit));
            }
            if (smsCodeEdit != null) {
                editTexts.add(new WeakReference<>(smsCodeEdit));
            }
        }
        return editTexts;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_register_sms;
    }

    @NonNull
    public String getMobile() {
        // Trims, then removes every space, so " 123 4567 8901 " becomes "12345678901"; returns ""
        // rather than null when the view is absent.
        String mobile = mobileEdit != null ? mobileEdit.getText().toString().trim() : "";
        return mobile.replaceAll(" ", "");
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_SmsRegister);
    }

    @Nullable
    public String getPassword() {
        return pwdEdit != null ? pwdEdit.getText().toString().trim() : null;
    }

    @Nullable
    public String getPassword2() {
        return pwd2Edit != null ? pwd2Edit.getText().toString().trim() : null;
    }

    /**
     * The null and empty check is on domain, but the value returned is code with "+" removed, so
     * "+44" becomes "44".
     */
    public String getPhoneCode() {
        if (regionInfo != null && !TextUtils.isEmpty(regionInfo.domain)) {
            return regionInfo.code.replace("+", "");
        }
        return CountryCodeUtil.getCurRegionInfo().code.replace("+", "");
    }

    @NonNull
    public String getSmsCode() {
        return smsCodeEdit != null ? smsCodeEdit.getText().toString().trim() : "";
    }

    @NonNull
    public SpannableString handleLoginHint(@NonNull String formatStr) {
        // The same string serves as the format argument and as the keyword that the two-argument
        // overload highlights.
        String phone = "+" + getPhoneCode() + " " + StringUtil.mobileMasking(getMobile());
        // If formatting throws, formatStr keeps the raw template and the error is only logged. The
        // highlight then searches for the plain phone string, so it styles text only where that
        // exact string appears.
        try {
            formatStr = String.format(formatStr, StringUtil.lTR(phone));
        } catch (Exception e) {
            LogAdapter.e(TAG, "handleLoginHint format error because of " + e.getMessage() + "---formatStr is " + formatStr + "---phone is " + phone, e);
        }
        return handleLoginHint(formatStr, phone);
    }

    public void initRegionInfo() {
        // The label is made visible before the update because onUpdateRegionInfo ignores regions
        // while the label is hidden; the host activity must implement IRegionCountryCode to supply
        // one.
        if (regionTv != null && CountryCodeUtil.needCountryCode() && getActivity() instanceof IRegionCountryCode) {
            regionTv.setVisibility(View.VISIBLE);
            onUpdateRegionInfo(((IRegionCountryCode) getActivity()).getRegionInfo());
        }
    }

    @Override
    public void initViews(View view) {
        needToolbar = true;
        super.initViews(view);

        SingleClick.set(view.findViewById(R.id.countrySelectBtn), v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_countryCodeBtn));
            // Passes the current domain so the picker can mark it, or null when no region has been
            // chosen.
            RegionChoiceActivity.startForResult(getActivity(), regionInfo == null ? null : regionInfo.domain);
        });
        regionTv = view.findViewById(R.id.countryCodeTv);

        mobileEdit = view.findViewById(R.id.phoneEdit);
        mobileClearBtn = view.findViewById(R.id.phoneClearIcon);
        if (mobileEdit != null) {
            // Caps raw input at 20 characters, spaces included, before getMobile strips them.
            mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mobileEdit.setView(this);
            mobileEdit.bind(mobileClearBtn, this::checkRegAble);
        }
        // Clears the number and hides both the sent-code hint and the no-SMS link; mobileEdit is
        // not null-checked inside this handler.
        SingleClick.set(mobileClearBtn, v -> {
            mobileEdit.getEditableText().clear();
            switchSmsHintShow(false);
            ViewUtil.gone(noSmsHintText);
        });

        smsCodeEdit = view.findViewById(R.id.codeEdit);
        if (smsCodeEdit != null) {
            // Capping input at the SMS length means checkRegAble's "at least" test passes only
            // once the code is exactly full.
            smsCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DataProviderFactory.getDataProvider().getSmsLength())});
            smsCodeEdit.addTextChangedListener(new TextChangedWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkRegAble();
                }
            });
        }

        sendSmsBtn = view.findViewById(R.id.sendSmsBtn);
        SingleClick.set(sendSmsBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_sendSmsBtn));
            // Each press resets the type to plain SMS, overriding any channel chosen earlier in
            // the dialog.
            smsSendType = SmsSendType.SMS.getType();
            clickActionCheck(this::sendCode);
        });
        if (sendSmsBtn != null) {
            // When the countdown ends, the no-SMS link is set from the config already held, then
            // set again once getConfig calls back.
            sendSmsBtn.setFinishListener(() -> {
                //倒计时结束之后重新请求config接口，控制noSmsHintText的显示
                switchNoSmsHintText();
                ConfigManager.getInstance().getConfig(this::switchNoSmsHintText);
            });
        }

        pwdEdit = view.findViewById(R.id.pwdEdit);
        pwdIcon = view.findViewById(R.id.pwdIcon);
        if (pwdEdit instanceof PwdInputEdit) {
            ((PwdInputEdit) pwdEdit).bind(null, pwdIcon, this::checkRegAble);
        }

        pwd2Edit = view.findViewById(R.id.pwd2Edit);
        pwd2Icon = view.findViewById(R.id.pwd2Icon);
        if (pwd2Edit instanceof PwdInputEdit) {
            ((PwdInputEdit) pwd2Edit).bind(null, pwd2Icon, this::checkRegAble);
            pwd2Edit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Keyboard "next" on the second password submits through the register button
                    // only when it is enabled, and reports the action handled only if callOnClick
                    // returns true.
                    return registerBtn != null && registerBtn.isEnabled() && registerBtn.callOnClick();
                }
                return false;
            });
        }

        smsHintTv = view.findViewById(R.id.smsHintTv);
        noSmsHintText = view.findViewById(R.id.noSmsHintTv);
        smsHintContainer = view.findViewById(R.id.smsHintContainer);
        // The dialog is built for the current country; its callback stores the chosen channel
        // before sending, so buildRegisterParam picks it up.
        SingleClick.set(noSmsHintText, v -> ConfigManager.getInstance().showMultiChannelSmsDialog(getCountryCode(),
                getContext(), smsSendTypeResult -> {
                    smsSendType = smsSendTypeResult;
                    TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_noSmsBtn));
                    clickActionCheck(this::sendCode);
                }));

        registerBtn = view.findViewById(R.id.registerBtn);
        SingleClick.set(registerBtn, v -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_registerBtn));
            clickActionCheck(() -> {
                // Checks run in order (number format, code already sent, password rule, password
                // match), and the first failure shows a toast and stops before any request.
                if (!RegularUtil.isMobileValid(getMobile(), regionInfo)) {
                    ToastUtil.toast(R.string.cnUserBiz_verifyPhoneHint);
                    return;
                }
                if (!presenter.hasSendCode()) {
                    ToastUtil.toast(R.string.cnUserBiz_verifySmsSend);
                    return;
                }
                String pwd = getPassword();
                if (!RegularUtil.isPasswordValid(pwd)) {
                    ToastUtil.toast(R.string.cnUserBiz_pwdError);
                    return;
                }
                // Compares trimmed values, so trailing spaces typed in either field do not cause a
                // mismatch.
                if (pwd != null && !pwd.equals(getPassword2())) {
                    ToastUtil.toast(R.string.cnUserBiz_pwdNotMatch);
                    return;
                }

                presenter.register(buildRegisterParam());
            });
        });

        // Built after the listeners are attached; they call it only on user action, and these
        // click handlers assume it is set by then.
        presenter = new CodeRegisterPresenter(this);
        initRegionInfo();
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending work and drops it, then stops the countdown so its
        // finish listener does not start a config request for a destroyed screen.
        presenter.cancel();
        presenter = null;

        if (sendSmsBtn != null) {
            sendSmsBtn.cancelCountDown();
        }

        super.onDestroy();
    }

    @Override
    public void onPageView() {
        SceneManager.getInstance().updateScene("scene_register_sms");
        super.onPageView();
    }

    @Override
    public void onRegisterFail(String errorMsg) {
        endLoading();
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterFailed));
        // Falls back to a generic retry message when the server gives no text.
        ToastUtil.toast(TextUtils.isEmpty(errorMsg) ? ResourceUtil.getString(R.string.cnUserBiz_error_retry) : errorMsg);
    }

    @Override
    public void onRegisterSuccess(String userId) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterSucceed));
        // Hands the new user id to the navigator to move on to login, with false as the third
        // argument.
        ServiceFactory.getService(NavigatorService.class).registerSuccessToLogin(getContext(), userId, false);
        endLoading();
    }

    @Override
    public void onSendCodeFail(@NonNull String errorMsg) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendSmsFailed));
        endLoading();
        ToastUtil.toast(errorMsg);
        // Hides any hint left from an earlier successful send, so it does not suggest this attempt
        // worked.
        switchSmsHintShow(false);
    }

    @Override
    public void onSendCodeSuccess() {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendSmsSucceed));
        if (sendSmsBtn != null) {
            // Counts down 60 000 ms with 1 000 ms ticks, that is 60 one-second steps before the
            // finish listener runs.
            sendSmsBtn.startCountDown(60 * 1000L, 1000L);
        }
        switchSmsHintShow(true);
        if (smsHintTv != null) {
            // The tip text comes from config for the current send type, with a local format string
            // as the default; the masked number is then highlighted.
            smsHintTv.setText(handleLoginHint(ConfigManager.getInstance().getSendSmsSuccessTips(smsSendType, getString(R.string.cnUserBiz_smsSendSuccess_format))));
        }
        // Hides the no-SMS link while the countdown runs; the finish listener shows it again if
        // multi-channel SMS is enabled.
        ViewUtil.gone(noSmsHintText);
        endLoading();
    }

    @Override
    public void onSimilarityCheck(@Nullable String msg) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendSmsFailed));
        endLoading();
        // "Re-enter" only closes the dialog. "Confirm" turns off the similarity flag and resends,
        // so later RegisterParams leave that key out.
        alert(msg, "", ResourceUtil.getString(R.string.cnUserBiz_reEnter),
                (dialog, which) -> {
                }, ResourceUtil.getString(R.string.cnUserBase_confirm),
                (dialog, which) -> {
                    mobileCheckSimilarity = false;
                    sendCode();
                });
    }

    @Override
    public void onUpdateRegionInfo(RegionInfo region) {
        super.onUpdateRegionInfo(region);
        LogAdapter.i(TAG, "onUpdateRegionInfo:" + region);
        // Updates arriving while the label is hidden are dropped entirely, leaving regionInfo
        // unchanged.
        if (regionTv != null && regionTv.getVisibility() == View.VISIBLE) {
            regionInfo = region;
            regionTv.setText(region.code);
            // This path can only hide the link; switchNoSmsHintText is where it gets shown.
            if (!ConfigManager.getInstance().enableMultiChannelSms(getCountryCode())) {
                if (noSmsHintText != null) {
                    noSmsHintText.setVisibility(View.GONE);
                }
            }
        }
    }

    public void sendCode() {
        // Validates against the chosen region, which may be null, before moving focus to the code
        // field and asking the presenter to send.
        if (!RegularUtil.isMobileValid(getMobile(), regionInfo)) {
            ToastUtil.toast(R.string.cnUserBiz_verifyPhoneHint);
            return;
        }
        if (smsCodeEdit != null) {
            smsCodeEdit.requestFocus();
        }
        presenter.sendSms(buildRegisterParam());
    }

    public void switchNoSmsHintText() {
        // The link's visibility follows the multi-channel switch for the current country code.
        if (ConfigManager.getInstance().enableMultiChannelSms(getCountryCode())) {
            ViewUtil.show(noSmsHintText);
        } else {
            ViewUtil.gone(noSmsHintText);
        }
    }

    /**
     * The hint text and its container are always shown or hidden together.
     */
    public void switchSmsHintShow(boolean show) {
        if (show) {
            ViewUtil.show(smsHintTv);
            ViewUtil.show(smsHintContainer);
        } else {
            ViewUtil.gone(smsHintTv);
            ViewUtil.gone(smsHintContainer);
        }
    }

    @NonNull
    public SpannableString handleLoginHint(@NonNull String formatStr, @NonNull String keyword) {
        SpannableString spannableString = new SpannableString(formatStr);
        // indexOf gives -1 when the keyword is absent, and the text is then returned without
        // spans. For example, "Sent to +44 1***9" with keyword "+44 1***9" gives start 8 and end
        // 17.
        int start = formatStr.indexOf(keyword);
        int end = start + keyword.length();
        // 如果字符串的中没有找到指定的字符串，则返回-1
        if (start < 0) {
            return spannableString;
        }
        spannableString.setSpan(
                new ForegroundColorSpan(ResourceUtil.getColor(R.color.cnuser_text_title)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold uses the same exclusive range as the colour, so text typed at either edge does not
        // inherit the styling.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
