package com.milavan.cnuni.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavan.cnuni.ui.button.BeanButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The station's common dialog: an optional title, an optional top image, the message (plain or
 * rich HTML) or a caller's content view, an optional middle image, and a row of buttons, each
 * reported to the DialogClick with its BeanButton. A highlighted button is drawn in the primary
 * colour. A logo, when given, sits above the title. The close strategy "closeButton" adds a close button in the title row.
 */
public class StationCommonDialog extends Dialog {

    public static final String CLOSE_STRATEGY_BUTTON = "closeButton";

    public interface DialogClick {
        void onButtonClick(StationCommonDialog dialog, BeanButton button);
    }

    private final List<Button> buttonViews = new ArrayList<>();

    private StationCommonDialog(Context context) {
        super(context);
    }

    public List<Button> getButtonViews() {
        return buttonViews;
    }

    public static class Builder {
        private final Context context;
        private boolean noTitlebar;
        private CharSequence title;
        private CharSequence message;
        private boolean isRichText;
        private String richTextHtml;
        private String imageUrlTop;
        private String imageUrlMiddle;
        private String logo;
        private String closeStrategy;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View contentView;
        private Drawable contentBackground;
        private List<BeanButton> buttons = new ArrayList<>();
        private DialogClick buttonClickListener;
        private View.OnClickListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNoTitlebar(boolean noTitlebar) {
            this.noTitlebar = noTitlebar;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIsRichText(boolean isRichText) {
            this.isRichText = isRichText;
            return this;
        }

        public Builder setRichTextHtml(String richTextHtml) {
            this.richTextHtml = richTextHtml;
            return this;
        }

        public Builder setImageUrlTop(String url) {
            this.imageUrlTop = url;
            return this;
        }

        /** A small image (URL) shown above the title. */
        public Builder setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public Builder setImageUrlMiddle(String url) {
            this.imageUrlMiddle = url;
            return this;
        }

        public Builder setCloseStrategy(String closeStrategy) {
            this.closeStrategy = closeStrategy;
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

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setContentBackground(Drawable background) {
            this.contentBackground = background;
            return this;
        }

        public Builder setButtons(List<BeanButton> buttons) {
            this.buttons = buttons == null ? new ArrayList<>() : buttons;
            return this;
        }

        public Builder setButtonClickListener(DialogClick listener) {
            this.buttonClickListener = listener;
            return this;
        }

        /** Told, with the dialog's content, when the dialog goes away. */
        public Builder setOnDismissListener(View.OnClickListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private ImageView image(String url) {
            ImageView view = new ImageView(context);
            view.setAdjustViewBounds(true);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(120)));
            view.setBackgroundColor(Color.parseColor("#EEF3FF"));
            Glide.with(context.getApplicationContext()).load(url).into(view);
            return view;
        }

        public StationCommonDialog create() {
            final StationCommonDialog dialog = new StationCommonDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(16), dp(16), dp(16), dp(12));
            if (contentBackground != null) {
                root.setBackground(contentBackground);
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
            if (!TextUtils.isEmpty(logo)) {
                ImageView logoView = image(logo);
                logoView.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
                root.addView(logoView);
            }
            if (!noTitlebar || CLOSE_STRATEGY_BUTTON.equals(closeStrategy)) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                TextView titleView = new TextView(context);
                titleView.setText(noTitlebar ? "" : title);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (CLOSE_STRATEGY_BUTTON.equals(closeStrategy)) {
                    TextView close = new TextView(context);
                    close.setText("✕");
                    close.setTextColor(Color.parseColor("#666666"));
                    close.setPadding(dp(8), 0, 0, 0);
                    close.setOnClickListener(v -> dialog.dismiss());
                    titleRow.addView(close);
                }
                root.addView(titleRow);
            }
            if (!TextUtils.isEmpty(imageUrlTop)) {
                root.addView(image(imageUrlTop));
            }
            if (contentView != null) {
                root.addView(contentView);
            } else if ((isRichText && !TextUtils.isEmpty(richTextHtml)) || !TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setTextColor(Color.parseColor("#333333"));
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(0, dp(10), 0, dp(10));
                if (isRichText && !TextUtils.isEmpty(richTextHtml)) {
                    messageView.setText(Html.fromHtml(richTextHtml));
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    messageView.setText(message);
                }
                root.addView(messageView);
            }
            if (!TextUtils.isEmpty(imageUrlMiddle)) {
                root.addView(image(imageUrlMiddle));
            }
            if (!buttons.isEmpty()) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(buttons.size() > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                for (final BeanButton bean : buttons) {
                    Button button = new Button(context);
                    button.setText(bean.name);
                    button.setAllCaps(false);
                    boolean highlight = Boolean.TRUE.equals(bean.highlight);
                    button.setBackgroundColor(Color.parseColor(highlight ? "#0078FF" : "#F2F2F2"));
                    button.setTextColor(highlight ? Color.WHITE : Color.parseColor("#333333"));
                    button.setOnClickListener(v -> {
                        if (buttonClickListener != null) {
                            buttonClickListener.onButtonClick(dialog, bean);
                        } else {
                            dialog.dismiss();
                        }
                    });
                    LinearLayout.LayoutParams lp = buttons.size() > 2
                            ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.setMargins(dp(4), dp(4), dp(4), dp(4));
                    row.addView(button, lp);
                    dialog.buttonViews.add(button);
                }
                root.addView(row);
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(d -> onDismissListener.onClick(root));
            }
            return dialog;
        }
    }
}
