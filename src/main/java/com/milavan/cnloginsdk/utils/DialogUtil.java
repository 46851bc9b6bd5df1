/*
 * Shows one modal dialog at a time on behalf of an Activity: a plain text prompt, a
 * name-comparison prompt, and an SMS prompt that sends a code and checks it with the server before
 * confirming. Each show method first dismisses the current dialog, then builds a new one on the UI
 * thread and keeps it in mAlertDialog, which dismissAlertDialog later clears. Button clicks
 * dismiss before calling the caller's listener, so a listener can open the next dialog through the
 * same instance.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnSnsCode;
import com.milavan.cnloginsdk.ui.widget.CNCheckSmsCodeInput;

public class DialogUtil {

    private static final String TAG = "CnLoginSDK.DialogUtil";

    /**
     * The dialog currently on screen, or null. It is only read or written on the UI thread, in
     * posted runnables and click handlers, and each show method replaces it.
     */
    private AlertDialog mAlertDialog;
    private Activity mActivity;
    /**
     * Result of the last successful code send from the SMS dialog. Its security code is paired
     * with the typed code when the user confirms.
     */
    private CnSnsCode mCnSnsCode;

    /**
     * Every dialog is inflated, themed and attached through this Activity, and all UI work is
     * posted to its UI thread.
     */
    public DialogUtil(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Callable from any thread. Always posted, because a show posted earlier may not have run yet.
     * The check runs on the UI thread because the dialog may be dismissed or replaced before the
     * runnable runs.
     */
    public void dismissAlertDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a previous dismissal the field is null, so repeated calls do nothing.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    try {
                        mAlertDialog.dismiss();
                    } catch (Exception e) {
                        TLogAdapter.w("login." + "DialogHelper", e.getMessage());
                    } finally {
                        // Runs in finally so the reference is dropped even when dismiss throws,
                        // and the next show starts with no dialog held.
                        mAlertDialog = null;
                    }
                }
            }
        });
    }

    /**
     * 弹窗方法
     *
     * @param title               标题
     * @param msg                 内容
     * @param positiveText        确定按钮文本
     * @param negativeText        取消按钮文本
     * @param currentName         当前姓名
     * @param realName            实名认证姓名
     * @param cancelableTouchOut  点击空白处消失
     * @param positiveListener    点击确定
     * @param negativeListener    点击取消
     */
    public void showAlertChcekDialog(final String title, final String msg, final String positiveText, final String negativeText,
                                     final String currentName, final String realName,
                                     final boolean cancelableTouchOut, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {

        // This call and the runnable below both go through runOnUiThread, so the old dialog is
        // gone before the new one is built. They run inline when called on the UI thread and are
        // queued in order otherwise.
        dismissAlertDialog();

        // The prefix strings are resolved on the calling thread and captured as finals for the
        // runnable.
        final String currentNamePrefix = mActivity.getResources().getString(R.string.cnloginsdk_current_name);
        final String upgradeNamePrefix = mActivity.getResources().getString(R.string.cnloginsdk_upgrade_name);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_check_name_layout, null);
                TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);
                TextView currentTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_check_name_current);
                TextView realTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_check_name_real);
                TextView positiveTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeTV = view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);

                titleTV.setText(title);
                descTV.setText(msg);

                // Buttons are only switched on here. With empty or null text their visibility
                // stays as the layout defines it.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveTV.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeTV.setVisibility(View.VISIBLE);
                }

                positiveTV.setText(positiveText);
                negativeTV.setText(negativeText);

                // This is plain concatenation: prefix "X" and name "Li" show as "XLi", and a null
                // name shows as the text null.
                currentTV.setText(currentNamePrefix + currentName);
                realTV.setText(upgradeNamePrefix + realName);

                positiveTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the UI thread this clears mAlertDialog inline before the listener
                        // runs, so a dialog opened by the listener is not dismissed by it.
                        dismissAlertDialog();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });

                negativeTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // 在activity非主线程且处在不可见状态时调用dialog.show()会出现badtoken异常，此处加上try catch防止闪退。
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setView(view);
                    // The back key is off by default. Passing true to setCanceledOnTouchOutside
                    // below also turns cancelable back on, because Dialog does that itself.
                    builder.setCancelable(false);

                    mAlertDialog = builder.create();

                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    mAlertDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);

                    mAlertDialog.setCanceledOnTouchOutside(cancelableTouchOut);
                    mAlertDialog.show();

                    // 此处代码用来调整对话框的显示区域
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
                    // The width is set on the live window after show(). On a 1080 px wide display
                    // this is 1080 * 0.8 = 864 px, truncated by the int cast.
                    params.width = (int) (display.getWidth() * 0.8);   //宽度为屏宽的80%
                    mAlertDialog.getWindow().setAttributes(params);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 弹窗方法
     *
     * @param title              标题
     * @param mobile             手机号
     * @param positiveText       确定按钮文本
     * @param negativeText       取消按钮文本
     * @param cancelableTouchOut 点击空白处消失
     * @param positiveListener   点击确定
     * @param negativeListener   点击取消
     */
    public void showAlertSmsDialog(final String title, final String mobile, final String positiveText, final String negativeText,
                                   final boolean cancelableTouchOut, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {

        dismissAlertDialog();

        // These are the toasts for an empty code and for confirming before any code was sent. They
        // are read on the calling thread.
        final String mobileEmpty = mActivity.getResources().getString(R.string.cnloginsdk_mobile_empty);
        final String captchaError = mActivity.getResources().getString(R.string.cnloginsdk_captcha_error);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_sms_layout, null);
                TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);

                TextView positiveTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeTV = view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);
                final CNCheckSmsCodeInput mSmsCodeInput = (CNCheckSmsCodeInput) view.findViewById(R.id.cnloginsdk_dialog_sms_code_input);
                // mCnSnsCode is set only by a successful send and cleared when this dialog is
                // built, so only a code sent from this dialog passes the check at confirm time.
                mCnSnsCode = null;
                // The input sends codes to this mobile number. A failed send leaves mCnSnsCode
                // null, so confirming then shows the captcha error string.
                mSmsCodeInput.setSendSnsCodeListener(mobile, new CNCheckSmsCodeInput.d() {
                    @Override
                    public void onSendSuccess(CnSnsCode milavanSnsCode) {
                        mCnSnsCode = milavanSnsCode;
                    }

                    @Override
                    public void onSendFail(int errorCode, String message) {
                    }
                });

                titleTV.setText(title);
                // The description line shows the mobile number itself rather than a message.
                descTV.setText(mobile);

                positiveTV.setText(positiveText);
                negativeTV.setText(negativeText);

                positiveTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Confirm checks in order: empty input, then whether a code was sent, then
                        // the server check.
                        String code = mSmsCodeInput.getSnsCode();

                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.Show2UI(mActivity, mobileEmpty);
                            return;
                        }

                        if (null != mCnSnsCode) {
                            // 验证短信服务
                            MtopCNRequest.checkSnsCode(mCnSnsCode.getSecurityCode(), code, new CNCommonCallBack<String>() {
                                @Override
                                public void onFailure(int errorCode, String message) {
                                    // Shows the server's message and leaves the dialog open so the
                                    // user can type the code again.
                                    ToastUtil.Show2UI(mActivity, message);
                                }

                                @Override
                                public void onSuccess(String result) {
                                    // The thread this callback runs on is not fixed here, and
                                    // dismissAlertDialog copes with any thread. The original
                                    // button view is passed on to the listener.
                                    dismissAlertDialog();
                                    if (positiveListener != null) {
                                        positiveListener.onClick(v);
                                    }

                                }
                            });
                        } else {
                            // Reached when no send has succeeded since this dialog was built.
                            ToastUtil.Show2UI(mActivity, captchaError);
                        }
                    }
                });

                negativeTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // 在activity非主线程且处在不可见状态时调用dialog.show()会出现badtoken异常，此处加上try catch防止闪退。
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setView(view);
                    builder.setCancelable(false);

                    mAlertDialog = builder.create();

                    mAlertDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);

                    mAlertDialog.setCanceledOnTouchOutside(cancelableTouchOut);
                    mAlertDialog.show();

                    // 此处代码用来调整对话框的显示区域
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
                    // The SMS dialog is wider than the others: a 1080 px display gives 1080 * 0.85
                    // = 918 px.
                    params.width = (int) (display.getWidth() * 0.85);   //宽度为屏宽的85%
                    mAlertDialog.getWindow().setAttributes(params);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Same flow as the name-check dialog, minus the name rows. Buttons with text are made visible,
     * clicks dismiss before the listener runs, and the width is 80% of the screen.
     */
    public void showAlertTextDialog(final String title, final String msg, final String positiveText, final String negativeText,
            final boolean cancelableTouchOut, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {

        dismissAlertDialog();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                View view = LayoutInflater.from(mActivity).inflate(R.layout.cnloginsdk_dialog_text_layout, null);
                TextView titleTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
                TextView descTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_desc);

                TextView positiveTV = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_positiveBtn);
                TextView negativeTV = view.findViewById(R.id.cnloginsdk_dialog_text_negativeBtn);

                titleTV.setText(title);
                descTV.setText(msg);

                if (!TextUtils.isEmpty(positiveText)) {
                    positiveTV.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeTV.setVisibility(View.VISIBLE);
                }

                positiveTV.setText(positiveText);
                negativeTV.setText(negativeText);

                positiveTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                    }
                });

                negativeTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });

                // 在activity非主线程且处在不可见状态时调用dialog.show()会出现badtoken异常，此处加上try catch防止闪退。
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setView(view);
                    builder.setCancelable(false);

                    mAlertDialog = builder.create();

                    mAlertDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);

                    mAlertDialog.setCanceledOnTouchOutside(cancelableTouchOut);
                    mAlertDialog.show();

                    // 此处代码用来调整对话框的显示区域
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
                    params.width = (int) (display.getWidth() * 0.8);   //宽度为屏宽的80%
                    mAlertDialog.getWindow().setAttributes(params);
                } catch (Exception e) {

                }
            }
        });

    }

}
