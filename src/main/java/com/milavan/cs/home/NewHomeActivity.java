/*
 * Hosts the home workspace: a set of pages, each a fragment described by a HomeFragmentInfo in
 * fragmentInfoList, chosen from a side menu shown in a popup window. onCreate builds the page list
 * and menu, removes fragments the FragmentManager restored, then shows the last remembered page,
 * the saved position, or page 0. All page switches go through showFragment, which keeps
 * currentFragmentPos, the menu highlight and the remembered tag in step. Courier data arriving
 * through dispatchGetCourierInfo can insert extra web pages before the last entry and reveal a
 * hidden entry, so each entry's index is renumbered whenever the list changes. Lifecycle callbacks
 * start and stop the screen brightness client, the notification receiver, the picture preview
 * proxy and background cleanup.
 */
package com.milavan.cs.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.basic.navigation.Nav;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.accs.CnUniAgooService;
import com.milavan.cnuni.service.bridge.sensor.CNLocationManager;
import com.milavan.cnuni.service.home.IHomePageHandler;
import com.milavan.cnuni.service.init.CNActivityManager;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.model.MtopListenerOnFailResult;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.update.PageUTService;
import com.milavan.cnuni.service.webview.fragment.CnWebViewFragment;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.cnuni.ui.picture.DisplayConfig;
import com.milavan.cnuni.ui.picture.Transferee;
import com.milavan.cnuni.ui.picture.load.UniversalImageLoader;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.cs.LdsApp;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.auth.database.repository.CommonFeatureRepository;
import com.milavan.cs.base.Callback;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.client.brightness.BrightnessClient;
import com.milavan.cs.courierinfo.CourierInfoHandler;
import com.milavan.cs.courierinfo.ICourierInfoView;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.home.fragment.LdsWebviewFragment;
import com.milavan.cs.home.model.HomeFragmentInfo;
import com.milavan.cs.home.service.BaseHomeService;
import com.milavan.cs.language.ILanguageService;
import com.milavan.cs.language.LanguageService;
import com.milavan.cs.listener.OnBackPressedListener;
import com.milavan.cs.model.event.MessageEvent;
import com.milavan.cs.mtop.dto.CourierMenuDTO;
import com.milavan.cs.mtop.request.AppInfoReportRequest;
import com.milavan.cs.mtop.response.DoPreOperationResultDTO;
import com.milavan.cs.mtop.utils.LdsMtopUtils;
import com.milavan.cs.sp.CommonSharedPreferencesClient;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.task.widget.actionsheet.abnormal.MarkAbnormalHandler;
import com.milavan.cs.task.widget.actionsheet.abnormal.PictureTransfereeProxy;
import com.milavan.cs.utils.AppUtils;
import com.milavan.cs.widget.MyPopupWindow;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import tb.EventBusHelper;

/**
 * 新的工作台主Activity
 */
public class NewHomeActivity extends BaseHomeActivity implements IHomePageHandler, ICourierInfoView {

    /**
     * logTag
     */
    private static final String TAG = "NewHomeActivity";

    /**
     * 通用参数数据的过期时间（3天）
     */
    private static final long COMMON_FEATURE_EXPIRED_TIME = 259200000L;

    /**
     * 菜单code
     */
    private static final String MENU_CODE_QUALIFICATION = "qualification";
    /**
     * Menu codes recognized by getMenuTextByCode; a courier menu entry with any other code gets
     * empty text and is dropped by updateMenuList.
     */
    private static final String MENU_CODE_BILL = "bill";

    /**
     * 当前选中的menu索引值
     */
    protected int currentFragmentPos = -1;
    /**
     * 侧边菜单的导航布局ConstraintLayout
     */
    protected ConstraintLayout navigationView;
    /**
     * 宽度占比0.7的弹出菜单window
     */
    protected MyPopupWindow popupWindow;
    /**
     * 活动通知的广播接收器
     */
    private AgooNotifyReceiver agooNotifyReceiver;
    private View layoutNewAppTips;
    private boolean isPermissionRequested = false;
    /**
     * 当前是否在权限询问中
     */
    private boolean isPermissionRequesting = false;
    /**
     * 当前页面是否第一次执行onResume方法
     */
    private boolean isFirstResume = false;
    /**
     * 消息处理器
     */
    protected Handler mHandler;
    /**
     * Started in onResume and stopped in onDestroy; adjustBrightness is applied again on every
     * resume.
     */
    private final BrightnessClient brightnessClient = new BrightnessClient();
    /**
     * 标记是否已经清理过任务记录。
     */
    protected volatile boolean isTaskRecordCleared = false;
    /**
     * Web page entries built from the courier menu, which updateMenuList inserts into
     * fragmentInfoList; it keeps them here so it can remove exactly these entries and their
     * fragments before rebuilding.
     */
    protected List<HomeFragmentInfo> mExtraMenu = new ArrayList<>();

