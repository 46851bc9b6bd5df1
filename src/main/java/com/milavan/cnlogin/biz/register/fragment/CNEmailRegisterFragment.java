/*
 * Runs the email registration screen. It binds the email, check-code and two password inputs,
 * keeps the register button enabled only while all of them are filled, and hands sending the code
 * and submitting the registration to a CodeRegisterPresenter, whose results come back through the
 * CodeRegisterViewer callbacks. initViews must run first, since it creates the presenter that the
 * click handlers and onDestroy dereference. A successful code send starts a 60-second countdown
 * and shows a hint with the email in bold, and a failed send hides that hint and shows a toast.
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
import androidx.annotation.StringRes;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.RegularUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.StringUtil;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.CountDownButton;
import com.milavan.cnlogin.biz.common.widget.InputClearEdit;
import com.milavan.cnlogin.biz.common.widget.PwdInputEdit;
import com.milavan.cnlogin.biz.common.widget.TextChangedWatcher;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;
import com.milavan.cnlogin.biz.login.fragment.ProtocolFragment;
import com.milavan.cnlogin.biz.register.presenter.CodeRegisterPresenter;
import com.milavan.cnlogin.biz.register.rpc.request.RegisterParam;
import com.milavan.cnlogin.biz.register.viewer.CodeRegisterViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CNEmailRegisterFragment extends ProtocolFragment implements CodeRegisterViewer {

    private static final String TAG = CNEmailRegisterFragment.class.getSimpleName();

    /**
     * Filled lazily by getEditTexts; weak references keep this list from holding the input views
     * alive after they are discarded.
     */
    public final ArrayList<WeakReference<EditText>> editTexts = new ArrayList<>();

    @Nullable
    public InputClearEdit emailEdit;
    @Nullable
    public EditText emailCodeEdit;
    @Nullable
    public EditText pwdEdit;
    @Nullable
    public EditText pwd2Edit;
    @Nullable
    public View registerBtn;
    @Nullable
    public CountDownButton sendEmailBtn;
    @Nullable
    public TextView smsHintTv;
    @Nullable
    public View smsHintContainer;
    @Nullable
    public View pwdIcon;
    @Nullable
    public View pwd2Icon;
    @Nullable
    public View emailClearBtn;

    /**
     * Assigned at the end of initViews and set to null in onDestroy; the click handlers call it
     * without a null check.
     */
    public CodeRegisterPresenter presenter;

    /**
     * Re-run on every input change. Returns early until initViews has found registerBtn, which it
     * looks up last. For example, with an SMS length of 6, a five-character code keeps the button
     * disabled.
     */
    public void checkRegAble() {
        if (registerBtn == null) {
            return;
        }

        boolean isEmailOk = !TextUtils.isEmpty(getEmail());
        boolean isCodeOk = getEmailCode().length() >= DataProviderFactory.getDataProvider().getSmsLength();
        // getPassword and getPassword2 return null when the field is absent; TextUtils.isEmpty
        // treats null as empty.
        boolean isPwd = !TextUtils.isEmpty(getPassword()) && !TextUtils.isEmpty(getPassword2());

        registerBtn.setEnabled(isEmailOk && isCodeOk && isPwd);
    }

    /**
     * The same parameters serve both the send-code request and the register request, so both carry
     * the fixed accessCode extern entry.
     */
    public RegisterParam buildRegisterParam() {
        RegisterParam param = new RegisterParam();
        param.email = getEmail();
        param.checkCode = getEmailCode();
        param.password = getPassword();
        param.externParams = new HashMap<>();
        param.externParams.put("accessCode", "email_reg");
        return param;
    }

    @Nullable
    @Override
    public ArrayList<WeakReference<EditText>> getEditTexts() {
        // Built only while the list is empty. Fields that are null on that first call are skipped
        // and never added later, because the list is no longer empty; if every field is null the
        // list stays empty and the next call tries again.
        if (editTexts.isEmpty()) {
            if (emailEdit != null) {
                editTexts.add(new WeakReference<EditText>(emailEdit));
            }
            if (pwdEdit != null) {
                editTexts.add(new WeakReference<EditText>(pwdEdit));
            }
            if (pwd2Edit != null) {
                editTexts.add(new WeakReference<EditText>(pwd2Edit));
            }
            if (emailCodeEdit != null) {
                editTexts.add(new WeakReference<EditText>(emailCodeEdit));
            }
        }
        return editTexts;
    }

    public String getEmail() {
        // A missing field gives "", not null, so callers such as checkRegAble can use the result
        // directly.
        String email = emailEdit != null ? emailEdit.getText().toString().trim() : "";
        //处理邮箱中的空格
        email = email.replaceAll(" ", "");
        return email;
    }

    public String getEmailCode() {
        return emailCodeEdit != null ? emailCodeEdit.getText().toString().trim() : "";
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_register_email;
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_EmailRegister);
    }

    /**
     * Unlike getEmail, this returns null rather than "" when the field is missing.
     */
    @Nullable
    public String getPassword() {
        return pwdEdit != null ? pwdEdit.getText().toString().trim() : null;
    }

    @Nullable
    public String getPassword2() {
        return pwd2Edit != null ? pwd2Edit.getText().toString().trim() : null;
    }

    @NonNull
    public SpannableString handleLoginHint(@StringRes final int resId) {
        String email = getEmail();
        // The formatted text holds the email as wrapped by StringUtil.lTR, but the highlight
        // searches for the raw email; if the raw email is not found as-is, the hint comes back
        // unstyled.
        return handleLoginHint(ResourceUtil.getString(resId, StringUtil.lTR(email)), email);
    }

    @Override
    public void initViews(View rootView) {
        super.needToolbar = true;
        super.initViews(rootView);

        emailEdit = (InputClearEdit) rootView.findViewById(R.id.emailEdit);
        emailClearBtn = rootView.findViewById(R.id.emailClearIcon);
        if (emailEdit != null) {
            emailEdit.bind(emailClearBtn, this::checkRegAble);
        }
        // Clearing the email also hides the sent-code hint, because that hint names the address
        // that was just cleared.
        SingleClick.set(emailClearBtn, view -> {
            emailEdit.getEditableText().clear();
            switchSmsHintShow(false);
        });

        emailCodeEdit = (EditText) rootView.findViewById(R.id.codeEdit);
        if (emailCodeEdit != null) {
            // Caps input at the same SMS length that checkRegAble requires, so the button can only
            // enable once the code is exactly that long.
            emailCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(DataProviderFactory
                .getDataProvider().getSmsLength())});
            emailCodeEdit.addTextChangedListener(new TextChangedWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkRegAble();
                }
            });
        }

        sendEmailBtn = (CountDownButton) rootView.findViewById(R.id.sendSmsBtn);
        SingleClick.set(sendEmailBtn, view -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_sendSmsBtn));
            clickActionCheck(() -> {
                // A malformed email is caught here with a toast and no request, so the presenter
                // is only asked to send to an address that passed RegularUtil.
                if (!RegularUtil.isEmailValid(getEmail())) {
                    ToastUtil.toast(R.string.cnUserBiz_verifyEmailHint);
                    return;
                }
                presenter.sendSms(buildRegisterParam());
            });
        });

        smsHintTv = (TextView) rootView.findViewById(R.id.smsHintTv);
        smsHintContainer = rootView.findViewById(R.id.smsHintContainer);

        pwdEdit = (EditText) rootView.findViewById(R.id.pwdEdit);
        pwdIcon = rootView.findViewById(R.id.pwdIcon);
        // Only a PwdInputEdit gets a change hook; a plain EditText in this slot would never re-run
        // checkRegAble.
        if (pwdEdit instanceof PwdInputEdit) {
            ((PwdInputEdit) pwdEdit).bind(null, pwdIcon, () -> checkRegAble());
        }

        pwd2Edit = (EditText) rootView.findViewById(R.id.pwd2Edit);
        pwd2Icon = rootView.findViewById(R.id.pwd2Icon);
        if (pwd2Edit instanceof PwdInputEdit) {
            ((PwdInputEdit) pwd2Edit).bind(null, pwd2Icon,
                () -> checkRegAble());
            // The IME "next" action on the second password submits the form when the button is
            // enabled. Returning callOnClick's result reports whether a click listener ran;
            // returning false leaves the action to default handling.
            pwd2Edit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (registerBtn != null && registerBtn.isEnabled()) {
                        return registerBtn.callOnClick();
                    }
                }
                return false;
            });
        }

        registerBtn = rootView.findViewById(R.id.registerBtn);
        SingleClick.set(registerBtn, view -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_registerBtn));
            // The checks run in order: email format, then that a code was sent, then password
            // rules, then the match. The first one that fails shows its toast and stops the rest.
            clickActionCheck(() -> {
                if (!RegularUtil.isEmailValid(getEmail())) {
                    ToastUtil.toast(R.string.cnUserBiz_verifyEmailHint);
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
                // Both values are trimmed, so "abc123 " and "abc123" count as matching.
                if (pwd != null && !pwd.equals(getPassword2())) {
                    ToastUtil.toast(R.string.cnUserBiz_pwdNotMatch);
                    return;
                }
                presenter.register(buildRegisterParam());
            });
        });

        presenter = new CodeRegisterPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Cancelled before being set to null so that pending presenter work is stopped; the
        // countdown is stopped too.
        presenter.cancel();
        presenter = null;
        if (sendEmailBtn != null) {
            sendEmailBtn.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onPageView() {
        SceneManager.getInstance().updateScene("scene_register_email");
        super.onPageView();
    }

    @Override
    public void onRegisterFail(String message) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterFailed));
        endLoading();
        // An empty server message falls back to the generic retry text.
        ToastUtil.toast(TextUtils.isEmpty(message) ? ResourceUtil.getString(R.string.cnUserBiz_error_retry) : message);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_RegisterSucceed));
        NavigatorService service = ServiceFactory.getService(NavigatorService.class);
        // The message is passed to the navigator before the loading state ends.
        service.registerSuccessToLogin(getContext(), msg, true);
        endLoading();
    }

    @Override
    public void onSendCodeFail(@NonNull String errorMsg) {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendEmail_failed));
        endLoading();
        ToastUtil.toast(errorMsg);
        switchSmsHintShow(false);
    }

    @Override
    public void onSendCodeSuccess() {
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_sendEmail_succeed));
        if (sendEmailBtn != null) {
            // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, i.e. 60 ticks.
            sendEmailBtn.startCountDown(60 * 1000L, 1000L);
        }
        switchSmsHintShow(true);
        if (smsHintTv != null) {
            // Shows the formatted hint with the current email highlighted by handleLoginHint.
            smsHintTv.setText(handleLoginHint(R.string.cnUserBiz_smsSendSuccess_format));
        }
        endLoading();
    }

    @Override
    public void onSimilarityCheck(@Nullable String title) {
        LogAdapter.i(TAG, "onSimilarityCheck title:" + title);
        // A similarity check is handled as a failed send: it toasts the title or the retry text
        // and hides the hint.
        onSendCodeFail(TextUtils.isEmpty(title) ? ResourceUtil.getString(R.string.cnUserBiz_error_retry) : title);
    }

    /**
     * The hint text and its container are always shown or hidden together.
     */
    public void switchSmsHintShow(final boolean isShow) {
        if (isShow) {
            ViewUtil.show(smsHintTv);
            ViewUtil.show(smsHintContainer);
        } else {
            ViewUtil.gone(smsHintTv);
            ViewUtil.gone(smsHintContainer);
        }
    }

    @NonNull
    public SpannableString handleLoginHint(@NonNull String hint, @NonNull String value) {
        SpannableString spannableString = new SpannableString(hint);
        int indexStart = hint.indexOf(value);
        int indexEnd = indexStart + value.length();
        // When the value is not found, indexOf returns -1 and the plain text is returned; indexEnd
        // is not used in that case.
        if (indexStart < 0) {
            return spannableString;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.cnuser_text_title));
        // The colour and bold spans cover the same range; exclusive ends keep text inserted at
        // either edge unstyled.
        spannableString.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
