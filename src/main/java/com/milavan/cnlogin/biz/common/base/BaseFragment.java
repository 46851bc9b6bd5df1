/*
 * Base fragment that wraps each subclass layout in a shared container with a loading view, hides
 * the keyboard on touches outside chosen inputs, and reports page-view and page-leave tracking
 * events. Subclasses supply the layout through getLayoutContent and can hook initViews,
 * initArguments, extraPageParam and getEditTexts. onCreate reads the arguments and may set the
 * secure window flag, and onCreateView builds the views and the DialogHelper. The pageView flag
 * pairs each tracked view with one leave across onResume, onPause and onHiddenChanged. Loading and
 * toolbar calls go to the hosting BaseActivity when the context is one.
 */
package com.milavan.cnlogin.biz.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milavan.cnlogin.base.basic.BaseViewer;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.Debuggable;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.ScreenUtil;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.InterceptFrameLayout;
import com.milavan.cnlogin.biz.common.widget.callback.InterceptTouchListener;
import com.milavan.cnlogin.biz.common.widget.indicator.util.DialogHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.util.LoadingView;
import com.milavan.cnlogin.biz.login.viewer.CountryCodeViewer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements onBackPressedListener, IBaseTrack, BaseViewer,
        CountryCodeViewer, InterceptTouchListener {

    /**
     * Set in onCreateView and null before then, which the loading methods check for.
     */
    public LoadingView loadingView;
    /**
     * Created in onCreateView and released in onDetach, so the alert methods only work after the
     * view has been created.
     */
    public DialogHelper dialogHelper;
    public boolean needToolbar = false;
    /**
     * True between a tracked page view and its matching leave, so repeated resume or unhide calls
     * do not report twice.
     */
    public boolean pageView = false;

    public abstract int getLayoutContent();

    public void initViews(View view) {

    }

    public boolean enablePageTrack() {
        return true;
    }

    public void extraPageParam(@NonNull Map<String, String> params) {
    }

    /**
     * Inputs whose area counts as inside a field for onInterceptTouchEvent; the default null turns
     * keyboard hiding off.
     */
    @Nullable
    public ArrayList<WeakReference<EditText>> getEditTexts() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the options menu callbacks run, which subclasses such as BaseRegisterFragment use
        // to build their menus.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            // FLAG_SECURE goes on the activity window, so it covers every fragment that activity
            // hosts, and it is set only in non-debug builds.
            if (!Debuggable.isDebug() && DataProviderFactory.getDataProvider().getEnv() == CNEnv.ONLINE) {
                // 线上环境防截屏
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Runs after the window flag, so needToolbar is known before onCreateView and the first
        // onPageView.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //布局初始化
        View rootView = inflater.inflate(R.layout.cnuser_fragment_container, null);
        FrameLayout containerFL = rootView.findViewById(R.id.containerFL);
        if (containerFL instanceof InterceptFrameLayout) {
            ((InterceptFrameLayout) containerFL).setInterceptTouchListener(this::onInterceptTouchEvent);
        }
        containerFL.addView(inflater.inflate(getLayoutContent(), null));
        loadingView = rootView.findViewById(R.id.loadingView);
        dialogHelper = new DialogHelper(getContext(), getChildFragmentManager());
        // Runs after loadingView and dialogHelper are set and receives the whole root, so
        // subclasses can find both their own views and the shared ones.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        if (dialogHelper != null) {
            dialogHelper.onDestroy();
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPageLeave();
        } else {
            onPageView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageLeave();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageView();
    }

    public void onPageLeave() {
        // Does nothing unless a tracked view is open, so a pause after hiding, for example, sends
        // no second leave.
        if (!enablePageTrack() || !pageView) {
            return;
        }
        TrackUtil.pageLeave();
        pageView = false;
    }

    public void onPageView() {
        // isHidden keeps the resume of a hidden fragment from counting as a view, and
        // extraPageParam can add fields before sending; the toolbar visibility below is updated on
        // every call, tracked or not.
        if (enablePageTrack() && !pageView && !isHidden()) {
            Map<String, String> params = new HashMap<>();
            extraPageParam(params);
            TrackUtil.pageView(this, params);
            pageView = true;
        }
        if (showToolbar()) {
            ViewUtil.show(getToolbar());
        } else {
            ViewUtil.hide(getToolbar());
        }
    }

    public void setToolbarTitle(@Nullable String title) {
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setToolbarTitle(title);
        }
    }

    @Nullable
    public View getToolbar() {
        Context context = getContext();
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getToolbar();
        }
        return null;
    }

    public boolean showToolbar() {
        // Needs both the global appearance switch and this fragment's argument; either one false
        // hides the toolbar.
        return CnUserLogin.getInstance().mAppreanceExtentions.isNeedToolbar() && needToolbar;
    }

    public void initArguments(@Nullable Bundle argument) {
        if (argument != null) {
            // A missing key keeps false, so fragments opened without the argument get no toolbar.
            needToolbar = argument.getBoolean("PARAM_NEED_TOOLBAR", false);
        }
    }

    @Override
    public void showLoading() {
        // A BaseActivity host shows its own loading; otherwise this fragment's loading view shows
        // with an empty hint.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showLoading();
        } else {
            showLoading(null);
        }
    }

    public void showLoading(@Nullable String msg) {
        if (loadingView != null) {
            loadingView.setHintMsg(msg == null ? "" : msg);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endLoading() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).endLoading();
        } else if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void alert(String title, String message, String confirmText,
                      DialogInterface.OnClickListener onConfirmListener,
                      String cancelText, DialogInterface.OnClickListener onCancelListener) {
        // Uses a fixed placeholder dialog name when the caller gives none.
        this.alert("empty_dialog_name", title, message, confirmText, onConfirmListener, cancelText, onCancelListener);
    }

    @Override
    public void alert(String dialogName, String title, String message, String confirmText,
                      DialogInterface.OnClickListener onConfirmListener,
                      String cancelText, DialogInterface.OnClickListener onCancelListener) {
        dialogHelper.alert(dialogName, title, message, confirmText, onConfirmListener, cancelText, onCancelListener);
    }

    @Override
    public boolean onBackPress() {
        // Reports the close-page click, then always returns false.
        TrackUtil.trackClick(ResourceUtil.getString(R.string.utElement_closePage));
        return false;
    }

    public boolean isActive() {
        Activity activity = getActivity();
        boolean activityActive = false;
        if (activity != null) {
            // Activity.isDestroyed exists only from API 17, so older releases check finishing
            // alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activityActive = !activity.isFinishing();
            } else {
                activityActive = !activity.isFinishing() && !activity.isDestroyed();
            }
        }
        // Also needs the fragment to be added, so a fragment removed from a live activity counts
        // as inactive.
        return activityActive && isAdded();
    }

    public void dismiss() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            // Allowing state loss lets the removal go through even after state is saved; the back
            // stack is then popped as well.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateRegionInfo(RegionInfo regionInfo) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ArrayList<WeakReference<EditText>> editTexts = getEditTexts();
            if (editTexts != null) {
                boolean needHide = false;
                for (WeakReference<EditText> editTextWeak : editTexts) {
                    EditText editText = null;
                    if (editTextWeak != null) {
                        editText = editTextWeak.get();
                    }
                    if (editText != null) {
                        // Raw screen coordinates are used, so a touch inside any listed field sets
                        // needHide and leaves the keyboard alone.
                        if (ScreenUtil.isInView(event.getRawX(), event.getRawY(), editText)) {
                            needHide = true;
                        }
                    }
                }
                // The touch landed outside every listed field, so the keyboard is hidden from the
                // focused view and its focus is cleared.
                if (!needHide) {
                    if (getActivity() != null) {
                        View currentWindow = getActivity().getCurrentFocus();
                        if (currentWindow != null) {
                            KeyboardUtil.hide(currentWindow);
                            currentWindow.clearFocus();
                        }
                    }
                    // Always returns false, so the touch still reaches the child views.
                    return false;
                }
            }
        }
        return false;
    }
}
