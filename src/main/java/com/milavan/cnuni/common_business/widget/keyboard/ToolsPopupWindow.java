/*
 * Popup bar of seven shortcut buttons, shown across the bottom of an activity above the custom
 * keyboard. Each button click is mapped by its view id to one fixed shortcut string, which goes to
 * the OnShortCutClickListener. pop lifts the bar by the system navigation bar height. The static
 * helpers find that height by scanning the decor view for the navigation bar background child and
 * then reading the platform dimension.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.station.common_business.R;

public class ToolsPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Resource entry name of the decor view child whose presence means a navigation bar is on
     * screen.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * Shortcut strings handed to the listener, one for each button in the popup layout.
     */
    public static final String SHORT_CUT_YT = "YT";
    public static final String SHORT_CUT_JT = "JT";
    public static final String SHORT_CUT_JD = "JD";
    public static final String SHORT_CUT_SF = "SF";
    public static final String SHORT_CUT_JDV = "JDV";
    public static final String SHORT_CUT_DPK = "DPK";
    public static final String SHORT_CUT_JDA = "JDA";
    public Activity mActivity;
    private final TextView mTvYT;
    private final TextView mTvJT;
    private final TextView mTvJD;
    private final TextView mTvSF;
    private final TextView mTvJDV;
    private final TextView mTvDPK;
    private final TextView mTvJDA;


    public interface OnShortCutClickListener {
        void onClick(String shortCut);
    }

    /**
     * Stays null until set; button clicks then do nothing.
     */
    private OnShortCutClickListener mOnShortCutClickListener;

    public void setOnShortCutClickListener(OnShortCutClickListener onShortCutClickListener) {
        this.mOnShortCutClickListener = onShortCutClickListener;
    }

    public ToolsPopupWindow(Activity activity) {
        super();
        this.mActivity = activity;
        final View contentView = activity.getLayoutInflater().inflate(R.layout.popup_keyborad_tools, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touchable but not focusable, so the EditText being typed into keeps its focus while the
        // bar is shown.
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(false);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setContentView(contentView);
        mTvYT = contentView.findViewById(R.id.tv_shortcut_yt);
        mTvJT = contentView.findViewById(R.id.tv_shortcut_jt);
        mTvJD = contentView.findViewById(R.id.tv_shortcut_jd);
        mTvSF = contentView.findViewById(R.id.tv_shortcut_sf);
        mTvJDV = contentView.findViewById(R.id.tv_shortcut_jdv);
        mTvDPK = contentView.findViewById(R.id.tv_shortcut_dpk);
        mTvJDA = contentView.findViewById(R.id.tv_shortcut_jda);
        mTvYT.setOnClickListener(this);
        mTvJT.setOnClickListener(this);
        mTvJD.setOnClickListener(this);
        mTvSF.setOnClickListener(this);
        mTvJDV.setOnClickListener(this);
        mTvDPK.setOnClickListener(this);
        mTvJDA.setOnClickListener(this);
    }


    /**
     * Returns 0 when no navigation bar is found. If the lookup throws, it falls back to 36 dp
     * converted to pixels.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        if (isNavigationBarExist(activity)) {
            try {
                Resources resources = activity.getResources();
                int resourceId = 0;
                // Looks up the platform's own dimension; an id of 0 means it was not found, and
                // the height stays 0.
                resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                navigationBarHeight = DisplayUtil.dip2px(activity, 36);
            }
        }
        return navigationBarHeight;
    }

    /**
     * Scans the direct children of the decor view for one whose resource entry name is the
     * navigation bar background. A null decor view or no match gives false.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // -1 is View.NO_ID; views without an id have no entry name to look up, so they are
                // skipped.
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if (NAVIGATION.equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public void hide() {
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // Only the seven shortcut button ids are handled; clicks on any other view are ignored.
        if (mOnShortCutClickListener != null) {
            if (v.getId() == R.id.tv_shortcut_yt) {
                mOnShortCutClickListener.onClick(SHORT_CUT_YT);

            } else if (v.getId() == R.id.tv_shortcut_jt) {
                mOnShortCutClickListener.onClick(SHORT_CUT_JT);

            } else if (v.getId() == R.id.tv_shortcut_jd) {
                mOnShortCutClickListener.onClick(SHORT_CUT_JD);

            } else if (v.getId() == R.id.tv_shortcut_sf) {
                mOnShortCutClickListener.onClick(SHORT_CUT_SF);

            } else if (v.getId() == R.id.tv_shortcut_jdv) {
                mOnShortCutClickListener.onClick(SHORT_CUT_JDV);

            } else if (v.getId() == R.id.tv_shortcut_dpk) {
                mOnShortCutClickListener.onClick(SHORT_CUT_DPK);

            } else if (v.getId() == R.id.tv_shortcut_jda) {
                mOnShortCutClickListener.onClick(SHORT_CUT_JDA);
            }
        }
    }

    /**
     * With Gravity.BOTTOM, y is the distance up from the bottom of the root's window. For example,
     * a 600 px keyboard plus a 126 px navigation bar gives 726. Nothing is shown while the
     * activity is finishing, so no window is attached to an activity that is closing.
     */
    public void pop(View root, int x, int y) {
        y += getNavigationBarHeight(mActivity);
        if (!mActivity.isFinishing()) {
            showAtLocation(root, Gravity.BOTTOM, x, y);
        }
    }


}
