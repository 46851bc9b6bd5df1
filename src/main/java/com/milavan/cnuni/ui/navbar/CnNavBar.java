/*
 * Builds a title bar by inflating a layout that holds back, close, title and three right-side text
 * views, finding them once at construction and exposing setters for their text, color, visibility,
 * icon and click handler. Clicks on the back, close, second-right and far-right views go through
 * onClick to a single OnTitlebarListener, unless a setter's own listener has replaced the bar as
 * that view's handler. Icons come either from a drawable resource, applied at once, or from a path
 * fetched by a download thread and applied once a usable bitmap arrives. Color strings fall back
 * to a default through parseColor, and a string background color is copied onto the status bar.
 */
package com.milavan.cnuni.ui.navbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.toolkit.image.DownloadImageThread;
import com.milavan.station.foundation.R;

public class CnNavBar extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "CnNavBar";

    /**
     * Fallback used by parseColor whenever a color string is empty or cannot be parsed.
     */
    private static final String DEFAULT_TEXT_COLOR = "#333333";
    
    /**
     * Child views assigned in initView; findViewById returns null for any id missing from the
     * layout, which the null checks in the visibility setters tolerate.
     */
    private TextView mTvBack;
    
    private TextView mTvClose;
    
    private TextView mTvTitle;
    
    private TextView mTvSecondRight;
    
    /**
     * A CheckedTextView, so setFarRightChecked can switch its checked state.
     */
    private CheckedTextView mTvFarRight;

    private TextView mTvFarFarRight;
    
    /**
     * Target of onClick; while it is null, clicks on the registered views do nothing.
     */
    private OnTitlebarListener mOnTitlebarListener;

    /**
     * Created on the first status bar color change and reused for every later one.
     */
    private StatusBarUtils mStatusBarUtils;

    /**
     * Each constructor runs initView after super, so the child views exist before any setter can
     * be called.
     */
    public CnNavBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CnNavBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
        initView(context);
    }

    public CnNavBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        initView(context);
    }



    /**
     * Converts dp to whole pixels, rounding to nearest by adding 0.5 before truncating; at density
     * 2.625, 4 dp gives 10.5 + 0.5 = 11.0, so 11 px.
     */
    private static int dip2px(@NonNull Context context, float dipValue) {
        //Resources提供应用程序资源的访问机制,包括外部资源,字符串,颜色等
        Resources resources =context.getResources();
        //DisplayMetrics类提供了关于显示的一般信息，这些信息包括屏幕尺寸，密度，和字体缩放;
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();
        return (int) (dipValue * displayMetrics.density + 0.5f);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views directly into the bar, so the
        // findViewById lookups below search this view.
        FrameLayout.inflate(context, R.layout.station_base_view_station_titlebar, this);
        mTvBack = (TextView) findViewById(R.id.tv_titlebar_back);
        mTvClose = (TextView) findViewById(R.id.tv_titlebar_close);
        mTvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        mTvSecondRight = (TextView) findViewById(R.id.tv_titlebar_second_right);
        mTvFarRight = (CheckedTextView) findViewById(R.id.tv_titlebar_far_right);
        mTvFarFarRight = (TextView) findViewById(R.id.tv_titlebar_far_far_right);

        // Must come after the lookups, since it calls setOnClickListener on the fields just
        // assigned.
        registerListener();

        // The default shadow is 4 dp, turned into pixels because setShadow passes its value
        // straight to setElevation.
        int defaultShadowWidth = dip2px(context, 4);
        setShadow(defaultShadowWidth);
    }

    /**
     * The far-far-right view is not registered here, so its clicks reach only a listener handed to
     * setFarFarRightImgUrl.
     */
    private void registerListener() {
        mTvBack.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mTvSecondRight.setOnClickListener(this);
        mTvFarRight.setOnClickListener(this);
    }
    
    /**
     * One callback per view registered in registerListener; a view stops reporting here once a
     * setter gives it its own listener.
     */
    public interface OnTitlebarListener {
        void onClose(View view);

        void onBack(View view);

        void onFarRight(View view);

        void onSecondRight(View view);
    }

    /**
     * Fetches the image for the path on a DownloadImageThread and applies it through the drawable
     * overload when the success callback fires; failures are ignored, so the view keeps its
     * current icon.
     */
    private void setBitmapToView(DisplayConfig.PathInfo path, final TextView textView, final int position) {
        final Activity activity = (Activity) getContext();

        new DownloadImageThread(activity,
                path, new DownloadImageThread.OnDownloadSuccess() {
            @Override
            public void success(Bitmap bitmap) {
                // Null or recycled bitmaps are skipped, since a BitmapDrawable cannot draw a
                // recycled bitmap.
                if(bitmap != null && !bitmap.isRecycled()) {
                    try {
                        BitmapDrawable result = new BitmapDrawable(getResources(), bitmap);
                        setBitmapToView(result, textView, position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String message) {
                // ignore fail.
            }
        }).start();
    }

    // position: 0 = left, 1 = top, 2 = right, 3 = bottom
    private void setBitmapToView(@Nullable Drawable drawable, @NonNull TextView textView, int position) {
        // Each case sets all four compound drawables, so placing an icon on one side clears any
        // icon on the others; a position outside 0 to 3 leaves the drawables untouched.
        switch (position) {
            case 0: {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            }
            case 1: {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
            case 2: {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            }
            case 3: {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            }
            default: {
                break;
            }
        }
        // Applied even when the position is unknown; the value is in pixels.
        textView.setCompoundDrawablePadding(1);
    }

    /**
     * The cast and the status bar call sit inside a try, so a context that is not an Activity only
     * prints a stack trace and the status bar is left unchanged.
     */
    private void setStatusBarColor(int color) {
        if(mStatusBarUtils == null) {
            mStatusBarUtils = new StatusBarUtils();
        }

        try {
            Activity activity = (Activity) getContext();
            mStatusBarUtils.addOrSetStatusViewWithColor(activity, color);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same view as getTvTitle; both getters return the title field.
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * Chooses the callback by the clicked view's id, so only the four views registered in
     * registerListener can reach the listener.
     */
    @Override
    public void onClick(View view) {
        if(mOnTitlebarListener != null) {
            int id = view.getId();
            if (id == R.id.tv_titlebar_back) {
                mOnTitlebarListener.onBack(view);
            } else if (id == R.id.tv_titlebar_close) {
                mOnTitlebarListener.onClose(view);
            } else if (id == R.id.tv_titlebar_second_right) {
                mOnTitlebarListener.onSecondRight(view);
            } else if (id == R.id.tv_titlebar_far_right) {
                mOnTitlebarListener.onFarRight(view);
            }
        }
    }

    /**
     * Returns a color int for a string, using the default when the string is null, empty or
     * rejected by Color.parseColor; for example "#12" throws and yields the default, while
     * "#FF0000" parses directly.
     */
    public int parseColor(String color) {
        int colorRes;
        if(!TextUtils.isEmpty(color)) {
            try {
                colorRes = Color.parseColor(color);
            }catch (Exception e) {
                colorRes = Color.parseColor(DEFAULT_TEXT_COLOR);

                new StringBuilder().append("parseColor error,use default. Original color: ").append(color);
            }
        }else {
            colorRes = Color.parseColor(DEFAULT_TEXT_COLOR);
        }

        return colorRes;
    }

    /**
     * Delegates with no listener, so clicks keep going to onClick.
     */
    public void setBackImgUrl(@NonNull String path) {
        setBackImgUrl(path, null);
    }

    /**
     * An empty path skips the download but the back view is still made visible; a non-null
     * listener replaces the bar as its click handler.
     */
    public void setBackImgUrl(@NonNull String path, @Nullable final View.OnClickListener listener) {
        if(!TextUtils.isEmpty(path)) {
            DisplayConfig.PathInfo pi = new DisplayConfig.PathInfo(path);
            setBitmapToView(pi, mTvBack, 0);
        }

        if(listener != null) {
            mTvBack.setOnClickListener(listener);
        }

        setBackVisibility(true);
    }

    public void setBackImgUrl(@DrawableRes int resId) {
        setBackImgUrl(resId, null);
    }

    /**
     * If getDrawable throws for the id, the exception is caught before the listener or visibility
     * is changed, so the back view stays as it was.
     */
    public void setBackImgUrl(@DrawableRes int resId, @Nullable final View.OnClickListener listener) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

            setBitmapToView(drawable, mTvBack, 0);

            if(listener != null) {
                mTvBack.setOnClickListener(listener);
            }

            setBackVisibility(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the text also makes the back view visible.
     */
    public void setBackText(String text, String textColor){
        mTvBack.setText(text);
        setBackVisibility(true);
        mTvBack.setTextColor(parseColor(textColor));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view gives up its space in the layout.
     */
    public void setBackVisibility(boolean visibility) {
        if (mTvBack != null) {
            mTvBack.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * 修改页面的颜色
     * @param color 颜色字符串
     */
    public void setBackgroundColor(String color) {
        try {
            // Calls View's int overload of setBackgroundColor; an unparseable string throws here,
            // before either the bar or the status bar is changed.
            int intColor = Color.parseColor(color);
            setBackgroundColor(intColor);
            setStatusBarColor(Color.parseColor(color));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the icon on the left, like the back button, and replaces onClick as the handler only
     * when a listener is given.
     */
    public void setCloseImgResId(@DrawableRes int resId, View.OnClickListener listener) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

            setBitmapToView(drawable, mTvClose, 0);

            if(listener != null) {
                mTvClose.setOnClickListener(listener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as setBackImgUrl for paths, except that the close view's visibility is left
     * alone.
     */
    public void setCloseImgUrl(String path, View.OnClickListener listener) {
        if(!TextUtils.isEmpty(path)) {
            DisplayConfig.PathInfo pi = new DisplayConfig.PathInfo(path);
            setBitmapToView(pi, mTvClose, 0);
        }

        if(listener != null) {
            mTvClose.setOnClickListener(listener);
        }
    }

    /**
     * Text color goes through parseColor, so a bad color string falls back to the default.
     */
    public void setCloseText(String txt, String color){
        mTvClose.setText(txt);
        mTvClose.setTextColor(parseColor(color));
    }


    public void setCloseVisibility(boolean visibility) {
        if (mTvClose != null) {
            mTvClose.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Despite the name, this takes a drawable resource id; position picks the side as in the
     * drawable overload of setBitmapToView.
     */
    public void setFarFarRightImgUrl(@DrawableRes int resId, int position, View.OnClickListener listener) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

            setBitmapToView(drawable, mTvFarFarRight, position);

            if(listener != null) {
                mTvFarFarRight.setOnClickListener(listener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setFarFarRightVisibility(boolean visibility) {
        if (mTvFarFarRight != null) {
            mTvFarFarRight.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Changes only the checked state, which a state-list drawable or color on this view can
     * follow.
     */
    public void setFarRightChecked(boolean checkStatus){

        if (mTvFarRight != null){
            mTvFarRight.setChecked(checkStatus);
        }
    }


    public void setFarRightImgResId(@DrawableRes int resId, int position, View.OnClickListener listener) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

            setBitmapToView(drawable, mTvFarRight, position);

            if(listener != null) {
                mTvFarRight.setOnClickListener(listener);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is wrapped and downloaded as given; the listener is set at once, before the image
     * arrives.
     */
    public void setFarRightImgUrl(String path, int position, View.OnClickListener listener) {
        DisplayConfig.PathInfo pi = new DisplayConfig.PathInfo(path);
        setBitmapToView(pi, mTvFarRight, position);
        if(listener != null) {
            mTvFarRight.setOnClickListener(listener);
        }
    }
    /**
     * Sets text and color and, when a listener is given, replaces onClick as the far-right
     * handler.
     */
    public void setFarRightText(String text, String textColor, View.OnClickListener listener) {

        mTvFarRight.setText(text);
        mTvFarRight.setTextColor(parseColor(textColor));

        if(listener != null) {
            mTvFarRight.setOnClickListener(listener);
        }
    }

    /**
     * Like the three-argument form, but the current click handler is kept.
     */
    public void setFarRightImgResId(@DrawableRes int resId, int position) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            setBitmapToView(drawable, mTvFarRight, position);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFarRightText(String text, String textColor) {
        mTvFarRight.setText(text);
        mTvFarRight.setTextColor(parseColor(textColor));
    }

    public void setFarRightVisibility(boolean visibility) {
        if(mTvFarRight != null) {
            mTvFarRight.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off onClick dispatch.
     */
    public void setOnTitlebarListener(OnTitlebarListener onTitlebarListener) {
        mOnTitlebarListener = onTitlebarListener;
    }


    public void setSecondRightImgResId(@DrawableRes int resId, int position, View.OnClickListener listener) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

            setBitmapToView(drawable, mTvSecondRight, position);

            if(listener != null) {
                mTvSecondRight.setOnClickListener(listener);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors thrown while building the path or starting the download are caught, and the listener
     * is then left unchanged.
     */
    public void setSecondRightImgUrl(String path, int position, View.OnClickListener listener) {
        try {
            DisplayConfig.PathInfo pi = new DisplayConfig.PathInfo(path);
            setBitmapToView(pi, mTvSecondRight, position);
            if(listener != null) {
                mTvSecondRight.setOnClickListener(listener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSecondRightText(String text, String textColor) {
        mTvSecondRight.setText(text);
        mTvSecondRight.setTextColor(parseColor(textColor));
    }

    public void setSecondRightVisibility(boolean visibility) {
        if(mTvSecondRight != null) {
            mTvSecondRight.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Elevation exists only from Lollipop on, so on older versions this does nothing; width is in
     * pixels.
     */
    public void setShadow(float width) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setElevation(width);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets text and color together; the color string falls back to the default through parseColor.
     */
    public void setTitle(String title, String color) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setTextColor(parseColor(color));
        }
    }
    public void setTitleColor(String color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(parseColor(color));
        }
    }
    /**
     * Leaves the current title color unchanged.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }


}
