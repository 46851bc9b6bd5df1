/*
 * Base screen for the login pages. onCreate applies orientation, theme and layout direction before
 * the framework sets up the window, then builds a shared container layout that subclasses fill
 * through getLayoutContent, initViews and addFragment. The locale is forced to the data provider's
 * locale for both the activity's and the application's resources, first in attachBaseContext and
 * again on every resume and configuration change. When isLoginObserver is set before onCreate, a
 * local broadcast receiver either closes the page or passes the one-time token to
 * CNLoginPresenter, whose viewer callbacks here end loading and finish. Page-view and page-leave
 * tracking are paired across onResume and onPause.
 */
package com.milavan.cnlogin.biz.common.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnlogin.base.basic.BaseViewer;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.util.IconFontManager;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.StatusBarHelper;
import com.milavan.cnlogin.biz.common.util.ViewUtil;
import com.milavan.cnlogin.biz.common.widget.CnUserCustomToolbar;
import com.milavan.cnlogin.biz.common.widget.indicator.util.DialogHelper;
import com.milavan.cnlogin.biz.common.widget.indicator.util.LoadingView;
import com.milavan.cnlogin.biz.login.Login;
import com.milavan.cnlogin.biz.login.presenter.CNLoginPresenter;
import com.milavan.cnlogin.biz.login.utils.LoginPageStrategy;
import com.milavan.cnlogin.biz.login.viewer.CNLoginViewer;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements BaseViewer, IBaseTrack, CNLoginViewer {
    private static final String TAG = "BaseActivity";

    public CNLoginPresenter cnLoginPresenter;
    /**
     * Must be set true before onCreate runs for the login receiver to be registered; it is read
     * only there.
     */
    public boolean isLoginObserver;
    public LoadingView loadingView;
    public DialogHelper dialogHelper;
    public FragmentManager fragmentManager;

    /**
     * True between a tracked page view and its matching leave, so pageLeave is never sent without
     * a prior pageView.
     */
    public boolean pageView = false;

    /**
     * Non-null only when registered in onCreate; onDestroy relies on that to decide whether to
     * unregister.
     */
    public BroadcastReceiver mLoginReceiver;

    /**
     * Container group from the shared layout; it gets a transparent background and serves as the
     * inflation parent for subclass content so its layout params resolve.
     */
    public ViewGroup mViewGroup;
    public ViewGroup mContentView;
    @Nullable
    public CnUserCustomToolbar toolbar;
    /**
     * 当前显示Fragment
     */
    @Nullable
    public Fragment currentFragment;

    /**
     * 当前显示Fragment TAG标记
     */
    public String mCurrentFragmentTag;

    /**
     * Same as the titled overload with an empty title; both go through dialogHelper, which is
     * created in onCreate.
     */
    @Override
    public void alert(String message, String posBtnText, String negBtnText,
                      DialogInterface.OnClickListener positiveListener,
                      String newBtnText,
                      DialogInterface.OnClickListener neutralListener){
        alert("",message,posBtnText,
                negBtnText,positiveListener,newBtnText,neutralListener);
    }

    @Override
    public void alert(String title, String message, String posBtnText, String negBtnText, DialogInterface.OnClickListener positiveListener, String newBtnText, DialogInterface.OnClickListener neutralListener) {
        dialogHelper.alert(title, message, posBtnText, negBtnText, positiveListener, newBtnText, neutralListener);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Runs before onCreate, so this is where the activity first gets the SDK locale. For example,
     * with the device in English and the provider returning French, the incoming context's
     * configuration and the application's resources are switched to French. The activity is then
     * attached to a configuration context built from that updated configuration, so its strings
     * and layout direction resolve as French.
     */
    @CallSuper
    @Override
    public void attachBaseContext(Context newBase) {
        Resources resources = newBase.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration != null){
            Locale locale = DataProviderFactory.getDataProvider().getLocale();
            if(!locale.equals(configuration.locale)){
                LogAdapter.i(TAG,"attachBaseContext context language = " + configuration.locale.toString()+";sdk language = "+locale.toString());
                configuration.locale = locale;
                configuration.setLayoutDirection(locale);
                resources.updateConfiguration(configuration, ResourceUtil.getResource().getDisplayMetrics());
            }
            // Application-wide resources from ResourceUtil are checked and updated on their own,
            // so lookups through ResourceUtil also get the SDK locale.
            Configuration resConfig = ResourceUtil.getResource().getConfiguration();
            if (resConfig != null && !locale.equals(resConfig.locale)) {
                LogAdapter.i(TAG,"attachBaseContext application language = " + resConfig.locale.toString()+";sdk language = "+locale.toString());
                resConfig.locale = locale;
                resConfig.setLayoutDirection(locale);
                ResourceUtil.getResource().updateConfiguration(resConfig, ResourceUtil.getResource().getDisplayMetrics());
            }
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        }
    }

    /**
     * Resyncs the SDK locale after a configuration change, since the incoming configuration can
     * carry a different locale.
     */
    @CallSuper
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        languageNotify();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is cached before anything else so addFragment and hideAllFragment can use
        // it.
        fragmentManager = getSupportFragmentManager();
        // Orientation, fullscreen flags and theme go in before super.onCreate and setContentView,
        // because a theme applied after the window is set up does not take effect.
        setOrientation();
        setDefaultTheme();
        // Layout direction follows the resolved configuration, so right-to-left locales mirror the
        // window from the start.
        View decor = getWindow().getDecorView();
        if (decor != null) {
            decor.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            Configuration configuration = getResources().getConfiguration();
            if (configuration != null) {
                ViewCompat.setLayoutDirection(decor, configuration.getLayoutDirection());
            }
        }
        super.onCreate(savedInstanceState);
        // Excludes the whole window and its descendants from autofill on API 26 and later; any
        // failure is only printed, so creation continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Listens on the app-local broadcast bus for two actions: success starts the token login
        // and close finishes the page. It is registered on the application context's
        // LocalBroadcastManager, which onDestroy uses again to unregister.
        if (isLoginObserver) {
            mLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogAdapter.d(TAG, "onReceive action=" + intent.getAction());
                    if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                        finishWhenLoginSuccess();
                    } else if ("com.ali.user.sdk.login.CLOSE".equals(intent.getAction())) {
                        finish();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.user.sdk.login.SUCCESS");
            filter.addAction("com.ali.user.sdk.login.CLOSE");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, filter);
        }
        // Order matters. setupViews inflates the container holding the toolbar and loading view,
        // so initToolBar and the loadingView lookup work only after it. dialogHelper exists before
        // initViews so subclasses can show alerts there, but cnLoginPresenter is still null during
        // initViews.
        setupViews();
        initToolBar();
        if (needToolbar()) {
            ViewUtil.show(toolbar);
        } else {
            ViewUtil.hide(toolbar);
        }
        setStatusBarMode();
        loadingView = findViewById(R.id.loadingView);
        dialogHelper = new DialogHelper(this,getSupportFragmentManager());
        initViews();

        cnLoginPresenter = new CNLoginPresenter(this);
    }

    /**
     * Hook for subclasses, called once from onCreate after the container, toolbar, loading view
     * and dialog helper exist.
     */
    public void initViews() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to AppMethodBeat tracing before normal dispatch; the dispatch result
        // is returned unchanged.
        AppMethodBeat.traceTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
    /**
     * 处理loginReceiver 登录成功 invoke
     */
    public void finishWhenLoginSuccess() {
        // A token that LoginPageStrategy reports as already consumed is ignored, so a repeated
        // success broadcast does not log in twice with the same token. Otherwise the presenter,
        // built with this activity as its viewer, runs the token login.
        LogAdapter.i(TAG, "setLoginFilter|onLoginSuccess");
        String token = Login.getOneTimeToken();
        if (LoginPageStrategy.getInstance().isConsumed(token)) {
            LogAdapter.i("cnm_login","loginWithHavanaSsoToken|consumed token");
            return;
        }
        LogAdapter.i("cnm_login","loginWithHavanaSsoToken|havana token");
        cnLoginPresenter.cnTokenLogin(token);
    }

    /**
     * 添加fragment
     */
    public void addFragment(Fragment fragment,String tag) {
        // Within one transaction, every fragment in the manager is hidden, any fragment with the
        // same tag is removed, and the new one is added and shown in cnuser_content_frame. For
        // example, adding tag B while A shows hides A but keeps it. Adding A again later removes
        // the old A rather than stacking a second copy.
        try {
            LogAdapter.i(TAG, "addFragment with tag:" + tag + " and fragment:" + fragment.getClass());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            hideAllFragment(fragmentTransaction);
            // 1、先通过tag找到当前fragment
            Fragment fragmentInFragmentManager = fragmentManager.findFragmentByTag(tag);
            if (fragmentInFragmentManager != null) {
                LogAdapter.i(TAG, "remove fragment:" + fragment.getClass());
                fragmentTransaction.remove(fragmentInFragmentManager);
            }

            // 2、添加新fragment
            this.currentFragment = fragment;
            this.mCurrentFragmentTag = tag;
            fragmentTransaction.add(R.id.cnuser_content_frame, fragment, this.mCurrentFragmentTag);

            // 3、show()fragment
            fragmentTransaction.show(fragment);
            // Commits even after state has been saved; the cost is that this change can be lost if
            // the activity is recreated from saved state.
            fragmentTransaction.commitAllowingStateLoss();

        }catch (Exception e){
            // Any failure is logged and not rethrown to the caller.
            LogAdapter.e(TAG, "addFragment error with tag:" + tag + " and fragment:" + fragment.getClass(),e);
        }
    }


    /**
     * Hides rather than removes each fragment the manager holds, so their views and state remain
     * for a later show; the caller commits the transaction.
     */
    public void hideAllFragment(@NonNull FragmentTransaction fragmentTransaction) {
        List<Fragment> resultList = fragmentManager.getFragments();
        for (Fragment fragmentItem : resultList) {
            LogAdapter.i(TAG, "hide fragment:" + fragmentItem.getClass());
            fragmentTransaction.hide(fragmentItem);
        }
    }

    public void initToolBar() {
        // Layouts without cnuser_toolbar leave toolbar null, which skips back handling and icon
        // setup.
        toolbar = findViewById(R.id.cnuser_toolbar);
        if (toolbar == null) {
            return;
        }
        // A back tap hides the soft keyboard first, then runs normal back handling.
        toolbar.setOnBackListener(view -> {
            //关闭键盘(如果存在)
            KeyboardUtil.hide(view);
            onBackPressed();
        });
        // -1 means no custom back icon was configured; the fallback draws the icon-font glyph
        // icon_back at size 16 in the title color.
        int backIconId=CnUserLogin.getInstance().mAppreanceExtentions.getToolbarBackIcon();
        if(backIconId!=-1){
            toolbar.setBackIcon(ResourceUtil.getDrawable(backIconId));
        }else{
            toolbar.setBackIcon(IconFontManager.getInstance().createBitmap(this, R.string.icon_back, 16f, R.color.cnuser_text_title));
        }
    }

    public boolean needToolbar() {
        return CnUserLogin.getInstance().mAppreanceExtentions.isNeedToolbar();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same application-context manager used for registration, then
        // cancels presenter work and releases the dialog helper.
        super.onDestroy();
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
        cnLoginPresenter.cancel();
        dialogHelper.onDestroy();
    }

    /**
     * Page tracking stub，不同页面根据enablePageTrack/extraPageParam方法差异化
     * track的实现
     */

    /**
     * 页面打点标识,默认true
     */
    public boolean enablePageTrack() {
        return true;
    }

    /**
     * 页面打点额外的参数map，包含页面自定义的参数和特殊参数
     *
     * @param params 参数map
     */
    public void extraPageParam(@NonNull Map<String, String> params) {
    }

    /**
     * 在这里是调用的页面打点逻辑
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs after super.onResume, and the locale is resynced on every resume in case
        // the application or SDK locale changed while paused.
        onPageView();
        languageNotify();
    }

    /**
     * 调用的页面Leave打点逻辑
     */
    @Override
    public void onPause() {
        super.onPause();
        onPageLeave();
    }

    public void onPageView() {
        // Subclasses add parameters through extraPageParam into a fresh map for each view.
        // pageView is set only when tracking is enabled, so with enablePageTrack false neither
        // view nor leave is sent.
        if (enablePageTrack()) {
            Map<String, String> params = new HashMap<>();
            // 页面自定义的参数和特殊参数
            extraPageParam(params);
            TrackUtil.pageView(this, params);
            pageView = true;
        }
    }

    public void onPageLeave() {
        if (enablePageTrack() && pageView) {
            TrackUtil.pageLeave();
            pageView = false;
        }
    }

    @SuppressLint("RestrictedApi")
    public void setupViews() {
        // Subclass content from getLayoutContent is inflated with mViewGroup as parent only for
        // layout params, without attaching, then added into mContentView. An override of
        // setupViews must still provide the toolbar and loadingView ids, or those fields stay
        // null.
        setContentView(R.layout.cnuser_activity_container);
        this.mViewGroup = findViewById(R.id.cnuser_main_content);
        if (mViewGroup != null) {
            mViewGroup.setBackgroundColor(Color.TRANSPARENT);
        }
        this.mContentView = findViewById(R.id.cnuser_content);
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(getLayoutContent(), mViewGroup, false);
        mContentView.addView(contentView);
    }

    /**
     * Default content layout; subclasses override it to supply their own.
     */
    public int getLayoutContent() {
        return R.layout.cnuser_activity_parent_default_content;
    }

    public void setToolbarTitle(@Nullable String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Nullable
    public CnUserCustomToolbar getToolbar() {
        return toolbar;
    }

    /**
     * A positive configured style is used as a style resource id; zero or negative falls back to
     * CnUserAppThemeBase.
     */
    public void setDefaultTheme() {
        //内部主题样式
        if (CnUserLogin.getInstance().mAppreanceExtentions.getLoginStyle() > 0) {
            setTheme(CnUserLogin.getInstance().mAppreanceExtentions.getLoginStyle());
        } else {
            setTheme(R.style.CnUserAppThemeBase);
        }
    }

    public void setOrientation() {
        //Android 8.0上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Only landscape and portrait are applied, and landscape also makes the window
            // fullscreen; any other configured value keeps the default orientation.
            if (CnUserLogin.getInstance().mAppreanceExtentions.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (CnUserLogin.getInstance().mAppreanceExtentions.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void setStatusBarMode() {
        // Failures from the status bar helper are printed and ignored, so the page still opens.
        try {
            StatusBarHelper.setStatusBarMode(this, CnUserLogin.getInstance().mAppreanceExtentions
                            .isNeedDarkStatusBarMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // loadingView may be absent from the layout, in which case showing and ending loading do
        // nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCNLoginSuccess() {
        // Presenter success closes this page; failure below only stops the loading indicator and
        // leaves the page open for another try.
        LogAdapter.w(TAG, "onCNLoginSuccess");
        endLoading();
        finish();
    }

    @Override
    public void onCNLoginFailed() {
        LogAdapter.w(TAG, "onCNLoginFailed");
        endLoading();
    }

    /**
     * 在onResume和onConfigurationChanged时，将Application和当前页面的语言同步为sdk语言
     */
    public void languageNotify() {
        //如果是Application的配置修改了，也要同步修改Application语言
        Configuration resConfig = ResourceUtil.getResource().getConfiguration();
        // Both configurations are compared with the provider locale and updated in place only when
        // they differ, so repeated calls with no change do nothing. Both updates use the
        // application's display metrics.
        Configuration newConfig = getResources().getConfiguration();
        Locale locale = DataProviderFactory.getDataProvider().getLocale();
        if(!locale.equals(resConfig.locale)){
            LogAdapter.i(TAG,"languageNotify-current application language = " +
                    resConfig.locale.toString()+
                    ";sdk language = "+locale.toString());
            resConfig.locale = locale;
            ResourceUtil.getResource().updateConfiguration(resConfig, ResourceUtil.getResource().getDisplayMetrics());
        }
        if(!locale.equals(newConfig.locale)){
            LogAdapter.i(TAG,"languageNotify-current context language = " +
                    newConfig.locale.toString()+
                    ";sdk language = "+locale.toString());
            newConfig.locale = locale;
            getResources().updateConfiguration(newConfig, ResourceUtil.getResource().getDisplayMetrics());
        }
    }
}
