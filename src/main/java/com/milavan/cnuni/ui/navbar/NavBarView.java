/*
 * Builds a title bar by inflating R.layout.title_bar into this RelativeLayout: a left button
 * container, a title container, a right button container with a tips text, and a bottom divider.
 * The constructor first reads colors, the back icon, the background and the divider flag from
 * styled attributes into fields. It then calls init, which inflates the layout and applies those
 * fields, so they must be set before init runs. By default a click on the left container or on the
 * close button finishes the hosting Activity. The View-replacing update methods repoint mLeftBtn,
 * mRightBtn or mTitle, so later calls act on the new view.
 */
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
    /**
     * Background drawable resource id, or -1 when no style sets titlebar_background_src; init then
     * falls back to titlebarBackgroundValue.
     */
    private int titlebarBackgroundRes;
    private int titlebarBackgroundValue;
    private boolean titlebarShowDivider;
    private int titlebarRightButtonColor;

    @SuppressLint("NewApi")
    public NavBarView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each value comes from attrs first, then the theme attribute defStyleAttr, then
        // TilteBarWhiteStyle; a getter's second argument is used only when none of these sets the
        // attribute.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CustomTitleBar, defStyleAttr,
                R.style.TilteBarWhiteStyle);
        this.titleColorValue = typedArray.getColor(
                R.styleable.CustomTitleBar_title_color, getResources()
                        .getColor(R.color.white));
        this.titlebarBackIconRes = typedArray.getResourceId(
                R.styleable.CustomTitleBar_titlebar_back_icon,
                R.drawable.icon_back_selector);

        this.titlebarBackgroundRes = typedArray.getResourceId(
                R.styleable.CustomTitleBar_titlebar_background_src, -1);
        this.titlebarBackgroundValue = typedArray.getColor(
                R.styleable.CustomTitleBar_titlebar_background,
                getResources().getColor(R.color.title_blue2));
        this.titlebarShowDivider = typedArray.getBoolean(
                R.styleable.CustomTitleBar_titlebar_show_divider, false);
        this.titlebarRightButtonColor = typedArray.getColor(
                R.styleable.CustomTitleBar_titlebar_right_button_color,
                getResources().getColor(R.color.white));
        // The array can be recycled here because init reads only the copied field values.
        typedArray.recycle();
        init(context);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view gives up its space. When the view sits
     * directly in the left container, the container's listener is also cleared, because the
     * container takes the back click. Showing the view again does not restore that listener.
     */
    private void hidden(View view, final boolean hide) {
        if (view != null) {
            if (hide) {
                view.setVisibility(View.GONE);
                if (view.getParent() == this.mLeftBtnContainer)
                    this.mLeftBtnContainer.setOnClickListener(null);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener goes on the container, not the image, so the whole container area is clickable.
     * A null imageView leaves both the image and the listener unchanged.
     */
    private void updateImageView(ImageView imageView, int resId,
                                 View container, OnClickListener listener) {
        if (imageView != null) {
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            container.setOnClickListener(listener);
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

    /**
     * Acts on whatever mLeftBtn refers to now, which after updateLeftButton(View, ...) is the view
     * passed there.
     */
    public void hiddenLeftButton(boolean hide) {
        hidden(this.mLeftBtn, hide);
    }

    public void hiddenRightButton(boolean hide) {
        hidden(this.mRightBtn, hide);
    }

    public void hiddenTitle(boolean hide) {
        hidden(this.mTitle, hide);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);

        // Every id must exist in title_bar: mRightTipsTV, mRootView, mBottomDivider and
        // mLeftCloseBtn are used below without null checks.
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
        // mTitle is typed as View, so the color applies only when the layout supplies a TextView.
        if ((this.mTitle instanceof TextView))
            ((TextView) this.mTitle).setTextColor(this.titleColorValue);
        // With no titlebar_background_src the id stays -1, so the root gets the plain color, which
        // is title_blue2 unless a style sets titlebar_background.
        if(titlebarBackgroundRes != -1)
            this.mRootView.setBackgroundResource(this.titlebarBackgroundRes);
        else
            this.mRootView.setBackgroundColor(this.titlebarBackgroundValue);
        if ((this.mLeftBtn instanceof ImageView))
            ((ImageView) this.mLeftBtn).setImageResource(this.titlebarBackIconRes);
        this.mBottomDivider.setVisibility(titlebarShowDivider ? View.VISIBLE : View.GONE);
        // Runs last because its listeners use mLeftBtn, mLeftBtnContainer and mLeftCloseBtn, which
        // the lookups above must fill first.
        initDefaultLeftButton();
    }

    // 默认是返回上一页面
    public void initDefaultLeftButton() {
        // The context is taken from mLeftBtn; finish is called only when that context is an
        // Activity, so in any other context a click does nothing.
        this.mLeftBtnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The close button starts hidden and appears only through
        // updateLeftCloseButtonVisibility(true).
        this.mLeftCloseBtn.setVisibility(View.GONE);
    }

    public void setRightBtnMargin(int left, int top, int right, int bottom) {
        // The cast requires mRightBtn's params to be LinearLayout.LayoutParams, which holds while
        // the button sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mRightBtn.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        this.mRightBtn.setLayoutParams(params);
    }

    public void setRightBtnSize(int width, int height) {
        ViewGroup.LayoutParams params = this.mRightBtn.getLayoutParams();
        params.width = width;
        params.height = height;
        this.mRightBtn.setLayoutParams(params);
    }

    /**
     * The tips text becomes visible on every call, and nothing in this class hides it again.
     */
    public void setRightTips(String tips) {
        this.mRightTipsTV.setText(tips);
        this.mRightTipsTV.setVisibility(View.VISIBLE);
    }

    public void setRightTipsMargin(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mRightTipsTV.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        this.mRightTipsTV.setLayoutParams(params);
    }

    /**
     * Looks the divider up by id each time, which reaches the same view as mBottomDivider.
     */
    public void showDivider(boolean show) {
        if (show) {
            findViewById(R.id.title_bar_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_bar_divider).setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires mLeftBtn to still be an ImageView; after updateLeftButton(View, ...) with
     * another view type it throws ClassCastException.
     */
    public void updateLeftButton(int resId, OnClickListener listener) {
        updateImageView((ImageView) this.mLeftBtn, resId, this.mLeftBtnContainer, listener);
    }

    public void updateLeftCloseButtonVisibility(boolean show) {
        if (this.mLeftCloseBtn != null) {
            this.mLeftCloseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void updateRightButton(int resId, OnClickListener listener) {
        updateImageView((ImageView) this.mRightBtn, resId, this.mRightBtnContainer, listener);
    }

    /**
     * Passing null as the listener clears any click handler set on the title.
     */
    public void updateTitle(int resId) {
        updateTitle(resId, null);
    }

    /**
     * Only the click listener changes; the current image stays. Nothing happens if mLeftBtn is
     * null.
     */
    public void updateLeftButton(OnClickListener listener) {
        // Resolves to the three-argument private overload, which sets only the container listener.
        updateImageView(this.mLeftBtn, this.mLeftBtnContainer, listener);
    }

    public void updateRightButton(Drawable drawable, OnClickListener listener) {
        updateImageView((ImageView) this.mRightBtn, drawable, this.mRightBtnContainer, listener);
    }

    /**
     * A null title leaves the text unchanged. The cast throws if updateTitle(View, ...) has
     * replaced mTitle with a view that is not a TextView.
     */
    public void updateTitle(String title) {
        TextView titleView = (TextView) this.mTitle;
        if ((title != null) && (titleView != null))
            titleView.setText(title);
    }

    /**
     * Whatever was in the left container, including the default back view, is removed. From then
     * on mLeftBtn refers to view.
     */
    public void updateLeftButton(View view, ViewGroup.LayoutParams layoutParams) {
        LinearLayout container;
        if (this.mLeftBtnContainer != null) {
            ViewGroup.LayoutParams params = this.mRightBtn.getLayoutParams();
            // The copy leaves the existing params object untouched; only width and height come
            // from layoutParams, so margins passed in are dropped.
            params = new ViewGroup.LayoutParams(params);
            params.width = layoutParams.width;
            params.height = layoutParams.height;
            container = (LinearLayout) this.mLeftBtnContainer;
            container.removeAllViews();
            container.addView(view, params);
            // From here hiddenLeftButton and updateLeftButton(listener) act on the new view.
            this.mLeftBtn = view;
        }
    }

    /**
     * Shows the tips first, then sets the image and the container listener.
     */
    public void updateRightButton(String tips, int resId, OnClickListener listener) {
        setRightTips(tips);
        updateRightButton(resId, listener);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CustomizeTitleBarStyle);
    }

    public NavBarView(Context context) {
        this(context, null);
    }

    /**
     * Same as the resId overload but takes a Drawable; a null drawable clears the image.
     */
    private void updateImageView(ImageView imageview, Drawable drawable, View container, OnClickListener listener) {
        if (imageview != null) {
            imageview.setImageDrawable(drawable);
            imageview.setScaleType(ImageView.ScaleType.CENTER);
            container.setOnClickListener(listener);
        }
    }

    /**
     * resId must name a string resource, because TextView.setText(int) loads a string.
     */
    public void updateTitle(int resId, OnClickListener listener) {
        TextView titleView = (TextView) this.mTitle;
        if (titleView != null) {
            titleView.setText(resId);
            titleView.setOnClickListener(listener);
        }
    }

    public void updateRightButton(String tips, Drawable drawable, OnClickListener listener) {
        setRightTips(tips);
        updateRightButton(drawable, listener);
    }

    /**
     * Used only to change the listener, so it needs no ImageView cast and works after mLeftBtn is
     * replaced by any view.
     */
    private void updateImageView(View imageView, View container, OnClickListener listener) {
        if (imageView != null) {
            container.setOnClickListener(listener);
        }
    }

    /**
     * Replaces everything in the right container; mRightBtn then refers to view. Only width
     * and height from layoutParams are used.
     */
    public void updateRightButton(View view, ViewGroup.LayoutParams layoutParams) {
        // Only the container is checked, but mRightBtn must be non-null because its params are
        // read next.
        if (this.mRightBtnContainer != null) {
            ViewGroup.LayoutParams params = this.mRightBtn.getLayoutParams();
            params = new ViewGroup.LayoutParams(params);
            params.width = layoutParams.width;
            params.height = layoutParams.height;
            LinearLayout container = (LinearLayout) this.mRightBtnContainer;
            container.removeAllViews();
            container.addView(view, params);
            this.mRightBtn = view;
        }
    }

    /**
     * Needs both the container and the current title, because the new params start as a copy of
     * mTitle's params.
     */
    public void updateTitle(View view, ViewGroup.LayoutParams layoutParams) {
        LinearLayout container;
        if ((this.mTitleContainer != null) && (this.mTitle != null)) {
            ViewGroup.LayoutParams params = this.mTitle.getLayoutParams();
            params = new ViewGroup.LayoutParams(params);
            params.width = layoutParams.width;
            params.height = layoutParams.height;
            container = (LinearLayout) this.mTitleContainer;
            container.removeAllViews();
            container.addView(view, params);
            // After this, updateTitle(String) and updateTitle(int, ...) cast mTitle to TextView,
            // so they work only if the new view is one.
            this.mTitle = view;
        }
    }
}
