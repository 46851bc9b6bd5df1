package com.milavan.cnuni.ui.navbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.station.foundation.R;

/**
 * Title bar inflated from R.layout.title_bar. Child views are looked up once in init, and the
 * fields are repointed when a slot's content is replaced.
 */
public class NavBarView extends RelativeLayout {
    private View mBottomDivider;
    private View mLeftBtn;
    private View mLeftBtnContainer;
    private View mLeftCloseBtn;
    private View mRightBtn;
    private View mRightBtnContainer;
    private TextView mRightTipsTV;
    private View mRootView;
    private View mTitle;
    private View mTitleContainer;
    private static final String KEY_CLICK_BACK = "back";
    private int titleColorValue;
    private int titlebarBackIconRes;
    private int titlebarBackgroundRes;
    private int titlebarBackgroundValue;
    private boolean titlebarShowDivider;
    private int titlebarRightButtonColor;

    @SuppressLint("NewApi")
    public NavBarView(Context paramContext, AttributeSet paramAttributeSet,
                      int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // CustomizeTitleBarStyle from the theme is tried first, then TilteBarWhiteStyle as the
        // fallback. These fields must be read before init(), because init() applies them to the
        // inflated views.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(
                paramAttributeSet, R.styleable.CustomTitleBar, paramInt,
                R.style.TilteBarWhiteStyle);
        this.titleColorValue = localTypedArray.getColor(
                R.styleable.CustomTitleBar_title_color, getResources()
                        .getColor(R.color.white));
        this.titlebarBackIconRes = localTypedArray.getResourceId(
                R.styleable.CustomTitleBar_titlebar_back_icon,
                R.drawable.icon_back_selector);

