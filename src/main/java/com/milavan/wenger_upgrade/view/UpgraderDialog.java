/*
 * Builds and shows a custom Android dialog for upgrade prompts. A nested Builder collects text,
 * listeners and display flags, then inflates a layout and wires every view in create(). The layout
 * comes from a static field that setLayout can replace. create() decides between a plain or
 * Markdown message and a caller-supplied content view. It also decides between a two-button row
 * and a single centred confirm button, and optionally starts an auto-dismiss countdown. The dialog
 * tracks whether its window is attached, so dismiss only acts while it is showing and attached.
 * This lets button handlers and the timer call dismiss unconditionally.
 */
package com.milavan.wenger_upgrade.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_upgrade.R;
import com.milavan.wenger_upgrade.markdown.MarkdownConverter;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class UpgraderDialog extends Dialog {
    public enum Style {
        GREEN, RED
    }

    private static String TAG = "UpgraderDialog";

    /**
     * Scales by screen density and adds 0.5 before the int cast, rounding positive results to the
     * nearest pixel; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns false for landscape and for an undefined or square orientation; only
     * ORIENTATION_PORTRAIT gives true.
     */
    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Each unit is the whole truncated total of diff, and the largest unit above zero wins. E.g.
     * 90,000 ms gives seconds 90, minutes 1, hours 0, so the singular minute string with 1 is
     * returned. A count of exactly 1 selects the singular resource, and anything larger selects
     * the plural one.
     */
    private static String formatTimeDiff(Context context, long diff) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        long days = TimeUnit.MILLISECONDS.toDays(diff);

        if (days > 0) {
            return days > 1 ? String.format(context.getString(R.string.quantity_days), days) :
                    String.format(context.getString(R.string.quantity_day), days);
        } else if (hours > 0) {
            return hours > 1 ? String.format(context.getString(R.string.quantity_hours), hours)
                    : String.format(context.getString(R.string.quantity_hour), hours);
        } else if (minutes > 0) {
            return minutes > 1 ? String.format(context.getString(R.string.quantity_minutes), minutes)
                    : String.format(context.getString(R.string.quantity_minute), minutes);
        } else {
            // Counts of 0 or 1 second, and negative diffs, are raised to 2 so that only the plural
            // seconds string is ever used.
            if (seconds <= 1) {
                seconds = 2;
            }
            return String.format(context.getString(R.string.quantity_seconds), seconds);
        }
    }


    /**
     * Shared by every Builder; setLayout changes the layout for every later no-argument create().
     * A replacement layout must contain every id create() looks up, because the findViewById
     * results are used without null checks.
     */
    private static int layout = R.layout.wenger_ota_update_dialog;

    public static void setLayout(int layout) {
        UpgraderDialog.layout = layout;
    }

    /**
     * Set to true on detach and false on attach; dismiss() reads it to skip windows that are
     * already gone.
     */
    private boolean hasDetachedFromWindow = false;

    public UpgraderDialog(@NonNull Context context) {
        super(context);
    }

    public UpgraderDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public UpgraderDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 弹窗的描述内容
     */
    private String selfDescription;

    /**
     * Setters only store values, and create() reads them once. Changing the Builder afterwards
     * does not affect a dialog already created, though a new create() call picks the changes up.
     * Every setter returns the Builder for chaining except setDismissOnConfirm.
     */
    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * 0 keeps the text size defined by the layout.
         */
        private int messageTextSize = 0;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View.OnClickListener closeButtonClickListener;
        private View contentView;
        /**
         * Holds the dialog from the most recent create(); Builder.dismiss() relies on it, so it is
         * null until create() has run.
         */
        private UpgraderDialog mDialog;

        /**
         * Auto-dismiss delay in seconds; 0 or less hides the countdown label and starts no timer.
         */
        private int countDown;

        /**
         * A value of -1 means unset. The margins are applied only when all four values differ from
         * -1.
         */
        private int marginLeft = -1;

        private int marginTop = -1;

        private int marginRight = -1;

        private int marginBottom = -1;

        private Style style = Style.RED;

        private boolean isStaticHeight = false;

        private boolean isNoTitlebar = false;

        private boolean canceledOnTouchOutside = true;

        private boolean cancelable = true;

        private boolean global = false;

        private boolean showCloseButton = false;

        private boolean needMarkdown = false;

        private boolean dismissOnConfirm = true;

        /**
         * 0 means no title icon. Any other value is used as a drawable resource id.
         */
        private int titleIcon = 0;

        private int absWidth = 0;

        /**
         * 0 means no logo. Any other value is used as a drawable resource id.
         */
        private int logo = 0;

        /**
         * Deadline in epoch milliseconds, compared with System.currentTimeMillis(); 0 disables the
         * forced-upgrade message.
         */
        private long forceTime = 0;

        private String desc;


        public Builder(Context context) {
            this.context = context;
        }

        public UpgraderDialog create() {
            // Uses whatever the static layout field holds at call time.
            return create(layout);
        }

        @SuppressLint("InflateParams")
        public UpgraderDialog create(int layout) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 这里是先将自定义的布局对象实例化
            final UpgraderDialog dialog = new UpgraderDialog(context, R.style.CNCustomdialog);
            // The description is copied onto the dialog only at creation; later setDescription
            // calls do not reach it.
            dialog.selfDescription = desc;
            // Inflating with a null root drops the root's own layout params. addContentView then
            // supplies MATCH_PARENT width and WRAP_CONTENT height instead, which is why the lint
            // warning is suppressed.
            View layout_dialog = inflater.inflate(layout, null);
            dialog.addContentView(layout_dialog, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 标题栏
            if (isNoTitlebar) {
                layout_dialog.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.GONE);
            } else {
                layout_dialog.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.VISIBLE);
                // A non-empty title is parsed as HTML, so markup such as bold tags is rendered
                // rather than shown literally.
                if (TextUtils.isEmpty(title)) {
                    layout_dialog.findViewById(R.id.title).setVisibility(View.GONE);
                } else {
                    layout_dialog.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) layout_dialog.findViewById(R.id.title)).setText(Html.fromHtml(title));
                }
            }


            LinearLayout countdownWrap = layout_dialog.findViewById(R.id.force_countdown_msg_wrap);

            // The message combines the deadline, formatted as a short locale date and time, with
            // the remaining time from formatTimeDiff. E.g. a deadline 2 h 30 min ahead yields
            // hours = 2 and the plural hours string. Any exception while building the text, such
            // as a format mismatch in the resources, logs the error and hides the whole block.
            if (forceTime > 0) {
                try {
                    long diff = forceTime - System.currentTimeMillis();
                    if (diff > 0) {
                        // 展示倒计时时间文案
                        countdownWrap.setVisibility(View.VISIBLE);
                        TextView countdownMsg = layout_dialog.findViewById(R.id.force_countdown_msg);
                        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

                        countdownMsg.setText(String.format(context.getString(R.string.mone_upgrade_force_countdown_msg),
                                format.format(new Date(forceTime)), formatTimeDiff(context, diff)));
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "create countdown view error" + e.getMessage());
                    countdownWrap.setVisibility(View.GONE);
                }
            } else {
                countdownWrap.setVisibility(View.GONE);
            }

            // The message view is made visible before its text is known; an empty message leaves
            // it showing whatever the layout defines, unless a content view replaces it further
            // down.
            layout_dialog.findViewById(R.id.message).setVisibility(View.VISIBLE);
            // All four margins must have been set through setMessageMargins; a partial set is
            // ignored. They are raw pixel values, so callers convert dp themselves, for example
            // with dip2px.
            if (marginLeft != -1 && marginTop != -1 && marginRight != -1 && marginBottom != -1) {
                LinearLayout contentLayout = layout_dialog.findViewById(R.id.content);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                contentLayout.setLayoutParams(lp);
            }

            // set the positive button
            if (!TextUtils.isEmpty(positiveButtonText)) {
                Button confirmButton = layout_dialog.findViewById(R.id.positiveButton);
                confirmButton.setText(positiveButtonText);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (dismissOnConfirm) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setPositiveButton(confirmButton);
            } else {
                layout_dialog.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // set the negative button
            if (!TextUtils.isEmpty(negativeButtonText)) {
                Button button = layout_dialog.findViewById(R.id.negativeButton);
                button.setText(negativeButtonText);
                // Only GREEN recolours the negative button's text; RED keeps the layout's colour.
                if (style == Style.GREEN) {
                    button.setTextColor(context.getResources().getColor(R.color.common_text_color_444444));
                }
                layout_dialog.findViewById(R.id.negativeButton).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                if (negativeButtonClickListener != null) {
                                    negativeButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                                // Unlike the confirm button, the negative button always dismisses
                                // after its listener runs.
                                dialog.dismiss();
                            }
                        });
            } else {
                layout_dialog.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // With neither button text set, the whole button row disappears.
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                layout_dialog.findViewById(R.id.dialog_layout_button).setVisibility(View.GONE);
            }

            // With only a positive text, the two-button row is hidden and a separate centred
            // confirmButton takes over with the same listener and dismiss rule. getPositiveButton
            // still returns the row's button, not this one.
            if (!TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                layout_dialog.findViewById(R.id.dialog_layout_button).setVisibility(View.GONE);
                Button mCenterValidBtn = layout_dialog.findViewById(R.id.confirmButton);
                mCenterValidBtn.setVisibility(View.VISIBLE);
                mCenterValidBtn.setText(positiveButtonText);
                mCenterValidBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (dismissOnConfirm) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            // set logo
            if (logo != 0) {
                ((ImageView) layout_dialog.findViewById(R.id.logo)).setImageResource(logo);
                layout_dialog.findViewById(R.id.logo).setVisibility(View.VISIBLE);
                dialog.setLogo(((ImageView) layout_dialog.findViewById(R.id.logo)));
            }

            // A non-empty message takes precedence, and contentView is used only when the message
            // is empty. If Markdown conversion throws, the raw message is shown as plain text.
            if (!TextUtils.isEmpty(message)) {
                TextView textView = layout_dialog.findViewById((R.id.message));
                try {
                    // When Markdown is enabled, the message is converted to HTML and then to
                    // styled text. LinkMovementMethod makes its links clickable.
                    if (needMarkdown) {
                        textView.setText(MarkdownConverter.htmlToSpannableString(context, textView,
                                MarkdownConverter.markdownToHtml(message)));
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        textView.setText(message);
                    }
                } catch (Exception e) {
                    textView.setText(message);
                }

                // TextView.setTextSize(float) interprets the value as scaled pixels (sp).
                if (messageTextSize != 0) {
                    textView.setTextSize(messageTextSize);
                }
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout_dialog.findViewById(R.id.content)).removeAllViews();
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                ((LinearLayout) layout_dialog.findViewById(R.id.content))
                        .addView(contentView, lp);
            }
            // set title icon
            if (titleIcon != 0) {
                ((ImageView) layout_dialog.findViewById(R.id.title_icon)).setImageResource(titleIcon);
                layout_dialog.findViewById(R.id.title_icon).setVisibility(View.VISIBLE);
                dialog.setTitleIcon(((ImageView) layout_dialog.findViewById(R.id.title_icon)));
            }

            // The close listener receives the clicked view, not the dialog, and the dialog is
            // dismissed afterwards in every case.
            if (showCloseButton) {
                layout_dialog.findViewById(R.id.button_close).setVisibility(View.VISIBLE);
                layout_dialog.findViewById(R.id.button_close).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                if (closeButtonClickListener != null) {
                                    closeButtonClickListener.onClick(v);
                                }
                                dialog.dismiss();
                            }
                        });
            } else {
                layout_dialog.findViewById(R.id.button_close).setVisibility(View.GONE);
            }

            final TextView countDownTV = layout_dialog.findViewById(R.id.count_down);
            // The timer runs for countDown × 1000 ms, using a long multiply, and ticks each
            // second. It starts at creation, not at show. Each tick shows the truncated remaining
            // seconds, e.g. 4,990 ms left gives "4s". Any tick or finish that finds the dialog not
            // showing posts a cancel to the label's queue, so a dialog not yet visible at the
            // first tick loses its countdown.
            if (countDown > 0) {
                countDownTV.setVisibility(View.VISIBLE);
                countDownTV.setText(countDown + "s");
                new CountDownTimer(countDown * 1000L, 1000L) {

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing()) {
                            countDownTV.setText("0s");
                            dialog.dismiss();
                        } else {
                            countDownTV.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (dialog != null && dialog.isShowing()) {
                            countDownTV.setText((millisUntilFinished / 1000) + "s");
                        } else {
                            countDownTV.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancel();
                                }
                            });
                        }
                    }
                }.start();
            } else {
                countDownTV.setVisibility(View.GONE);
            }
            // Both cancel flags are applied last, so they do not depend on the order in which the
            // Builder setters were called.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // Remembered so that Builder.dismiss() can close the dialog later.
            mDialog = dialog;
            return dialog;
        }

        /**
         * Stores a width value; create() does not read it.
         */
        public Builder setAbsWidth(int absWidth) {
            this.absWidth = absWidth;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Takes whole seconds, not milliseconds.
         */
        public Builder setCountDown(int second) {
            this.countDown = second;
            return this;
        }

        public Builder setDescription(String description) {
            this.desc = description;
            return this;
        }

        /**
         * Returns void, so it must be called as a separate statement rather than in a setter
         * chain.
         */
        public void setDismissOnConfirm(boolean dismissOnConfirm) {
            this.dismissOnConfirm = dismissOnConfirm;
        }

        /**
         * Takes an absolute epoch-millisecond deadline, not a duration.
         */
        public Builder setForceTime(long forceTime) {
            this.forceTime = forceTime;
            return this;
        }

        public Builder setGlobal(boolean global) {
            this.global = global;
            return this;
        }

        /**
         * Stores a flag that create() does not read.
         */
        public Builder setHeigthSticky(boolean isSticky) {
            this.isStaticHeight = isSticky;
            return this;
        }

        public Builder setLogo(int resId) {
            this.logo = resId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Casts the resource's CharSequence to String, so the resource must be plain text. getText
         * returns a styled CharSequence for strings with markup, and the cast would throw.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Values are pixels, and -1 in any position cancels the whole margin override.
         */
        public Builder setMessageMargins(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /**
         * The value is applied later through TextView.setTextSize(float), which treats it as sp
         * despite the parameter name.
         */
        public Builder setMessageTextSize(int dp) {
            messageTextSize = dp;
            return this;
        }

        /**
         * When true, the message is treated as Markdown, converted to HTML and then to styled text
         * with clickable links.
         */
        public Builder setNeedMarkdown(boolean need) {
            this.needMarkdown = need;
            return this;
        }

        /**
         * Same rule as setMessage(int): the string resource must not carry styling, or the cast
         * fails.
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNoTitlebar(boolean noTitleBar) {
            this.isNoTitlebar = noTitleBar;
            return this;
        }

        /**
         * The listener runs before the dialog closes and only matters when setShowCloseBtn(true)
         * is also set.
         */
        public Builder setOnCloseButtonClickListener(View.OnClickListener onClickListener) {
            this.closeButtonClickListener = onClickListener;
            return this;
        }

        /**
         * The resource must be plain text for the String cast to succeed.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setShowCloseBtn(boolean show) {
            this.showCloseButton = show;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        /**
         * The resolved text is still parsed as HTML by create().
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleIcon(int resId) {
            this.titleIcon = resId;
            return this;
        }


        /**
         * Must follow create(); before that mDialog is null. After a second create() it closes
         * only the newest dialog.
         */
        public void dismiss() {
            mDialog.dismiss();
        }

    }

    /**
     * Set only when the Builder had a logo resource; otherwise null.
     */
    public ImageView getLogo() {
        return logo;
    }

    /**
     * Set only when a positive text was given; otherwise null.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Set only when the Builder had a title icon; otherwise null.
     */
    public ImageView getTitleIcon() {
        return titleIcon;
    }

    public void setLogo(ImageView logo) {
        this.logo = logo;
    }

    /**
     * Private, yet reachable from the nested Builder, which is the only caller here.
     */
    private void setPositiveButton(Button positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTitleIcon(ImageView titleIcon) {
        this.titleIcon = titleIcon;
    }

    private Button positiveButton;

    private ImageView titleIcon;

    private ImageView logo;


    @Override
    public void show() {
        super.show();
    }


    @Override
    public void cancel() {
        // Dialog.cancel() ends by calling dismiss(), so cancellation also goes through the
        // attachment check below.
        super.cancel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasDetachedFromWindow = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detachment the window is gone, and dismiss() must not touch it.
        hasDetachedFromWindow = true;
    }


    /**
     * Ignores calls when the dialog is hidden or its window has detached. Repeated calls, such as
     * a button press followed by the timer finishing, therefore reach Dialog.dismiss at most once
     * while attached.
     */
    @Override
    public void dismiss() {
        if (isShowing() && !hasDetachedFromWindow) {
            super.dismiss();
        }
    }

    /**
     * Probes the classpath by class name. A ClassNotFoundException means the Markdown view library
     * is absent and the result is false.
     */
    private static boolean isImplementMarkdownView() {
        boolean isImplement = true;
        try {
            Class.forName("br.tiagohm.markdownview.MarkdownView");
        } catch (ClassNotFoundException e) {
            isImplement = false;
        }
        return isImplement;
    }
}
