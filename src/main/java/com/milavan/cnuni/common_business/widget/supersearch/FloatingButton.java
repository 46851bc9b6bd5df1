/*
 * A draggable floating button is added straight into the activity's window through WindowManager
 * at construction and kept GONE until show() is called. A tap on the collapsed icon expands a
 * container holding search and help entries, and a countdown runnable collapses it again. A tap on
 * the expanded container is sent to the listener as search or help, depending on where it landed.
 * A drag moves the window with the finger and, on release, snaps it to the right edge. The last
 * position is kept in static fields, so a new instance, for example in another activity, opens
 * where the previous one was left.
 */
package com.milavan.cnuni.common_business.widget.supersearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cnuni.common_business.utils.AppUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.station.common_business.R;

public class FloatingButton extends FrameLayout {

    /**
     * The expanded container collapses once 3000 ms have passed since the tap that opened it;
     * because the runnable checks once a second, this happens about three to four seconds after
     * that tap.
     */
    private static final long INTERVAL = 3 * 1000L;

    /**
     * Edge codes for updateViewPosition(int); autoView() only ever passes RIGHT.
     */
    private final static int LEFT = 0;

    private final static int RIGHT = 1;

    private final static int TOP = 3;

    private final static int BOTTOM = 4;

    /**
     * 记录当前View的位置
     */
    public static int sCurrentPosX = -1;
    /**
     * Both are static, so all instances share them, and -1 means no position has been saved yet;
     * updateViewPosition(int) writes them and the constructor and updateViewPositionManually()
     * read them back.
     */
    public static int sCurrentPosY = -1;

    private final LinearLayout mLlContainer;
    private final int mScreenHeight;
    private final int mScreenWidth;
    /**
     * A size in pixels chosen by dpi() from the density bucket; it is used to centre the window
     * vertically, to place it at the bottom edge and to set the drag threshold.
     */
    private final int mSizeDpi;

