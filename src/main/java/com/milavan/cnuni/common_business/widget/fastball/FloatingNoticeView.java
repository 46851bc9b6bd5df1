/*
 * Shows a bottom notice card in its own application window above an Activity, with category, title
 * and content text and a close icon. The constructor inflates the layout, finds the child views,
 * builds the window parameters, adds the view unless the Activity is finishing, wires clicks and
 * starts hidden. Callers fill the text through the getters and switch visibility with show and
 * hide. The window stays attached until destroy removes it. Title and content clicks go to
 * onClickJump and the close icon goes to onClickClose of the listener.
 */
package com.milavan.cnuni.common_business.widget.fastball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.station.common_business.R;

public class FloatingNoticeView extends FrameLayout {
    private static final String TAG = "FloatingNoticeView";

    private int mDensityDpi;
    private float mDensity;
    private int mHeightPixels;
    private int mWidthPixels;

    private OnFloatingClickListener mOnFloatingClickListener;

    private Activity mActivity;

    private TextView mTvFloatingCategory;
    private TextView mFloatingTitle;
    private TextView mFloatingContent;
    private ImageView mFloatingClose;

    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;

    private String mJumpUrl;
    private String mClickValue;
    private String mCloseValue;

    public interface OnFloatingClickListener {
        void onClickJump(View view);

        void onClickClose(View view);
    }

    /**
     * The child views must be found before registerListener attaches to them. hide runs last, so
     * the card is attached but invisible until show is called.
     */
    public FloatingNoticeView(@NonNull Activity context, boolean needAdjustOtherOffset) {
        super(context);
        this.mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.bottom_flutter, this);
        initView();
        initWindow(context, needAdjustOtherOffset);
        registerListener();
        hide();
    }

    private void initView() {
        mTvFloatingCategory = findViewById(R.id.tv_bottom_floating_category);
        mFloatingTitle = findViewById(R.id.tv_bottom_floating_title);
        mFloatingContent = findViewById(R.id.tv_bottom_floating_content);
        mFloatingClose = findViewById(R.id.iv_bottom_floating_close_icon);
    }

    /**
     * Hides the card, then removes it from the window. Any exception from removal is caught and
     * logged, such as when the view was never added because the Activity was finishing. Clearing
     * mActivity makes a second call skip the removal.
     */
    public void destroy() {
        hide();
        try {
            if (mActivity != null) {
                if (mWindowManager != null) {
                    mWindowManager.removeViewImmediate(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("fastball",TAG, "销毁浮层异常:" + e.getMessage());
        }

        mActivity = null;
    }

    public ImageView getFloatingClose() {
        return mFloatingClose;
    }

    public TextView getFloatingContent() {
        return mFloatingContent;
    }

    public TextView getFloatingTitle() {
        return mFloatingTitle;
    }

    public TextView getTvFloatingCategory() {
        return mTvFloatingCategory;
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void initWindow(Activity context, boolean needAdjustOtherOffset) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mHeightPixels = outMetrics.heightPixels;
        mWidthPixels = outMetrics.widthPixels;
        mDensity = outMetrics.density;
        mDensityDpi = outMetrics.densityDpi;

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        // Not focusable, so key events and the soft keyboard stay with the Activity window
        // underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Width is the screen width minus 24 dp and x is 12 dp, which leaves 12 dp on each side.
        // With gravity BOTTOM, y is measured up from the bottom edge. At density 3 on a 1080 px
        // screen, width is 1008, x is 36 and y is 210 or 48.
        mLayoutParams.width = (int) (mWidthPixels - 24 * mDensity);
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = (int) (12 * mDensity);
        if (needAdjustOtherOffset) {
            mLayoutParams.y = (int) (70 * mDensity);
        } else {
            mLayoutParams.y = (int) (16 * mDensity);
        }
        if(!context.isFinishing()){
            mWindowManager.addView(this, mLayoutParams);
        }
    }

    public void registerListener() {
        // The listener field is read when a click happens, so it may be set after construction,
        // but it must be set before the user can tap.
        mFloatingClose.setOnClickListener(view -> mOnFloatingClickListener.onClickClose(view));
        mFloatingContent.setOnClickListener(view -> mOnFloatingClickListener.onClickJump(view));
        mFloatingTitle.setOnClickListener(view -> mOnFloatingClickListener.onClickJump(view));
    }

    public void setOnFloatingClickListener(OnFloatingClickListener listener) {
        mOnFloatingClickListener = listener;
    }

    public void show() {
        // isShown is true only when this view and every ancestor are visible and attached, so an
        // already visible card returns early.
        if (this.isShown()) {
            return;
        }
        this.setVisibility(View.VISIBLE);
    }

}
