/*
 * Base screen for the app's activities: it wires an optional custom nav bar, a progress dialog,
 * page tracking and a configurable back-press policy. onCreate builds the helpers and styles the
 * status bar. initNavBar must run after the layout holding the nav bar is set, because it looks
 * the view up by the id from getNavBarResId. The nav bar setters store click listeners in the four
 * listener fields only when mNavBar was found, and the title bar callbacks read those fields at
 * click time. onResume and onPause report page appear and disappear to user tracking, and touches
 * and focus changes go to the Matrix trace.
 */
package com.milavan.cnuni.service.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.Debuggable;
import com.milavan.cnuni.adapter.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.IView;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.basic.utils.SharePreferenceHelper;
import com.milavan.cnuni.basic.utils.StationUtils;
import com.milavan.cnuni.basic.utils.ToneUtil;
import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.service.CnUniSettings;
import com.milavan.cnuni.service.customview.SingletonProgressDialog;
import com.milavan.cnuni.service.utils.UserInfoUtils;
import com.milavan.cnuni.ui.navbar.CnNavBar;
import com.milavan.cnuni.ui.navbar.INavBarAction;
import com.milavan.cnuni.ui.navbar.StatusBarUtils;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

public abstract class BaseActivity extends FragmentActivity implements IView, INavBarAction {
    private static final String TAG = "BaseRoboActivity";
    /**
     * Set to this in onCreate and null before then.
     */
    public Context mContext;
    public CnNavBar mNavBar;
    public View.OnClickListener mOnBackClickListener;
    public View.OnClickListener mOnCloseClickListener;
    public View.OnClickListener mOnFarRightClickListener;
    public View.OnClickListener mOnSecondRightClickListener;
    public SingletonProgressDialog mProgressDialog;
    public SharePreferenceHelper mSharePreferenceHelper;
    public StationUtils mStationUtils;
    public StatusBarUtils mStatusBarUtils;
    /**
     * When non-null, onResume reports the page to tracking under this name; when null, it makes
     * the plain page-appear call.
     */
    @Nullable
    private String mPageName = null;
    /**
     * Sent to tracking on each onStart, but only when non-empty.
     */
    private String mSpmCntValue;
    /**
     * When true, onBackPressed needs two presses within 2000 ms to leave the screen.
     */
    public boolean isEnableBackPressLimited = false;
    /**
     * Only consulted on that second press: when it is also true, the process is ended with
     * System.exit after the task is moved back.
     */
    public boolean isEnableDoubleBackPressExit = false;
    /**
     * Time in ms of the last press that showed the back tip. It starts at 0, so in practice the
     * first limited press always shows the tip.
     */
    private long mPressedTime;
    /**
     * Needs a debug build as well before the volume-up key opens the mock entry page.
     */
    public boolean enableDebugPage = false;

    @Override
    public void finish() {
        super.finish();
        CLog.i(TAG, "finish", "activity=" + this.getClass().getSimpleName());
    }

    @Nullable
    public String getPageName() {
        return mPageName;
    }

    /**
     * If no view matches the id, mNavBar stays null and every nav bar setter below does nothing.
     * The background is reset to white on each call.
     */
    public void initNavBar() {
        mNavBar = (CnNavBar) findViewById(getNavBarResId());
        if (mNavBar != null) {
            mNavBar.setBackgroundColor("#FFFFFF");
            mNavBar.setOnTitlebarListener(new CnNavBar.OnTitlebarListener() {
                @Override
                public void onBack(View view) {
                    // The custom back listener runs first but cannot stop the default: the page
                    // still goes back unless onTitleBarBackButtonClick returns true.
                    if (mOnBackClickListener != null) {
                        mOnBackClickListener.onClick(view);
                    }

                    if (!onTitleBarBackButtonClick()) {
                        // Calls FragmentActivity's handling directly and skips this class's
                        // onBackPressed, so the title bar back button is never subject to the
                        // double-press limit.
                        BaseActivity.super.onBackPressed();
                    }
                }

                @Override
                public void onClose(View view) {
                    // A custom close listener replaces the default completely: neither the
                    // onTitleBarClickButtonClick hook nor finish runs.
                    if (mOnCloseClickListener != null) {
                        mOnCloseClickListener.onClick(view);
                    } else {
                        onTitleBarClickButtonClick();
                        finish();
                    }
                }

                @Override
                public void onSecondRight(View view) {
                    // The right-side buttons have no default action, so a click with no stored
                    // listener does nothing.
                    if (mOnSecondRightClickListener != null) {
                        mOnSecondRightClickListener.onClick(view);
                    }
                }

                @Override
                public void onFarRight(View view) {
                    if (mOnFarRightClickListener != null) {
                        mOnFarRightClickListener.onClick(view);
                    }
                }
            });
        }
    }