    // 屏幕触摸坐标
    private float mRawX;
    /**
     * Set from the raw screen coordinates on every touch event before the action switch, so
     * updateViewPosition() always uses the latest finger position.
     */
    private float mRawY;
    // 按下时，坐标
    private float mTouchStartX;
    private float mTouchStartY;
    // 布局参数
    private final WindowManager.LayoutParams mLayoutParams;
    /**
     * 是否移动了位置
     */
    private boolean mIsScroll;
    private OnButtonClickListener mOnButtonClickListener;
    private final TextView mTvSuperSearch;
    private final TextView mTvSuperHelp;
    private final ImageView mIvSwitch;
    private final WindowManager mWindowManager;
    /**
     * Time of the tap that expanded the container; mRunnableCountdown measures INTERVAL from it.
     */
    private long mLastShowTime;
    /**
     * Polls once a second instead of posting a single INTERVAL delay, re-posting itself until
     * INTERVAL has elapsed and then collapsing the container back to the switch icon.
     */
    private final Runnable mRunnableCountdown = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - mLastShowTime >= INTERVAL) {
                setContainerVisible(false);
                removeCallbacks(mRunnableCountdown);
            } else {
                postDelayed(mRunnableCountdown, 1000);
            }
        }
    };

    public FloatingButton(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.view_float_super_search, this);

        mWindowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        // Example: densityDpi 480 gives 180 and densityDpi 240 gives 96; see dpi().
        mSizeDpi = dpi(metrics.densityDpi);

        // 布局参数
        mLayoutParams = new WindowManager.LayoutParams();
        // 设置type
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 背景透明
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // 设置gravity
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // 不能获得焦点
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // XY的坐标，设置了gravity后，所移动的位置就是相对gravity的位置的偏移量，
        // 所以如果想让窗口处在一个固定位置，即使横竖屏切换也不变，那最好能设置合适的gravity。
        if (sCurrentPosX != -1) {
            mLayoutParams.x = sCurrentPosX;
        } else {
            mLayoutParams.x = mScreenWidth;
        }

        if (sCurrentPosY != -1) {
            mLayoutParams.y = sCurrentPosY;
        } else {
            // Vertical centre of a view of height mSizeDpi, for example (1920 - 96) >> 1 = 912.
            mLayoutParams.y = (mScreenHeight - mSizeDpi) >> 1;
        }

        //把它添加到窗口中
        mWindowManager.addView(this, mLayoutParams);

        // These lookups run after addView, so the view is already attached to the window; the
        // inflated layout must contain all four ids.
        mTvSuperSearch = findViewById(R.id.tv_super_search);
        mTvSuperHelp = findViewById(R.id.tv_super_help);
        mIvSwitch = findViewById(R.id.iv_switch);
        mLlContainer = findViewById(R.id.ll_container);

        // Only in debug mode is the extra entry shown; tapping it opens the mock page and records
        // this activity in RuntimeGlobals.preActivity.
        if (AppUtils.getDebugMode(getContext())) {
            View tvDebugTool = findViewById(R.id.tv_debug_tool);
            tvDebugTool.setVisibility(View.VISIBLE);
            tvDebugTool.setOnClickListener(v -> {
                Nav.from(getContext()).toUri("cnuni://milavan.com/mock");
                RuntimeGlobals.preActivity = activity;
            });
        }

        // The window stays attached but invisible until show(); destroy() is what removes it.
        hide();
    }

    private void autoView() {
        updateViewPosition(RIGHT);
    }

    /**
     * Maps densityDpi to a pixel size: 120 or less and 121 to 160 both give 48, 161 to 320 gives
     * 96, and above 320 gives 180.
     */
    private int dpi(int density) {
        int dpi = 48;
        if (density > 120) {
            if (density > 160) {
                dpi = 96;
                if (density > 240) {
                    if (density > 320) {
                        dpi = 180;
                    }
                }
            }
        }
        return dpi;
    }

    /**
     * 检查（x, y）坐标是否在对应的view的范围内
     * @param x  x坐标
     * @param y  y坐标
     */
    private boolean isInTargetViewClickArea(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates are compared with inclusive edges against the measured size, so the
        // caller must pass raw (screen) coordinates, not view-local ones.
        return x >= location[0] && x <= location[0] + view.getMeasuredWidth()
                && y >= location[1] && y <= location[1] + view.getMeasuredHeight();
    }

    /**
     * The container and the switch icon are always in opposite visibility states; onTouchEvent
     * reads the icon's visibility to tell collapsed from expanded.
     */
    private void setContainerVisible(boolean show) {
        mLlContainer.setVisibility(show ? VISIBLE : GONE);
        mIvSwitch.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * Snaps only the axis named by the code and leaves the other as the drag left it; any other
     * code changes nothing, but the current position is still saved to the statics and reapplied.
     */
    private void updateViewPosition(int position) {
        switch (position) {
            case LEFT:
                mLayoutParams.x = 0;
                break;
            case RIGHT:
                mLayoutParams.x = mScreenWidth;
                break;
            case TOP:
                mLayoutParams.y = 0;
                break;
            case BOTTOM:
                mLayoutParams.y = mScreenHeight - mSizeDpi;
                break;
        }

        sCurrentPosX = mLayoutParams.x;
        sCurrentPosY = mLayoutParams.y;

        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Hides, stops the pending countdown so it cannot touch the view later, then detaches the
     * window synchronously.
     */
    public void destroy() {
        hide();
        removeCallbacks(mRunnableCountdown);
        mWindowManager.removeViewImmediate(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mRawX = event.getRawX();
        mRawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Captured before mIsScroll is reset, so a release that ends a drag never also
                // counts as a click.
                boolean wasScroll = mIsScroll;
                if (mIsScroll) {
                    autoView();
                }
                mIsScroll = false;
                if (!wasScroll && mOnButtonClickListener != null) {
                    // A release within 5 px of the press point on both axes counts as a tap.
                    if (Math.abs(mTouchStartX - event.getX()) < 5
                            && Math.abs(mTouchStartY - event.getY()) < 5) {
                        // Collapsed state: the first tap only expands the container and starts the
                        // countdown and does not call the listener.
                        if (mIvSwitch.getVisibility() == VISIBLE) {
                            setContainerVisible(true);
                            mLastShowTime = System.currentTimeMillis();
                            postDelayed(mRunnableCountdown, 1000);
                        } else {
                            // Any tap outside the search text while expanded, including on the
                            // help text or empty space, is reported as help.
                            if (isInTargetViewClickArea(mTvSuperSearch, event.getRawX(), event.getRawY())) {
                                mOnButtonClickListener.onClickSearch(this);
                            } else {
                                mOnButtonClickListener.onClickHelp(this);
                            }
                        }
                    }
                }
                // Reset so the next gesture's comparisons start from a fresh ACTION_DOWN.
                mTouchStartX = mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every further move follows the finger with no
                // threshold.
                if (mIsScroll) {
                    updateViewPosition();
                    mIsScroll = true;
                } else if (Math.abs(mTouchStartX - event.getX()) > mSizeDpi / 3f
                        || Math.abs(mTouchStartY - event.getY()) > mSizeDpi / 3f) {
                    updateViewPosition();
                    mIsScroll = true;
                }
                break;
        }
        // The result of super decides whether further events of the gesture arrive; the drag and
        // tap logic relies on receiving ACTION_MOVE and ACTION_UP.
        return super.onTouchEvent(event);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    public void show() {
        // isShown() also checks the ancestors, so an already visible button is left alone.
        if (isShown()) {
            return;
        }
        setVisibility(VISIBLE);
    }

    /**
     * Reapplies the shared saved position; when unset, x falls back to the right edge and y to the
     * vertical centre.
     */
    public void updateViewPositionManually() {
        if (sCurrentPosX != -1) {
            mLayoutParams.x = sCurrentPosX;
        } else {
            mLayoutParams.x = mScreenWidth;
        }

        if (sCurrentPosY != -1) {
            mLayoutParams.y = sCurrentPosY;
        } else {
            mLayoutParams.y = (mScreenHeight - mSizeDpi) >> 1;
        }

        // Unlike updateViewPosition(int), this only reads the saved position and never writes the
        // statics.
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Puts the window's top-left corner so the finger stays at the same offset inside the view
     * where it first touched. Example: rawY 800, touch offset 20 and screen height 1920 give y =
     * 800 - 20 - 76 = 704, since 1920 / 25 = 76 in integer division.
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        mLayoutParams.x = (int) (mRawX - mTouchStartX);
        // 减去屏幕高度的1/25作为状态栏偏移
        mLayoutParams.y = (int) (mRawY - mTouchStartY - mScreenHeight / 25);
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * Receives only taps made while the container is expanded; the argument is this
     * FloatingButton.
     */
    public interface OnButtonClickListener {
        void onClickSearch(View view);
        void onClickHelp(View view);
    }
}
