/*
 * Runs the password login screen. The user types an account name and a password, and the login
 * button is enabled only while both are non-empty. A tap then hands both values to
 * PwdLoginPresenter. When a history account exists and normal mode is not forced, the account
 * field is locked to the stored name and the other-login, register and SMS buttons are hidden.
 * initArguments has to run before initViews for a LoginParam restored from the bundle to reach the
 * presenter, which initViews builds as its last step. The presenter calls showFindPasswordAlert
 * back, which chooses its dialog buttons from the response codeGroup.
 */
package com.milavan.cnlogin.biz.login.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.base.service.login.LoginFrom;
import com.milavan.cnlogin.base.service.login.LoginParam;
import com.milavan.cnlogin.base.service.login.entity.LoginReturnData;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.service.sns.SNSPlatform;
import com.milavan.cnlogin.base.service.sns.SNSServiceAdapter;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.BroadCastHelper;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.SceneManager;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.SingleClick;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.IconFont;
import com.milavan.cnlogin.biz.common.widget.InputClearEdit;
import com.milavan.cnlogin.biz.common.widget.PwdInputEdit;
import com.milavan.cnlogin.biz.login.presenter.PwdLoginPresenter;
import com.milavan.cnlogin.biz.login.utils.OtherLoginTypeManager;
import com.milavan.cnlogin.biz.login.viewer.AccountLoginViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the login button's enabled state itself through checkSubmitStatus instead of leaving it to
 * the presenter.
 */
public class CNPwdLoginFragment extends BaseLoginFragment implements AccountLoginViewer {

    public static final String TAG = CNPwdLoginFragment.class.getSimpleName();

    /**
     * Null until the end of initViews; onDestroy and onForgetPasswordAction check it before use.
     */
    public PwdLoginPresenter presenter;

    //region view property
    @Nullable
    public EditText pwdEdit;

    @Nullable
    public IconFont pwdIcon;

    @Nullable
    public View pwdClearIcon;

    @Nullable
    public EditText accountEdit;

    @Nullable
    public View accountClearIcon;

    @Nullable
    public ImageView logoImg;

    @Nullable
    public View loginBtn;

    @Nullable
    public View otherLoginTypeBtn;

    @Nullable
    public TextView forgetPwdBtn;

    @Nullable
    public TextView smsLoginBtn;
    //endregion