    @Override
    public void attachBaseContext(Context newBase) {
        // The language service is applied before super.attachBaseContext so the activity's
        // resources use the refreshed locale; when no service is available the original context is
        // used unchanged.
        CLog.i(TAG, "attachBaseContext");
        ILanguageService languageService = LanguageService.getInstance();
        if (languageService != null) {
            newBase = languageService.refreshLanguage(newBase);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MilavanRuntime.getInstance().getPageUrlService().updateH5Version();
        MilavanRuntime.getInstance().homeInited = true;
        UpgraderManager.getInstance().clearLastCheckTime();
        CLog.i(TAG, "onCreate. 是否经过欢迎页：" + WelcomeActivity.isInit);
        PageUTService.cacheStartTime("home-page-container");
        // The layout must be set before any fragment transaction, since showFragment adds
        // fragments into R.id.frame_container.
        setContentView(R.layout.new_home_activity_layout);
        isEnableBackPressLimited = true;
        // The page list must exist before initHomeMenuList, whose updateHomeMenus call builds the
        // menu, and before any showFragment call, which indexes into this list.
        fragmentInfoList = LdsAppRuntime.getHomeService().createFragmentInfoList(this);
        // Creates popupWindow, which closeMenu dismisses at the end of every showFragment call, so
        // it runs before the first page is shown.
        initHomeMenuList();
        // 清空所有fragment
        clearAllFragment();
        // 恢复上次的打开页面
        initShowFragment();
        // The report's outcome is only logged, so a failed request does not affect startup.
        appInfoReport();
        initCourierInfo();
        // 注册活动通知
        registerAgooNotifyReceiver();
        // 清理过期的参数信息
        deleteByExpiredCreateTime();
        // Posts a task that asks for permissions 2000 ms after creation; onDestroy removes all
        // pending callbacks on this handler, so the request is dropped if the activity is
        // destroyed within those 2 seconds.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟执行权限申请
                askPermission();
                // 标记是否在询问权限中
                isPermissionRequesting = true;
            }
        }, 2000);
        // A saved position overrides the page chosen by initShowFragment; the local variable
        // shadows the field, so the field changes only through showFragment.
        if (savedInstanceState != null) {
            int currentFragmentPos = savedInstanceState.getInt("currentFragmentPos", -1);
            int fragmentInfoListSize = CollectionUtils.size(fragmentInfoList);
            CLog.e(TAG, "onRestoreInstanceState" + ", " + "currentFragmentPos: " + currentFragmentPos + ",size=" + fragmentInfoListSize);
            // A saved index past the end of the current list is reset to -1; for example a saved 5
            // with a 4-entry list shows nothing extra and keeps the page already shown.
            if (currentFragmentPos >= fragmentInfoListSize) {
                // pos越界时不恢复
                currentFragmentPos = -1;
            }
            if (currentFragmentPos >= 0) {
                showFragment(currentFragmentPos);
            }
        }
        // Location updates are removed and then requested again, so the listener is registered
        // once; any exception is logged so onCreate continues.
        try {
            // 删除位置更新监听
            CNLocationManager.getInstance().removeLocationUpdate();
            // 重新请求位置更新
            CNLocationManager.getInstance().requestLocationUpdates();
        } catch (Exception e) {
            CLog.e(TAG, e.getMessage(), e);
        }

        // Temporary cache folders are cleared on a background queue so startup on the main thread
        // does not wait on file work.
        DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(() -> {
            LdsAppRuntime.getHomeService().clearTempCacheIfNeeded(CNUniApp.getInstance());
            //清理临时文件夹
            ImageTempCacheUtil.clearAtStart(CNUniApp.getInstance());

        });

        // Runs each time the app goes to the background, but the volatile flag lets only the first
        // occurrence for this activity instance start clearing task records.
        CNActivityManager.getInstance().addAppGoToBackgroundListener((activity) -> {
            if (isTaskRecordCleared) {
                // 任务记录已经处理过了
                return;
            }
            CLog.i(TAG, "启动清理任务记录的线程");
            // 标记已经处理过了，避免重复触发
            isTaskRecordCleared = true;
            // 切换线程来处理
            DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(() -> {
                ParcelTaskService.getInstance().clearTaskRecordData(new Callback<Void>() {
                    @Override
                    public void onFailure(String code, String message, Object data) {
                        CLog.e(TAG, "任务记录清理失败。code=" + code + ",message=" + message);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        CLog.i(TAG, "任务记录清理成功");
                    }
                });
            });

        });
    }

    /**
     * Returns the entry for currentFragmentPos, or null when nothing is shown (-1) or the position
     * is past the list end; any other exception is logged and rethrown.
     */
    protected HomeFragmentInfo obtainCurrentHomeFragmentInfo() {
        try {
            if (currentFragmentPos < 0) {
                return null;
            }
            if (currentFragmentPos >= CollectionUtils.size(fragmentInfoList)) {
                return null;
            }
            return fragmentInfoList.get(currentFragmentPos);
        } catch (Exception e) {
            CLog.e(TAG, "obtainCurrentHomeFragmentInfo 发生异常", e);
            throw e;
        }
    }

    /**
     * Finds the first entry whose tag equals the given one, skipping entries that have no fragment
     * so a remembered tag cannot select a page that cannot be shown; null is returned for an empty
     * list or no match.
     */
    protected HomeFragmentInfo findHomeFragmentInfoByTag(@Nullable String tag) {
        if (CollectionUtils.isEmpty(fragmentInfoList)) {
            return null;
        }
        for (HomeFragmentInfo homeFragmentInfo : fragmentInfoList) {
            if (homeFragmentInfo.getFragment() == null) {
                continue;
            }
            if (TextUtils.equals(homeFragmentInfo.tag, tag)) {
                return homeFragmentInfo;
            }
        }
        return null;
    }

    /**
     * The tag read here is the one showFragment stores for entries marked restoreOpen; a read
     * failure is logged and treated as no saved tag.
     */
    protected void initShowFragment() {
        String savedTag = null;
        try {
            savedTag = CommonSharedPreferencesClient.getInstance().get("HOME_CURRENT_FRAGMENT", null);
        } catch (Exception e) {
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
        HomeFragmentInfo fragmentInfo = findHomeFragmentInfoByTag(savedTag);
        //如果找不到上一次打开的页面，则回首页
        if (fragmentInfo != null) {
            CLog.i(TAG, "onCreate. 找到了上一次打开的页面，直接显示上一次打开的页面");
            showFragment(fragmentInfo.index);
        } else {
            // A saved tag that no longer matches a showable entry is removed so later launches do
            // not look it up again, and page 0 is shown instead.
            if (!TextUtils.isEmpty(savedTag)) {
                CommonSharedPreferencesClient.getInstance().remove("HOME_CURRENT_FRAGMENT");
            }
            showFragment(0);
        }
    }

    /**
     * Safe to call before initHomeMenuList has run or after it failed, since a missing window is
     * ignored.
     */
    protected void closeMenu() {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Reports the app version and the current time in milliseconds as the latest start time, with
     * a 5000 ms timeout.
     */
    private void appInfoReport() {
        String appVersion = AppUtils.getAppVersion(this);
        AppInfoReportRequest request = new AppInfoReportRequest();
        request.setAppVersion(appVersion);
        request.setLatestStartTime(System.currentTimeMillis());

        MtopParam param = MtopParam.builder()
                .api("mtop.milavan.export.lts.standard.appInfoReport")
                .data(MtopParam.convertObjectToMap(request))
                .timeout(5000).build();

        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<DoPreOperationResultDTO>() {

                    @Override
                    public void onFail(MtopListenerOnFailResult result) {
                        CLog.e(TAG, " appInfoReport Fail error :" + LdsMtopUtils.obtainSimpleCombineErrorMessage(result));
                    }

                    @Override
                    public void onSuccess(DoPreOperationResultDTO target) {
                        DoPreOperationResultDTO.DataDTO data = target.getData();
                        // Boolean.TRUE.equals treats a null success flag as failure, so only an
                        // explicit true is logged as success.
                        if (Boolean.TRUE.equals(data.getSuccess())) {
                            CLog.i(TAG, "appInfoReport Success");
                        } else {
                            CLog.e(TAG, " appInfoReport Fail errorMsg:" + data.getErrorMsg());
                        }
                    }
                }, param
                , DoPreOperationResultDTO.class
        );
    }


    /**
     * 根据CourierMenuDTO::getCode 获取展示的 text
     *
     * @param code 菜单code
     * @return 菜单展示的文字，未知code时为空字符串
     */
    private String getMenuTextByCode(String code) {
        // Unknown codes leave the text empty, which updateMenuList takes as the signal to skip
        // that menu entry.
        String text = "";
        if (MENU_CODE_BILL.equals(code)) {
            text = getString(R.string.home_menu_bill);
        } else if (MENU_CODE_QUALIFICATION.equals(code)) {
            text = getString(R.string.home_menu_qualification);
        }

        return text;
    }

    /**
     * 初始化 courier 信息
     */
    protected void initCourierInfo() {
        // The handler observes this activity's lifecycle; courier data for this view is applied in
        // dispatchGetCourierInfo, this class's ICourierInfoView callback.
        CourierInfoHandler courierInfoHandler = new CourierInfoHandler();
        courierInfoHandler.init(this);
        getLifecycle().addObserver(courierInfoHandler);
    }


    /**
     * 处理选取的图片
     *
     * @param photoUri 图片的uri
     */
    private void handleMarkAbnormalPicture(Uri photoUri) {
        CLog.i(TAG, "handleMarkAbnormalPicture. photoUri=" + photoUri);
        // The stream is closed by try-with-resources; BitmapFactory.decodeStream returns null when
        // the data cannot be decoded, which is logged and ignored.
        try (InputStream inputStream = getContentResolver().openInputStream(photoUri)) {
            Bitmap photoBitmap = BitmapFactory.decodeStream(inputStream);
            if (photoBitmap == null) {
                CLog.e(TAG, "handleMarkAbnormalPicture. photoBitmap is null");
                return;
            }
            CLog.i(TAG, "photoBitmap.toString:" + photoBitmap.toString());
            // The decoded bitmap goes to the mark-abnormal handler; IO errors while opening the
            // content URI are only logged.
            MarkAbnormalHandler.getInstance().updateSelectedPicture(photoBitmap);
        } catch (IOException e) {
            CLog.e(TAG, "handleMarkAbnormalPicture 发生异常", e);
        }
    }

    /**
     * 更新 home menu 列表菜单中间部分
     *
     * @param menuList 最新的 menu 信息
     */
    private void updateMenuList(@NonNull List<CourierMenuDTO> menuList) {
        // 菜单数量没有变化就哪都不用变了
        if (menuList.size() == mExtraMenu.size()) {
            return;
        }

        // 记下当前的菜单项，刷新mExtraMenu后页面的位置可能就乱了
        HomeFragmentInfo info = obtainCurrentHomeFragmentInfo();
        // The current page is remembered by tag, not position, because removing and inserting
        // entries shifts positions.
        String oldFragmentTag = info == null ? null : info.tag;
        if (!mExtraMenu.isEmpty()) {
            // 清理原来的菜单
            fragmentInfoList.removeAll(mExtraMenu);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (HomeFragmentInfo homeFragmentInfo : mExtraMenu) {
                if (homeFragmentInfo.getFragment() != null) {
                    transaction.remove(homeFragmentInfo.getFragment());
                }
            }
            transaction.commitAllowingStateLoss();
            mExtraMenu.clear();
        }
        if (!menuList.isEmpty()) {
            for (CourierMenuDTO courierMenuDTO : menuList) {
                String text = getMenuTextByCode(courierMenuDTO.getCode());
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                // Each page tag is "home_webview_" plus the menu code, for example
                // "home_webview_bill"; entries the home service cannot build are skipped.
                HomeFragmentInfo homeFragmentInfo = LdsAppRuntime.getHomeService().createHomeWebviewFragment(this,
                        "home_webview_" + courierMenuDTO.getCode(),
                        text,
                        courierMenuDTO.getUrl());
                if (homeFragmentInfo == null) {
                    // null的不加
                    continue;
                }
                mExtraMenu.add(homeFragmentInfo);
            }
            // Extra pages go just before the last entry: with [A, B, C, D] and extras [X, Y] the
            // list becomes [A, B, C, X, Y, D].
            fragmentInfoList.addAll(fragmentInfoList.size() - 1, mExtraMenu);
        }

        // Indexes are renumbered so each entry's index equals its list position again;
        // showFragment, onMenuClick and the notification receiver all select pages by this index.
        for (int i = 0; i < fragmentInfoList.size(); i++) {
            fragmentInfoList.get(i).index = i;
        }
        updateHomeMenus();

        // 之前已经选中了菜单，要重新选中原来的，不然会乱
        int oldFragmentPage = -1;
        for (int i = 0; i < fragmentInfoList.size(); i++) {
            if (!TextUtils.equals(fragmentInfoList.get(i).tag, oldFragmentTag)) {
                continue;
            }
            // 找到原来选中的了
            oldFragmentPage = i;
            break;
        }
        // 说明新的fragmentInfoList里面没有原来选中的项了
        if (oldFragmentPage == -1) {
            // The old page is gone, so the position is cleared first; otherwise showFragment(0)
            // could return early when 0 was the old position, or hide a fragment through a stale
            // position.
            currentFragmentPos = -1;
            showFragment(0);
        } else if (oldFragmentPage != currentFragmentPos) {
            // The same fragment stays on screen and only its position moved, so no transaction is
            // needed; for example D shown at 3 in [A, B, C, D] becomes 5 after X and Y are
            // inserted before it.
            currentFragmentPos = oldFragmentPage;
        }

        // 高亮当前选中项的菜单背景
        if (currentFragmentPos >= 0) {
            // Highlights the selected entry's list item after the menu has been refreshed by
            // updateHomeMenus.
            fragmentInfoList.get(currentFragmentPos).homeListItem.setBackgroundResource(R.color.design_bg_menu_selected);
        }
    }

    /**
     * 初始化侧边导航菜单
     */
    protected void initHomeMenuList() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent usually yields no layout params, so full-size params
            // are created here; existing params are forced to full size instead.
            View navigationMenu = inflater.inflate(R.layout.home_menu, null);
            ViewGroup.LayoutParams params = navigationMenu.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            navigationMenu.setLayoutParams(params);

            this.navigationView = navigationMenu.findViewById(R.id.nav_view);
            homeMenuList = navigationMenu.findViewById(R.id.home_menu_list);

            // 默认菜单
            updateHomeMenus();

            LinearLayout lnySignOutArea = navigationMenu.findViewById(R.id.sign_out_area);
            View fragmentItemView = LayoutInflater.from(this).inflate(R.layout.home_list_item, lnySignOutArea, false);
            ImageView menuIcon = fragmentItemView.findViewById(R.id.img_icon);
            TextView menuName = fragmentItemView.findViewById(R.id.txt_name);
            menuIcon.setImageResource(R.drawable.ic_sign_out);
            menuName.setText(R.string.log_out);
            // The sign-out row is wrapped in a debouncing listener; a click logs out clearing user
            // data and finishes this activity.
            lnySignOutArea.setOnClickListener(new DebouncingOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MilavanRuntime.getInstance().logoutWithClearUserData();
                    finish();
                }
            }));
            lnySignOutArea.addView(fragmentItemView);

            Resources resources = getResources();
            // The menu covers 70% of the screen width; for example 1080 px gives 756 px.
            int width = (int) (resources.getDisplayMetrics().widthPixels * 0.7);
            popupWindow = new MyPopupWindow(this, navigationMenu, width, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
            popupWindow.setShowMask(true);
            popupWindow.setAnimationDuration(300);
            popupWindow.setAnimationStyle(R.style.HomeMenuStyle);
        } catch (Exception e) {
            CLog.e(TAG, "initHomeMenuList 发生异常", e);
            throw e;
        }
    }

    /**
     * Removes every fragment the FragmentManager currently holds, such as ones restored after
     * recreation, so pages are added fresh by showFragment; an empty manager leaves the
     * transaction uncommitted.
     */
    protected void clearAllFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Falls back to page 0 when the requested position cannot be shown.
     */
    protected void showFragment(int realPos) {
        showFragment(realPos, 0);
    }

    /**
     * 释放旧的Fragment，并打开新的Fragment
     *
     * @param realPos    要打开的页面
     * @param defaultPos 默认页面
     */
    protected void showFragment(int realPos, int defaultPos) {
        // The requested position is kept in pos only for logging, while realPos may be redirected
        // to defaultPos below.
        int pos = realPos;
        try {

            CLog.i(TAG, "showFragment. realPos=" + realPos + ",currentFragmentPos=" + currentFragmentPos);
            // Asking for the page already shown does nothing, but the finally block still runs, so
            // the side menu closes when the current item is tapped again.
            if (realPos == currentFragmentPos) {
                return;
            }
            HomeFragmentInfo prevFragmentInfo = null;
            // 释放旧的Fragment
            if (currentFragmentPos >= 0) {
                prevFragmentInfo = fragmentInfoList.get(currentFragmentPos);
            }
            int fragmentInfoListSize = CollectionUtils.size(fragmentInfoList);
            // A position past the list end is replaced by defaultPos; for example realPos 7 with 5
            // entries shows defaultPos.
            if (realPos >= fragmentInfoListSize) {
                CLog.w(TAG, "showFragment", "数组越界。pos=" + pos + ",realPos=" + realPos + ",defaultPos=" + defaultPos + ",fragmentInfoListSize=" + fragmentInfoListSize);
                realPos = defaultPos;
            }
            //realPos都是经过上面的修改后的值，直接使用realPos即可
            HomeFragmentInfo nextFragmentInfo = fragmentInfoList.get(realPos);
            Fragment nextFragment = null;
            if (nextFragmentInfo != null) {
                nextFragment = nextFragmentInfo.getFragment();
            }
            // 如果没有fragment就打开默认页面，避免跳转崩溃
            if (nextFragment == null || !nextFragmentInfo.visible) {
                realPos = defaultPos;
                nextFragmentInfo = fragmentInfoList.get(defaultPos);
                if (nextFragmentInfo == null) {
                    CLog.e(TAG, "showFragment", "nextFragmentInfo is null. pos=" + pos + ",realPos=" + defaultPos + ",defaultPos=" + defaultPos);
                    return;
                } else {
                    CLog.w(TAG, "showFragment", "pos无效. pos=" + pos + ",realPos=" + defaultPos + ",defaultPos=" + defaultPos);
                }
                nextFragment = nextFragmentInfo.getFragment();
            }
            // If the default page also cannot be shown nothing changes on screen, yet the finally
            // block still records realPos, now defaultPos, as the current position.
            if (nextFragment == null || !nextFragmentInfo.visible) {
                CLog.e(TAG, "showFragment", "2 nextFragmentInfo is null. pos=" + pos + ",realPos=" + realPos + ",defaultPos=" + defaultPos);
                return;
            }
            String pageName = nextFragmentInfo.key;
            // The page start time is cached under the entry's key before the transaction runs.
            PageUTService.cacheStartTime(pageName);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String tag = nextFragmentInfo.tag;
            // An already added fragment is only shown again, keeping its state; a new one is added
            // with the entry's tag so it can be found by that tag.
            if (nextFragment.isAdded()) {
                transaction = transaction.show(nextFragment);
            } else {
                transaction = transaction.add(R.id.frame_container, nextFragment, tag);
            }
            nextFragmentInfo.homeListItem.setBackgroundResource(R.color.design_bg_menu_selected);
            if (prevFragmentInfo != null) {
                Fragment prevFragment = prevFragmentInfo.getFragment();
                prevFragmentInfo.homeListItem.setBackgroundColor(Color.TRANSPARENT);
                // Pages flagged PAGE_FLAG_DESTROY_WHEN_STOP in their pageFlags bitmask are removed
                // when left and rebuilt on return; all other pages are only hidden.
                if ((prevFragmentInfo.pageFlags & BaseHomeService.PAGE_FLAG_DESTROY_WHEN_STOP) > 0) {
                    //remove掉该页面
                    transaction = transaction.remove(prevFragment);
                } else {
                    //hide掉该页面
                    transaction = transaction.hide(prevFragment);
                }
            }
            transaction.commitAllowingStateLoss();
            // Only entries marked restoreOpen are remembered, so initShowFragment can reopen them
            // on the next launch; other pages leave the previous remembered tag in place.
            if (nextFragmentInfo.restoreOpen) {
                CommonSharedPreferencesClient.getInstance().put("HOME_CURRENT_FRAGMENT", tag, false);
            }
        } catch (Exception e) {
            CLog.e(TAG, "showFragment 发生异常", e);
            // The exception is logged and rethrown; the finally block still records the position
            // and closes the menu first.
            throw e;
        } finally {
            currentFragmentPos = realPos;
            closeMenu();
        }

    }


    /**
     * 清理超过时间的参数数据
     */
    protected void deleteByExpiredCreateTime() {
        // Runs off the UI thread; any failure is logged so it never reaches the caller.
        ThreadUtil.runOnNonUiThreadSimple(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cutoff is the current time minus 259200000 ms, which is 3 × 24 × 3600 ×
                    // 1000, so records created more than three days ago are deleted.
                    long expiredCreateTime = System.currentTimeMillis() - COMMON_FEATURE_EXPIRED_TIME;
                    CommonFeatureRepository.getInstance().deleteByExpiredCreateTime(expiredCreateTime);
                    CLog.i(TAG, "deleteByExpiredCreateTime 成功.  expiredCreateTime=" + expiredCreateTime);
                } catch (Exception e) {
                    CLog.e(TAG, "deleteByExpiredCreateTime", "发生异常", e);
                }
            }
        });
    }

    @Override
    public void dispatchGetCourierInfo(CourierInfoDomain courierInfo) {
        // The work is posted to the UI thread because it changes views and runs fragment
        // transactions.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Missing courier info or a missing menu list counts as an empty list, which
                // removes any extra pages added before.
                List<CourierMenuDTO> menuList = courierInfo == null || courierInfo.menuList == null ? new ArrayList<>() : courierInfo.menuList;
                updateMenuList(menuList);

                handlerXptMenuInfo(courierInfo);

                // The top tip is posted as a "courierTopTip" event, carrying null when there is no
                // courier info.
                EventBusHelper.getInstance().post(new MessageEvent("courierTopTip", courierInfo == null ? null : courierInfo.topTip));
            }
        });
    }


    /**
     * Acts only when isXptCourier is an explicit true; it makes the "menu-exp" entry visible and
     * rebuilds the menu, and nothing here sets it back to invisible.
     */
    private void handlerXptMenuInfo(CourierInfoDomain courierInfoDomain) {
        if (courierInfoDomain == null || courierInfoDomain.isXptCourier == null) {
            return;
        }

        if (!courierInfoDomain.isXptCourier) {
            return;
        }
        for (HomeFragmentInfo item : fragmentInfoList) {
            if ("menu-exp".equals(item.key)) {
                item.visible = true;
                updateHomeMenus();
                break;
            }
        }
    }

    /**
     * Non-static inner class, so it reads this activity's fragmentInfoList and calls its
     * showFragment.
     */
    public class AgooNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action switches to the first entry whose fragment is an
            // LdsWebviewFragment; if showing it throws, the next such entry is tried.
            for (HomeFragmentInfo homeFragmentInfo : fragmentInfoList) {
                if (!(homeFragmentInfo.getFragment() instanceof LdsWebviewFragment)) {
                    continue;
                }
                try {
                    showFragment(homeFragmentInfo.index);
                } catch (Exception e) {
                    CLog.e(TAG, "onReceive 发生异常   " + e, e);
                    continue;
                }
                break;
            }
        }
    }

    /**
     * An existing receiver is unregistered first so repeated calls never leave two receivers for
     * the same actions.
     */
    protected void registerAgooNotifyReceiver() {
        if (agooNotifyReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(agooNotifyReceiver);
        }

        agooNotifyReceiver = new AgooNotifyReceiver();
        IntentFilter intentFilterNewTask = new IntentFilter();
        intentFilterNewTask.addAction("NEW_TASK_NOTIFY");
        intentFilterNewTask.addAction("ADDRESS_CHANGE_NOTIFY");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(agooNotifyReceiver, intentFilterNewTask);
    }


    /**
     * 当activity停止运行时触发
     */
    @Override
    public void onStop() {
        super.onStop();
        CLog.i(TAG, "onStop");
    }

    /**
     * 收到新的intent时，尝试分发其中携带的通知事件
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent, such as one from a tapped notification, has its notification event
        // dispatched instead of restarting the page.
        CnUniAgooService.tryDispatchEventFromNotification(getApplicationContext(), intent);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        CLog.i(TAG, "onTrimMemory level=" + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CLog.i(TAG, "onLowMemory");
    }

    /**
     * 当本页面之上的页面销毁时，本页面onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        brightnessClient.start(this);
        brightnessClient.adjustBrightness();
        //这里写true重新赋值的原因是为保留true、false的值-进而判断，页面是否被销毁过
        isFirstResume = true;

        try {
            // The preview proxy is set on every resume and cleared in onPause, so the
            // mark-abnormal handler only holds a reference to this activity while it is in the
            // foreground.
            MarkAbnormalHandler.getInstance().setPictureTransfereeProxy(new PictureTransfereeProxy() {
                @Override
                public void previewImage(String url) {
                    List<DisplayConfig.PathInfo> urlList = new ArrayList<>();
                    // The preview shows a single image, so the thumbnail index is 0.
                    urlList.add(new DisplayConfig.PathInfo(url));
                    Transferee.getDefault(NewHomeActivity.this).apply(DisplayConfig.build()
                            .setImageLoader(UniversalImageLoader.with(NewHomeActivity.this))
                            .setSourceUrlList(urlList)
                            // 当前显示的缩略图索引
                            .setNowThumbnailIndex(0)
                            .create()).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面暂停时，移除图片预览代理
     */
    @Override
    public void onPause() {
        super.onPause();
        MarkAbnormalHandler.getInstance().setPictureTransfereeProxy(null);
    }

    /**
     * 保存当前选中的页面索引
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back and shows the saved page if it is still within the list.
        outState.putInt("currentFragmentPos", currentFragmentPos);
        CLog.e(TAG, "onSaveInstanceState" + ", " + "outState: " + outState);
    }


    /**
     * 显示侧边菜单
     *
     * @param view       点击view
     * @param currentHomeFragmentInfo 当前页面信息
     */
    @Override
    public void onHomeClick(View view, HomeFragmentInfo currentHomeFragmentInfo) {
        // The menu is shown on the UI thread at the start edge of the window; exceptions from
        // showing it are logged, not thrown.
        CLog.i(TAG, "onHomeClick." + " title=" + currentHomeFragmentInfo.title + ",index=" + currentHomeFragmentInfo.index + ",fragment=" + currentHomeFragmentInfo.getFragment());
        runOnUiThread(() -> {
            View rootView = getWindow().getDecorView();
            try {
                popupWindow.showAtLocation(rootView, Gravity.START, 0, 0);
            } catch (Exception e) {
                CLog.e(TAG, "onHomeClick 发生异常" + "   " + e.getCause(), e);
            }
        });
    }

    @Override
    public void onHomePageLoaded(String pageName) {
        CLog.i(TAG, "onHomePageLoaded. pageName=" + pageName + ", isPermissionRequested=" + isPermissionRequested);
    }

    @Override
    public void onMenuClick(HomeFragmentInfo info) {
        // Menu items select pages by index, which updateMenuList keeps equal to list position.
        showFragment(info.index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in debug builds the volume-up key opens the mock entry page; the event still goes
        // to super, so volume handling is unchanged.
        if (Debuggable.isDebug() && KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            try {
                Nav.from(this).toUri("cnuni://milavan.com/mock_entry");
            } catch (Exception e) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goHome() {
        CLog.i(TAG, "goHome");
        // Posted to the UI thread so callers on other threads can return to page 0.
        runOnUiThread(() -> {
            showFragment(0);
        });
    }

    @Override
    public void showHomeMenu() {
        // The current entry is passed only when the position is below the list size; otherwise
        // null is passed.
        HomeFragmentInfo targetFragmentInfo = fragmentInfoList != null && fragmentInfoList.size() > currentFragmentPos ? fragmentInfoList.get(currentFragmentPos) : null;
        onHomeClick(null, targetFragmentInfo);
    }

    /**
     * 页面销毁时触发
     */
    @Override
    public void onDestroy() {
        CLog.i(TAG, "onDestroy");
        brightnessClient.stop();
        if (mHandler != null) {
            // Clears the pending delayed permission request along with any other queued callbacks.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (agooNotifyReceiver != null) {
            // Matches the registration in registerAgooNotifyReceiver so the receiver does not
            // outlive the activity.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(agooNotifyReceiver);
        }
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        CLog.i(TAG, "finish");
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Wraps the default back behavior so each branch below can call it.
        Runnable finish = () -> {
            super.onBackPressed();
        };
        HomeFragmentInfo homeFragmentInfo = obtainCurrentHomeFragmentInfo();
        if (homeFragmentInfo == null) {
            finish.run();
            return;
        }
        // Only a current fragment implementing OnBackPressedListener can handle back; with no
        // current page or any other fragment, default back behavior runs.
        if (!(homeFragmentInfo.getFragment() instanceof OnBackPressedListener)) {
            CLog.i(TAG, "onBackPressed. 非OnBackPressedListener类型：" + homeFragmentInfo.getFragment());
            finish.run();
            return;
        }
        OnBackPressedListener onBackPressedListener = (OnBackPressedListener) homeFragmentInfo.getFragment();
        // Returning true from the fragment consumes the back press and the activity stays.
        if (onBackPressedListener.onBackPressedIntercept()) {
            CLog.i(TAG, "onBackPressed. 取消返回键");
            return;
        }
        finish.run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLog.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only successful results are handled; cancelled or failed results stop here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 将结果回传给WebViewFragment
        HomeFragmentInfo homeFragmentInfo = obtainCurrentHomeFragmentInfo();
        // The result is forwarded only when the current page is a CnWebViewFragment, before the
        // picture cases below are checked.
        if (homeFragmentInfo != null && homeFragmentInfo.getFragment() instanceof CnWebViewFragment) {
            CnWebViewFragment fragment = (CnWebViewFragment) homeFragmentInfo.getFragment();
            // 将结果回传给Fragment
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // 处理拍照完成后的响应
        if (requestCode == MarkAbnormalHandler.REQUEST_CODE_TAKE_PICTURE_FOR_MARK_FAILED) {
            // After taking a photo the handler is given null rather than a bitmap.
            MarkAbnormalHandler.getInstance().updateSelectedPicture(null);
            // 处理选取图片完成后的响应
        } else if (requestCode == MarkAbnormalHandler.REQUEST_CODE_SELECT_PICTURE_FOR_MARK_FAILED && data != null && data.getData() != null) {
            Uri photoUri = data.getData();
            if (photoUri == null) {
                CLog.i(TAG, "No photoUri");
                return;
            }
            handleMarkAbnormalPicture(photoUri);
        }

    }


}