    public void initMockMtopHeader() {

    }

    /**
     * Gate for showProgressMask. It reads a global setting, so it applies to every screen that
     * does not override it.
     */
    public boolean isEnableLoadingMask() {
        return CnUniSettings.isEnableActivityLoadingMask();
    }

    public void logout() {
        // Any exception from the account layer is logged and swallowed, so callers are not told
        // whether logout succeeded.
        try {
            UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();
        } catch (Exception e) {
            CLog.i(TAG, "logout", new StringBuilder().append("logout: ").append(e.getMessage()).toString());
        }
    }

    public void onBackPressed() {
        if (this.isEnableBackPressLimited) {
            long nowMills = System.currentTimeMillis();
            // A press more than 2000 ms after the last tip shows the tip again and restarts the
            // window. For example, with a tip at 10000, a press at 11500 (gap 1500) leaves, while
            // a press at 12500 (gap 2500) shows the tip again. A gap of exactly 2000 counts as the
            // second press.
            if (nowMills - this.mPressedTime > 2000) {
                ToastUtil.show(this, getString(R.string.base_activity_back_press_tips), Toast.LENGTH_SHORT);
                mPressedTime = nowMills;
            } else { //退出程序
                // The task goes to the background rather than finishing the activity, so it stays
                // alive unless isEnableDoubleBackPressExit also ends the process.
                moveTaskToBack(true);
                if (this.isEnableDoubleBackPressExit) {
                    System.exit(0);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses must call this before using mProgressDialog, mStatusBarUtils, mStationUtils
        // or mSharePreferenceHelper, which stay null until it runs.
        super.onCreate(savedInstanceState);
        mContext = this;
        this.mProgressDialog = new SingletonProgressDialog(this);
        mStatusBarUtils = new StatusBarUtils();
        mStationUtils = StationUtils.getInstance(getApplicationContext());
        mSharePreferenceHelper = SharePreferenceHelper.getInstance(this);
        this.mProgressDialog.setOnDismissListener(dialog -> {
        });
        // Sets light status bar mode and adds or recolours a white status view, so each screen
        // starts with a white status area.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        mStatusBarUtils.addOrSetStatusViewWithColor(this,getResources().getColor(android.R.color.white,null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreate completed, since that is the only place mProgressDialog is assigned.
        this.mProgressDialog.destroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Active only when both this flag and the debug check are true. A failed navigation is
        // silently ignored, and the key is still passed on to the default handling below.
        if (this.enableDebugPage &&
                Debuggable.isDebug()) {
            if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) { //增大音量键
                try {
                    Nav.from(this).toUri("cnuni://milavan.com/mock_entry");//mock
                } catch (Exception e) {
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
        // Releases the shared ToneUtil instance each time the screen leaves the foreground.
        ToneUtil.getInstance().destory();
        UserTrackAdaptor.pageDisAppear(this);
    }

    public void onResume() {
        super.onResume();
        // Calls getPageName instead of reading the field, so a subclass that overrides the getter
        // controls the tracked name.
        if (getPageName() != null) {
            UserTrackAdaptor.pageAppear(this, getPageName());
            UserTrackAdaptor.updatePageName(this, getPageName());
        } else {
            UserTrackAdaptor.pageAppear(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        CLog.i(TAG, "onSaveInstanceState", "activity=" + this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        CLog.i(TAG, "onSaveInstanceState", "2 activity=" + this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            UserTrackAdaptor.updateSpmPage(this, mSpmCntValue);
        }
    }

    /**
     * Hook for the title bar back button: return true to consume the click and keep the page open.
     */
    public boolean onTitleBarBackButtonClick() {
        return false;
    }

    /**
     * Hook that runs just before finish when close is clicked and no custom close listener is set.
     */
    public void onTitleBarClickButtonClick() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(BaseActivity.this, hasFocus);
    }

    @Override
    public void setBackButton(String title, String hint, String imgURL, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setBackText(title, hint);
            mNavBar.setBackImgUrl(imgURL, null);
            mOnBackClickListener = onClickListener;
        }
    }

    @Override
    public void setBackButtonImgResId(int resId, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setBackImgUrl(resId, null);
            mOnBackClickListener = onClickListener;
        }
    }

    @Override
    public void setBackButtonVisibility(boolean visible) {
        if (mNavBar != null) {
            mNavBar.setBackVisibility(visible);
        }
    }

    @Override
    public void setBackgroundColor(String color) {
        if (mNavBar != null) {
            mNavBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setCloseButton(String title, String hint, String imgURL, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setCloseText(title, hint);
            mNavBar.setCloseImgUrl(imgURL, null);
            mOnCloseClickListener = onClickListener;
        }
    }

    @Override
    public void setCloseButtonResId(int resId, View.OnClickListener onClickListener) {
        // Unlike the other setters, this one passes the listener straight to the nav bar and
        // leaves mOnCloseClickListener unchanged.
        if (mNavBar != null) {
            mNavBar.setCloseImgResId(resId, onClickListener);
        }
    }

    @Override
    public void setCloseButtonVisibility(boolean visible) {
        if (mNavBar != null) {
            mNavBar.setCloseVisibility(visible);
        }
    }

    @Override
    public void setFarButtonVisibility(boolean visible) {
        if (mNavBar != null) {
            mNavBar.setFarRightVisibility(visible);
        }
    }

    @Override
    public void setFarRightButton(String title, String hint, String imgURL, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setFarRightText(title, hint);
            mNavBar.setFarRightImgUrl(imgURL, 0, null);
            mOnFarRightClickListener = onClickListener;
        }
    }

    @Override
    public void setNavBarVisibility(boolean visible) {
        if (mNavBar != null) {
            // Uses GONE rather than INVISIBLE, so a hidden bar gives its space to the content.
            mNavBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read in onResume, so a name set later only takes effect on the next resume.
     */
    public void setPageName(String name) {
        this.mPageName = name;
    }

    @Override
    public void setSecondButtonVisibility(boolean visible) {
        if (mNavBar != null) {
            mNavBar.setSecondRightVisibility(visible);
        }
    }

    @Override
    public void setSecondRightButton(String title, String hint, String imgURL, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setSecondRightText(title, hint);
            mNavBar.setSecondRightImgUrl(imgURL, 0, null);
            mOnSecondRightClickListener = onClickListener;
        }
    }

    /**
     * Read in onStart, so it must be set before the screen starts to be reported on the first
     * start.
     */
    public void setSpmCntValue(String value) {
        this.mSpmCntValue = value;
    }

    @Override
    public void setTitle(String title, String hint) {
        if (mNavBar != null) {
            mNavBar.setTitle(title, hint);
        }
    }

    @Override
    public void showProgressMask(boolean visible) {
        // Does nothing while the global loading-mask setting is off; a screen that always needs
        // the mask must override isEnableLoadingMask.
        if (mProgressDialog != null && isEnableLoadingMask()) {
            if (visible) {
                mProgressDialog.showDialog(getString(R.string.container_common_loading_toast));
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showToast(String content) {
        // Uses the application context, so the toast does not reference this activity.
        ToastUtil.show(getApplicationContext(), content);
    }

    @Override
    public void showToast(int strId) {
        ToastUtil.show(getApplicationContext(), getString(strId));
    }

    /**
     * The default of 0 is not a valid resource id. Subclasses with a nav bar return its view id
     * here for initNavBar.
     */
    public int getNavBarResId() {
        return 0;
    }

    @Override
    public void setTitle(String title) {
        if (mNavBar != null) {
            mNavBar.setTitle(title);
        }
    }

    /**
     * Resource-id overload of the URL setter, with the same rule: when mNavBar is null nothing
     * changes and the listener is not stored.
     */
    public void setCloseButton(String title, String hint, int imgResId, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setCloseText(title, hint);
            mNavBar.setCloseImgResId(imgResId, null);
            mOnCloseClickListener = onClickListener;
        }
    }

    public void setFarRightButton(String title, String hint, int imgResId, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setFarRightText(title, hint);
            mNavBar.setFarRightImgResId(imgResId, 0, null);
            mOnFarRightClickListener = onClickListener;
        }
    }

    public void setSecondRightButton(String title, String hint, int imgResId, View.OnClickListener onClickListener) {
        if (mNavBar != null) {
            mNavBar.setSecondRightText(title, hint);
            mNavBar.setSecondRightImgResId(imgResId, 0, null);
            mOnSecondRightClickListener = onClickListener;
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev){
        // Passes each touch to the Matrix trace before normal dispatch. The return value comes
        // from the framework.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
