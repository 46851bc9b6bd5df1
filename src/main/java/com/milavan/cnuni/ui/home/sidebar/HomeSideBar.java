/*
 * Builds a left-hand menu shown in a SidebarPopupWindow over the parent Activity. init must
 * succeed first: it inflates the sidebar layout once, finds the main and bottom row containers,
 * the tip text and the logo, and creates the popup at 70% of screen width with dimming enabled.
 * setMenuList and setBottomMenuList then rebuild their container's rows from MenuItem data, each
 * row forwarding debounced clicks to its item's own listener. show displays the popup on the UI
 * thread and hide dismisses it; the setters do nothing before init.
 */
package com.milavan.cnuni.ui.home.sidebar;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.station.foundation.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSideBar {

    private static final String MODULE = "HomeBlock";

    private final String TAG="HomeSideBar";

    public interface OnItemClick {
        void onItemClick(MenuItem menuItem);
    }

    /**
     * 主菜单列表
     */
    private List<MenuItem> mMainMenuList;

    /**
     * 底部菜单列表
     */
    private List<MenuItem> mBottomMenuList;

    /**
     * 父 Activity
     */
    public Activity mParentActivity;

    /**
     * 主菜单block
     */
    private LinearLayout llMainMenuList;

    /**
     * 底部菜单block
     */
    private LinearLayout llBottomMenuList;

    private ImageView ivLogoImage;

    /**
     * popup window
     */
    private SidebarPopupWindow mPopupWindow;

    public OnItemClick mItemClickListener;

    public boolean showMask;

    private TextView tvMainTip;

    /**
     * Set only by init; every setter checks it, and once true a repeated init keeps the existing
     * views and popup.
     */
    private boolean isInitSuccess=false;

    public HomeSideBar(Activity parentActivity) {
        mParentActivity = parentActivity;
    }

    /**
     * Runs only once init has found the container.
     */
    private void clearBottomMenuBlock() {

        if (llBottomMenuList!=null&&llBottomMenuList.getChildCount() > 0) {
            llBottomMenuList.removeAllViews();
        }
    }

    private void clearMainMenuBlock() {
        if (llMainMenuList!=null&&llMainMenuList.getChildCount() > 0) {
            llMainMenuList.removeAllViews();
        }
    }

    /**
     * Lazily creates an empty list so this never returns null, including after setMenuList(null);
     * otherwise it returns the list last passed in, not a copy.
     */
    public List<MenuItem> getMainMenuList() {
        if (mMainMenuList == null) {
            mMainMenuList = new ArrayList<>();
        }
        return mMainMenuList;
    }

    /**
     * Does nothing if the popup was never created or is already hidden.
     */
    public void hide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns false when there is no parent Activity, true if already initialised or after
     * building the views.
     */
    public boolean init() {

        if (mParentActivity == null) {
            isInitSuccess=false;
            return false;
        }
        if (isInitSuccess){
            CLog.i("",TAG,"has inited");
            return true;
        }

        // Inflating with a null root attaches no layout params, so the null branch below normally
        // runs and full-size params are created.
        View leftMenuUI =
            LayoutInflater.from(mParentActivity).inflate(R.layout.home_menu_sidebar, null);
        ViewGroup.LayoutParams
            layoutParams = leftMenuUI.getLayoutParams();
        if (layoutParams == null ) {
            layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        leftMenuUI.setLayoutParams(layoutParams);

        llMainMenuList = leftMenuUI.findViewById(R.id.home_menu_list);
        llBottomMenuList = leftMenuUI.findViewById(R.id.bottom_menu_list);
        tvMainTip = leftMenuUI.findViewById(R.id.main_tip);
        ivLogoImage = leftMenuUI.findViewById(R.id.logo_image);

        // create the popup window
        int screenWidth = (int) (mParentActivity.getResources().getDisplayMetrics().widthPixels * 0.7);
        // 0.2f is the alpha the Activity window fades to while the sidebar is open.
        mPopupWindow =
            new SidebarPopupWindow(mParentActivity, leftMenuUI, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                0.2f);
        mPopupWindow.setShowMask(true);

        // Duration in milliseconds of the window alpha fade on show and dismiss.
        mPopupWindow.setAnimationDuration(300);

        mPopupWindow.setAnimationStyle(R.style.HomeMenuStyle_Sidebar);
        isInitSuccess=true;
        return true;
    }

    /**
     * Replaces the bottom rows; null or empty input only clears them. The list is kept by
     * reference.
     */
    public void setBottomMenuList(List<MenuItem> list) {
        if (!isInitSuccess){
            CLog.w("",TAG,"please init firsr");
            return;
        }
        mBottomMenuList = list;
        clearBottomMenuBlock();
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            for (final MenuItem item : list) {
                String titleText = item.title;
                CLog.i(MODULE, TAG,
                    "setMenuList. index=" + item.title + ",title=" + titleText);

                // Inflated against the container for its layout params but not attached, so it is
                // added explicitly at the end of the loop.
                View itemView =
                    LayoutInflater.from(mParentActivity)
                        .inflate(R.layout.home_menu_list_item_sidebar, llBottomMenuList, false);

                ImageView imgIcon = itemView.findViewById(R.id.img_icon);
                TextView txtName = itemView.findViewById(R.id.txt_name);
                // iconId must name a valid drawable resource.
                imgIcon.setImageResource(item.iconId);
                txtName.setText(titleText);

                // A row without a listener is still shown but is not clickable.
                if (item.onMenuClickListener == null) {
                    CLog.e(MODULE, TAG, "onMenuClickListener为null");
                } else {
                    // Each row gets its own debouncer, so rapid taps on one row are filtered
                    // independently of other rows.
                    itemView.setOnClickListener(new DebouncingOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            item.onMenuClickListener.onItemClick(item);
                        }
                    }));
                }
                llBottomMenuList.addView(itemView);
            }
        } catch (Exception e) {
            CLog.e(MODULE, TAG, "initHomeMenuList 发生异常",e);
            throw e;
        }
    }

    /**
     * Stored only; rows built by the list setters call each MenuItem's onMenuClickListener.
     */
    public void setItemClickListener(OnItemClick listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Ignored before init succeeds.
     */
    public void setLogoImage(int resourseId) {
        if (!isInitSuccess){
            CLog.w("",TAG,"please init first");
            return;
        }
        if (ivLogoImage != null) {
            ivLogoImage.setImageResource(resourseId);
        }
    }

    public void setMainTip(String tips) {
        if (!isInitSuccess){
            CLog.w("",TAG,"please init first");
            return;
        }
        if (tvMainTip != null) {
            tvMainTip.setText(tips);
        }
    }

    /**
     * Same as setBottomMenuList but for the main container; the list is kept by reference and
     * returned by getMainMenuList.
     */
    public void setMenuList(List<MenuItem> list) {
        if (!isInitSuccess){
            CLog.w("",TAG,"please init firsr");
            return;
        }
        mMainMenuList = list;
        clearMainMenuBlock();
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            for (final MenuItem item : list) {
                String titleText = item.title;
                CLog.i(MODULE, TAG,
                    "setMenuList. index=" + item.title + ",title=" + titleText);

                View itemView =
                    LayoutInflater.from(mParentActivity)
                        .inflate(R.layout.home_menu_list_item_sidebar, llMainMenuList, false);

                ImageView imgIcon = itemView.findViewById(R.id.img_icon);
                TextView txtName = itemView.findViewById(R.id.txt_name);
                imgIcon.setImageResource(item.iconId);
                txtName.setText(titleText);

                if (item.onMenuClickListener == null) {
                    CLog.e(MODULE, TAG, "onMenuClickListener为null");
                } else {
                    itemView.setOnClickListener(new DebouncingOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            item.onMenuClickListener.onItemClick(item);
                        }
                    }));
                }
                llMainMenuList.addView(itemView);
            }
        } catch (Exception e) {
            CLog.e(MODULE, TAG, "initHomeMenuList 发生异常",e);
            throw e;
        }
    }

    /**
     * Safe to call off the UI thread because display is posted via runOnUiThread; skipped if not
     * initialised or already showing.
     */
    public void show() {
        if (mParentActivity != null && mPopupWindow != null
            && !mPopupWindow.isShowing()) {
            mParentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // show the popup window
                    View parent =
                        mParentActivity.getWindow().getDecorView();
                    // Anchored to the decor view at the start edge with no offset, so it opens
                    // over the whole Activity.
                    mPopupWindow.showAtLocation(parent, Gravity.START, 0, 0);
                }
            });
        }
    }
}