        // -1 marks "no background drawable given", so init() falls back to the background colour.
        this.titlebarBackgroundRes = localTypedArray.getResourceId(
                R.styleable.CustomTitleBar_titlebar_background_src, -1);
        this.titlebarBackgroundValue = localTypedArray.getColor(
                R.styleable.CustomTitleBar_titlebar_background,
                getResources().getColor(R.color.title_blue2));
        this.titlebarShowDivider = localTypedArray.getBoolean(
                R.styleable.CustomTitleBar_titlebar_show_divider, false);
        this.titlebarRightButtonColor = localTypedArray.getColor(
                R.styleable.CustomTitleBar_titlebar_right_button_color,
                getResources().getColor(R.color.white));
        // Recycled before init(), which only reads the copied fields.
        localTypedArray.recycle();
        init(paramContext);
    }

    /**
     * Hiding a view that sits directly in the left container also drops the container's click
     * listener, so the empty area no longer finishes the activity. Showing it again does not
     * restore the listener; use initDefaultLeftButton or updateLeftButton for that.
     */
    private void hidden(View paramView, final boolean paramBoolean) {
        if (paramView != null) {
            if (paramBoolean) {
                paramView.setVisibility(View.GONE);
                if (paramView.getParent() == this.mLeftBtnContainer)
                    this.mLeftBtnContainer.setOnClickListener(null);
            } else {
                paramView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clicks go to the container rather than the image, so the whole padded area responds. A null
     * image view leaves the listener unchanged.
     */
    private void updateImageView(ImageView paramImageView, int paramInt1,
                                 View paramView, OnClickListener paramOnClickListener) {
        if (paramImageView != null) {
            paramImageView.setImageResource(paramInt1);
            paramImageView.setScaleType(ImageView.ScaleType.CENTER);
            paramView.setOnClickListener(paramOnClickListener);
        }
    }

    public View getBottomDivider() {
        return this.mBottomDivider;
    }

    public View getLeftBtn() {
        return this.mLeftBtn;
    }

    public View getRightBtn() {
        return this.mRightBtn;
    }

    public TextView getRightTipsTV() {
        return this.mRightTipsTV;
    }

    public View getRootContent() {
        return this.mRootView;
    }

    public View getTitleTV() {
        return this.mTitle;
    }

    public void hiddenLeftButton(boolean paramBoolean) {
        hidden(this.mLeftBtn, paramBoolean);
    }

    public void hiddenRightButton(boolean paramBoolean) {
        hidden(this.mRightBtn, paramBoolean);
    }

    public void hiddenTitle(boolean paramBoolean) {
        hidden(this.mTitle, paramBoolean);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);

        this.mRootView = findViewById(R.id.title_bar_root);
        this.mBottomDivider = findViewById(R.id.title_bar_divider);
        this.mLeftBtn = findViewById(R.id.title_bar_imageView_left_button);
        this.mLeftCloseBtn = findViewById(R.id.title_bar_imageView_left_close_button);
        this.mLeftBtnContainer = findViewById(R.id.title_bar_container_view_left_btn);
        this.mTitle = findViewById(R.id.title_bar_textView_title);
        this.mTitleContainer = findViewById(R.id.title_bar_container_view_title);
        this.mRightBtn = findViewById(R.id.title_bar_imageView_right_button);
        this.mRightTipsTV = ((TextView) findViewById(R.id.right_tips_tv));
        this.mRightTipsTV.setTextColor(titlebarRightButtonColor);
        this.mRightBtnContainer = findViewById(R.id.title_bar_container_view_right_btn);
        if ((this.mTitle instanceof TextView))
            ((TextView) this.mTitle).setTextColor(this.titleColorValue);
        // A drawable resource wins over the colour. The colour is used only when
        // titlebar_background_src is unset.
        if(titlebarBackgroundRes != -1)
            this.mRootView.setBackgroundResource(this.titlebarBackgroundRes);
        else
            this.mRootView.setBackgroundColor(this.titlebarBackgroundValue);
        if ((this.mLeftBtn instanceof ImageView))
            ((ImageView) this.mLeftBtn).setImageResource(this.titlebarBackIconRes);
        this.mBottomDivider.setVisibility(titlebarShowDivider ? View.VISIBLE : View.GONE);
        initDefaultLeftButton();
    }

    // 默认是返回上一页面
    public void initDefaultLeftButton() {
        this.mLeftBtnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mLeftBtn is read at click time, so this still works after updateLeftButton(View,
                // ...) swaps the view.
                Context context = mLeftBtn.getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        this.mLeftCloseBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = mLeftBtn.getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // The close button starts hidden. updateLeftCloseButtonVisibility shows it.
        this.mLeftCloseBtn.setVisibility(View.GONE);
    }

    public void setRightBtnMargin(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Needs the right button's parent to be a LinearLayout, otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.mRightBtn.getLayoutParams();
        localLayoutParams.leftMargin = paramInt1;
        localLayoutParams.topMargin = paramInt2;
        localLayoutParams.rightMargin = paramInt3;
        localLayoutParams.bottomMargin = paramInt4;
        this.mRightBtn.setLayoutParams(localLayoutParams);
    }

    public void setRightBtnSize(int paramInt1, int paramInt2) {
        ViewGroup.LayoutParams localLayoutParams = this.mRightBtn.getLayoutParams();
        localLayoutParams.width = paramInt1;
        localLayoutParams.height = paramInt2;
        this.mRightBtn.setLayoutParams(localLayoutParams);
    }

    /**
     * The tips text becomes visible on every call, even for null or empty text.
     */
    public void setRightTips(String paramString) {
        this.mRightTipsTV.setText(paramString);
        this.mRightTipsTV.setVisibility(View.VISIBLE);
    }

    public void setRightTipsMargin(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // Needs the tips view's parent to be a LinearLayout, as above.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.mRightTipsTV.getLayoutParams();
        localLayoutParams.leftMargin = paramInt1;
        localLayoutParams.topMargin = paramInt2;
        localLayoutParams.rightMargin = paramInt3;
        localLayoutParams.bottomMargin = paramInt4;
        this.mRightTipsTV.setLayoutParams(localLayoutParams);
    }

    public void showDivider(boolean paramBoolean) {
        if (paramBoolean) {
            findViewById(R.id.title_bar_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_bar_divider).setVisibility(View.GONE);
        }
    }

    public void updateLeftButton(int paramInt, OnClickListener paramOnClickListener) {
        updateImageView((ImageView) this.mLeftBtn, paramInt, this.mLeftBtnContainer, paramOnClickListener);
    }

    public void updateLeftCloseButtonVisibility(boolean show) {
        if (this.mLeftCloseBtn != null) {
            this.mLeftCloseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void updateRightButton(int paramInt, OnClickListener paramOnClickListener) {
        updateImageView((ImageView) this.mRightBtn, paramInt, this.mRightBtnContainer, paramOnClickListener);
    }

    public void updateTitle(int paramInt) {
        updateTitle(paramInt, null);
    }

    /**
     * Only the click listener changes; the current image stays. Nothing happens if mLeftBtn is
     * null.
     */
    public void updateLeftButton(OnClickListener paramOnClickListener) {
        updateImageView(this.mLeftBtn, this.mLeftBtnContainer, paramOnClickListener);
    }

    public void updateRightButton(Drawable paramDrawable, OnClickListener paramOnClickListener) {
        updateImageView((ImageView) this.mRightBtn, paramDrawable, this.mRightBtnContainer, paramOnClickListener);
    }

    /**
     * A null string leaves the title as it was. After updateTitle(View, ...) installs a
     * non-TextView, this cast throws.
     */
    public void updateTitle(String paramString) {
        TextView localTextView = (TextView) this.mTitle;
        if ((paramString != null) && (localTextView != null))
            localTextView.setText(paramString);
    }

    /**
     * Whatever was in the left container, including the default back view, is removed. From then
     * on mLeftBtn refers to paramView.
     */
    public void updateLeftButton(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        LinearLayout localLinearLayout;
        if (this.mLeftBtnContainer != null) {
            ViewGroup.LayoutParams localLayoutParams = this.mRightBtn.getLayoutParams();
            // Only width and height carry over: the ViewGroup.LayoutParams copy constructor keeps
            // no margins or gravity.
            localLayoutParams = new ViewGroup.LayoutParams(localLayoutParams);
            localLayoutParams.width = paramLayoutParams.width;
            localLayoutParams.height = paramLayoutParams.height;
            localLinearLayout = (LinearLayout) this.mLeftBtnContainer;
            localLinearLayout.removeAllViews();
            localLinearLayout.addView(paramView, localLayoutParams);
            this.mLeftBtn = paramView;
        }
    }

    /**
     * Shows the tips text and sets the icon, both in the right slot. The listener goes on the
     * right container.
     */
    public void updateRightButton(String tips, int paramInt, OnClickListener paramOnClickListener) {
        setRightTips(tips);
        updateRightButton(paramInt, paramOnClickListener);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CustomizeTitleBarStyle);
    }

    public NavBarView(Context context) {
        this(context, null);
    }

    private void updateImageView(ImageView imageview, Drawable drawable, View paramView, OnClickListener paramOnClickListener) {
        if (imageview != null) {
            imageview.setImageDrawable(drawable);
            imageview.setScaleType(ImageView.ScaleType.CENTER);
            paramView.setOnClickListener(paramOnClickListener);
        }
    }

    /**
     * A null listener clears any earlier click handling on the title.
     */
    public void updateTitle(int paramInt, OnClickListener paramOnClickListener) {
        TextView localTextView = (TextView) this.mTitle;
        if (localTextView != null) {
            localTextView.setText(paramInt);
            localTextView.setOnClickListener(paramOnClickListener);
        }
    }

    public void updateRightButton(String tips, Drawable drawable, OnClickListener paramOnClickListener) {
        setRightTips(tips);
        updateRightButton(drawable, paramOnClickListener);
    }

    private void updateImageView(View paramImageView, View paramView, OnClickListener paramOnClickListener) {
        if (paramImageView != null) {
            paramView.setOnClickListener(paramOnClickListener);
        }
    }

    /**
     * Replaces everything in the right container; mRightBtn then refers to paramView. Only width
     * and height from paramLayoutParams are used.
     */
    public void updateRightButton(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        if (this.mRightBtnContainer != null) {
            ViewGroup.LayoutParams localLayoutParams = this.mRightBtn.getLayoutParams();
            localLayoutParams = new ViewGroup.LayoutParams(localLayoutParams);
            localLayoutParams.width = paramLayoutParams.width;
            localLayoutParams.height = paramLayoutParams.height;
            LinearLayout localLinearLayout = (LinearLayout) this.mRightBtnContainer;
            localLinearLayout.removeAllViews();
            localLinearLayout.addView(paramView, localLayoutParams);
            this.mRightBtn = paramView;
        }
    }

    /**
     * Requires both the container and the current title. Afterwards the String and int updateTitle
     * overloads cast mTitle to TextView.
     */
    public void updateTitle(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        LinearLayout localLinearLayout;
        if ((this.mTitleContainer != null) && (this.mTitle != null)) {
            ViewGroup.LayoutParams localLayoutParams = this.mTitle.getLayoutParams();
            localLayoutParams = new ViewGroup.LayoutParams(localLayoutParams);
            localLayoutParams.width = paramLayoutParams.width;
            localLayoutParams.height = paramLayoutParams.height;
            localLinearLayout = (LinearLayout) this.mTitleContainer;
            localLinearLayout.removeAllViews();
            localLinearLayout.addView(paramView, localLayoutParams);
            this.mTitle = paramView;
        }
    }
}