    public boolean isForceNormalMode = false;  //是否强制普通模式
    /**
     * Filled in initArguments from the JSON under "PARAM_LOGIN_PARAM", and stays null when that
     * entry is missing or empty; it is passed as is to the presenter's constructor.
     */
    public LoginParam loginParam = null;  //登录参数
    /**
     * Holds weak references so the list does not keep the input views alive; getEditTexts fills it
     * on first use.
     */
    public final ArrayList<WeakReference<EditText>> editTexts = new ArrayList<>();

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_fragment_login_pwd;
    }

    /**
     * 获取用户输入的账号
     */
    @Override
    public String getAccountName() {
        // Returns null only when the layout has no account field; an empty field gives "".
        return accountEdit == null ? null : accountEdit.getText().toString();
    }

    /**
     * 获取用户输入的密码
     */
    public String getPassword() {
        return pwdEdit == null ? null : pwdEdit.getText().toString();
    }

    /**
     * 检查登录按钮是否可用
     * 这个类很奇怪，并不是一个正常的viewer，所以自身来管理这个按钮的状态了
     */
    public void checkSubmitStatus() {
        // If any of the three views is missing from the layout, the button's state is left
        // unchanged.
        if (accountEdit == null || pwdEdit == null || loginBtn == null) {
            return;
        }
        String username = accountEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        // For example, account "abc" with an empty password gives false, so the button is disabled
        // until a password is typed.
        loginBtn.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password));
    }

    @Override
    public void clearPasswordInput() {
        if (pwdEdit != null) {
            pwdEdit.setText("");
        }
    }

    /**
     * 获取输入框列表（密码、账号），首次调用时填充
     */
    @Override
    @Nullable
    public ArrayList<WeakReference<EditText>> getEditTexts() {
        // Filled only while the list is empty, password field first and then account field; if
        // this is called before initViews, both fields are null, nothing is added, and the next
        // call tries again.
        if (editTexts.isEmpty()) {
            if (pwdEdit != null) {
                editTexts.add(new WeakReference<>(pwdEdit));
            }
            if (accountEdit != null) {
                editTexts.add(new WeakReference<>(accountEdit));
            }
        }
        return editTexts;
    }

    @Override
    public String getPageName() {
        // In history mode the history suffix is appended, so tracking reports the two modes under
        // different page names.
        return ResourceUtil.getString(R.string.utPage_PwdLogin) + (isHistoryMode() ? ResourceUtil.getString(R.string.utPage_historySuffix) : "");
    }

    @Override
    public void initArguments(@Nullable Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);

        // Reset first so that, without a saved bundle, no value from an earlier call is kept.
        loginParam = null;
        if (savedInstanceState != null) {
            String jsonString = (String) savedInstanceState.get("PARAM_LOGIN_PARAM"); // LoginParam Json序列化
            // The entry is overwritten with "" after reading, so a later initArguments on the same
            // bundle leaves loginParam null.
            savedInstanceState.putString("PARAM_LOGIN_PARAM", "");
            if (!TextUtils.isEmpty(jsonString)) {
                loginParam = JSON.parseObject(jsonString, LoginParam.class);
            }
            // Defaults to false, so history mode is allowed unless the caller asks for normal
            // mode.
            this.isForceNormalMode = savedInstanceState.getBoolean("PARAM_NORMAL_MODE", false);
        }
    }


    @Override
    public void initViews(View view) {
        super.initViews(view);

        /*Logo*/
        logoImg = (ImageView) view.findViewById(R.id.logoImg);

        /*账号输入框*/
        accountEdit = (EditText) view.findViewById(R.id.accountEdit);
        accountClearIcon = view.findViewById(R.id.accountClearIcon);
        // The clear icon is bound only when the view is an InputClearEdit, and checkSubmitStatus
        // is passed as its callback.
        if (accountEdit != null) {
            if (accountEdit instanceof InputClearEdit) {
                ((InputClearEdit) accountEdit).bind(accountClearIcon, this::checkSubmitStatus);
            }
        }
        /*密码输入框*/
        pwdEdit = (EditText) view.findViewById(R.id.pwdEdit);
        pwdClearIcon = view.findViewById(R.id.pwdClearIcon);
        pwdIcon = (IconFont) view.findViewById(R.id.pwdIcon);
        if (pwdEdit != null) {
            if (pwdEdit instanceof PwdInputEdit) {
                ((PwdInputEdit) pwdEdit).bind(pwdClearIcon, pwdIcon, this::checkSubmitStatus);
            }
            // 密码输入框回车触发登录
            pwdEdit.setOnEditorActionListener((v, actionId, event) -> {
                // Only IME_ACTION_NEXT is handled; it submits through the button only when the
                // button is enabled, so empty fields never start a login from the keyboard.
                // Returning false lets the system handle the action.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (loginBtn != null && loginBtn.isEnabled()) {
                        return loginBtn.callOnClick();
                    }
                }
                return false;
            });
            KeyboardUtil.noSafePasswordEdit(pwdEdit);
        }

        /*登录按钮*/
        loginBtn = view.findViewById(R.id.loginBtn);

        // Records the login source "4" and the tracking events on every tap, even when
        // clickActionCheck then blocks the login.
        SingleClick.set(loginBtn, btn -> {
            LoginFrom.setCurrentLoginFrom("4");
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_loginBtn));
            TrackUtil.trackLoginProcessBegin();

            clickActionCheck(() -> {
                KeyboardUtil.hide(getView());
                // presenter is set by the time a click can arrive, because initViews creates it
                // before returning; the last two arguments are always null here.
                presenter.login(getAccountName(), getPassword(), null, null);
            });
        });

        // The forget-password button is made visible only when the appearance extension asks for
        // it; otherwise it keeps the visibility given in the layout.
        if ((forgetPwdBtn = (TextView) view.findViewById(R.id.forgetPwdBtn)) != null) {
            if (CnUserLogin.getInstance().mAppreanceExtentions.isNeedFindPassword()) {
                forgetPwdBtn.setVisibility(View.VISIBLE);
                SingleClick.set(forgetPwdBtn, btn -> {
                    TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_forgetPwdBtn));
                    onForgetPasswordAction();
                }, 30);
            }
        }
        otherLoginTypeBtn = view.findViewById(R.id.otherLoginTypeBtn);
        SingleClick.set(otherLoginTypeBtn, btn -> {
            showOtherLoginType();
        });
        smsLoginBtn = (TextView) view.findViewById(R.id.smsLoginBtn);
        SingleClick.set(smsLoginBtn, btn -> {
            TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_smsLoginBtn));
            switchToSmsLogin();
        });

        // 发送启动登录页面广播
        if (!ConfigAdapter.getSwitch("openLoginPageWhenIsLogin", true)) {
            Intent loginEvent = new Intent("com.ali.user.sdk.login.OPEN");
            BroadCastHelper.sendLocalBroadCast(loginEvent);
        }

        // The mode is applied before the presenter is created and started, so the account field
        // and buttons already hold their final state when onStart runs.
        initMode();
        presenter = new PwdLoginPresenter(this, loginParam);
        presenter.onStart();
    }

    //region Login Mode

    // 有历史账号且未强制普通模式时进入历史模式
    public void initMode() {
        HistoryAccount account = getHistoryAccount();
        // For example, with a stored account but isForceNormalMode true, historyMode is false and
        // the screen opens in normal mode.
        boolean historyMode = !isForceNormalMode && account != null;
        this.isHistoryMode = historyMode;
        switchMode(historyMode, account);
    }
    /**
     * 获取历史账号的登录名
     */
    @Nullable
    public String getHistoryLoginId(@Nullable HistoryAccount account) {
        // Returns "" for a null account, which makes switchMode take the normal-mode branch.
        return account == null ? "" : account.userInputName;
    }

    public void switchMode(final boolean isHistory, @Nullable HistoryAccount account) {
        // 获取登录ID
        final String loginId = getHistoryLoginId(account);

        // UT:
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utBiz_initMode), new HashMap<String, String>() {
            {
                put("isHistory", String.valueOf(isHistory));
                put("account", loginId);
            }
        });
        // History layout also needs a non-empty stored name; if isHistory is true but the name is
        // empty, the normal branch runs, and the isHistoryMode value set by initMode is not
        // changed here.
        if (isHistory && !TextUtils.isEmpty(loginId)) {
            if (accountEdit != null) {
                accountEdit.setEnabled(false);
                accountEdit.setText(loginId);
                accountEdit.setTextColor(ResourceUtil.getColor(R.color.cnuser_text_light_gray));
            }
            ViewUtil.gone(otherLoginTypeBtn);
            ViewUtil.gone(registerBtn);
            ViewUtil.gone(smsLoginBtn);
        } else {
            if (accountEdit != null) {
                accountEdit.setEnabled(true);
                // Clears any text in the account field when leaving history mode, so no locked
                // history name is left behind.
                accountEdit.getEditableText().clear();
                accountEdit.setTextColor(ResourceUtil.getColor(R.color.cnuser_default_text_color));
            }
            // The other-login button is shown only when OtherLoginTypeManager has at least one
            // entry.
            if (OtherLoginTypeManager.getInstance().isEmpty()) {
                ViewUtil.gone(otherLoginTypeBtn);
            } else {
                ViewUtil.show(otherLoginTypeBtn);
            }
            if (DataProviderFactory.getDataProvider().enableRegister()) {
                ViewUtil.show(registerBtn);
            } else {
                ViewUtil.gone(registerBtn);
            }
            if (DataProviderFactory.getDataProvider().supportMobileLogin()) {
                ViewUtil.show(smsLoginBtn);
            } else {
                ViewUtil.gone(smsLoginBtn);
            }
        }
    }
    //endregion

    @Override
    public boolean isHistoryMode() {
        return isHistoryMode;
    }

    @Override
    public void onPageView() {
        // The scene is switched to password login before the base class reports the page view.
        SceneManager.getInstance().updateScene("scene_login_pwd");
        super.onPageView();
    }

    //region FragmentActivity lifecycle
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result goes to the presenter first and then to the SNS adapter as an Alipay result,
        // whatever the request code.
        presenter.onActivityResult(requestCode, resultCode, data);
        LogAdapter.w(TAG, "" + requestCode);
        SNSServiceAdapter.onSNSActivityResult(SNSPlatform.PLATFORM_ALIPAY, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Pending presenter work is cancelled before the base fragment is destroyed.
        if (presenter != null) {
            presenter.cancel();
        }

        super.onDestroy();
    }
    //endregion

    /**
     * 找回密码，默认显示Web页面
     */
    public void onForgetPasswordAction() {
        if (presenter != null) {
            // Passes the account currently typed, which may be empty, to the presenter's
            // find-password flow.
            presenter.fetchUrlAndToWebView(getAccountName());
        }
    }

    /** 展示找回密码相关的弹窗（多弹窗） */
    @Override
    public void showFindPasswordAlert(final LoginParam requestParam, RpcResponse<LoginReturnData> rpcResponse) {
        // 默认按钮1
        int actionTextResId = R.string.cnUserBase_confirm;

        // 按钮2
        String actionText = "";

        // Dialog title & content
        String title = "";
        String content = "";

        // Stays null unless codeGroup is "pwdCanSms", "pwdError" or "noRecord"; in any other case
        // the second button gets empty text and no listener.
        DialogInterface.OnClickListener action = null;
        boolean shouldCancel = false;

        // 1、账号已设置密码，账号可用短信验证码登录：按钮1取消； 按钮2去短信验证
        if (rpcResponse != null
                && !TextUtils.isEmpty(rpcResponse.codeGroup)
                && requestParam != null
                && TextUtils.equals("pwdCanSms", rpcResponse.codeGroup)
                ) {
            // In both matched cases, pressing the first button clears the password field through
            // cancelAction below.
            shouldCancel = true;

            // Title and content come from extMap only in this case, and either can be null if its
            // key is absent.
            if (rpcResponse.data != null && rpcResponse.data.extMap != null) {
                title = rpcResponse.data.extMap.get("dialogTitle");
                content = rpcResponse.data.extMap.get("dialogContent");
            }
            actionText = ResourceUtil.getString(R.string.cnUserBiz_smsLogin);

            // 按钮1设定
            actionTextResId = R.string.cnUserBase_cancel;
            // Opens SMS login with "autoSendSms" set, but only while the fragment is active and
            // attached to a login activity.
            action = (dialog, which) -> {
                Intent intent = new Intent();
                intent.putExtra("autoSendSms", true);

                if (isActive() && loginActivity != null) {
                    loginActivity.gotoMobileLoginFragment(intent, true);
                }
            };
        }
        // 2、账号未设密或账号不存在：按钮1重置控件状态； 按钮2去找回密码
        else if (rpcResponse != null
                && !TextUtils.isEmpty(rpcResponse.codeGroup)
                && requestParam != null
                && (TextUtils.equals("pwdError", rpcResponse.codeGroup)
                || TextUtils.equals("noRecord", rpcResponse.codeGroup)
        )) {
            // 清空密码输入框
            if (isActive() && pwdEdit != null) {
                // Cleared as soon as the dialog is prepared, not only when a button is pressed.
                pwdEdit.getEditableText().clear();
            }

            // 不需要Dialog title & content
            shouldCancel = true;

            actionText = ResourceUtil.getString(R.string.cnUserBiz_findPwd);

            // 按钮1设定
            actionTextResId = R.string.cnUserBase_confirm;
            // Uses the account from the failed request rather than the text now in the field.
            action = (dialog, which) -> presenter.fetchUrlAndToWebView(requestParam.loginAccount);
        }

        // 弹窗title&content获取、详细规则
        if (TextUtils.isEmpty(content)) {
            // Falls back to the server message when extMap gave no content, or "" when there is no
            // response.
            content = rpcResponse == null ? "" : rpcResponse.message;
        }
        if (TextUtils.isEmpty(title)) {
            // A dialog with only one text shows it as the title; for example, an empty title with
            // content "Wrong password" becomes title "Wrong password" and empty content.
            title = content;
            content = "";
        }

        // 弹窗按钮1需求：清空密码输入框
        final boolean shouldClean = shouldCancel;
        // 弹窗按钮1
        String cancelText = ResourceUtil.getString(actionTextResId);
        // Does nothing when no case matched, or when the fragment is no longer active.
        DialogInterface.OnClickListener cancelAction = (dialog, which) -> {
            // 重置密码输入框
            if (shouldClean && isActive()) {
                if (pwdEdit != null) {
                    pwdEdit.getEditableText().clear();
                }
            }
        };

        // 弹窗
        alert(title,
                content,
                cancelText,
                cancelAction,
                actionText,
                action
        );
    }

    public void switchToSmsLogin() {
        Intent intent = new Intent();
        // Only the source is copied into a new LoginParam; every other field of the presenter's
        // parameter is dropped before it is serialized under "PARAM_LOGIN_PARAM".
        if (presenter != null && presenter.getLoginParam() != null) {
            LoginParam param = new LoginParam();
            param.source = presenter.getLoginParam().source;
            intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(param));
        }
        loginActivity.gotoMobileLoginFragment(intent, true);
    }

}
