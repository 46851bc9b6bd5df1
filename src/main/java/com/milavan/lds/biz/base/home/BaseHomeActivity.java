/*
 * Hosts the main home screen: a slide-out menu popup whose items each map to a web page fragment
 * in R.id.frame_container, with one page shown at a time. onCreate builds the menu from
 * subclass-supplied items (getMenus), opens the home key's page, then starts app reporting,
 * upgrade, courier-info, drafts and foreground monitoring. Menu display state is recomputed by
 * prepareMenus, which rewrites selection, the drafts bubble and visibility on the adapter's items;
 * the upgrade, courier-info and drafts callbacks all reach it through refreshMenusUI on the UI
 * thread. Page switching goes through showFragment, which tracks the visible page in
 * currentHomeKey, and event bus events can open the menu, switch pages or deliver upgrade results.
 */
package com.milavan.lds.biz.base.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.annotation.PageInfo;
import com.milavan.ap.base.app.ActivityLifeCycleHelper;
import com.milavan.ap.base.callback.CompleteCallback;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.base.util.ImageTempCacheUtil;
import com.milavan.ap.core.jsbridge.bridge.bean.ChangeMenuEvent;
import com.milavan.ap.core.jsbridge.bridge.bean.ShowMenuEvent;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.mtop.model.MtopParam;
import com.milavan.ap.core.page.IWebPage;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.core.panorama.PanoramaHit;
import com.milavan.ap.core.upgrade.AppUpgradeService;
import com.milavan.ap.core.upgrade.H5UpgradeService;
import com.milavan.ap.core.widget.dialog.DialogManager;
import com.milavan.ap.core.widget.dialog.DialogView;
import com.milavan.ap.feature.impl.phone.Phone;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;
import com.milavan.ap.feature.intf.navigation.INav;
import com.milavan.ap.feature.intf.page.IPageUrlService;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cnuni.service.login.adapter.CNUniLoginInfoAdapter;
import com.milavan.cnuni.ui.home.sidebar.DebouncingOnClickListener;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.accs.AccsHelper;
import com.milavan.lds.biz.base.accs.ApAgooService;
import com.milavan.lds.biz.base.activity.LDSActivity;
import com.milavan.lds.biz.base.courierinfo.CourierInfo;
import com.milavan.lds.biz.base.courierinfo.CourierInfoClient;
import com.milavan.lds.biz.base.courierinfo.CourierMenu;
import com.milavan.lds.biz.base.fragment.LdsWebViewUCFragment;
import com.milavan.lds.biz.base.home.menu.MenuAdapter;
import com.milavan.lds.biz.base.home.menu.MenuItem;
import com.milavan.lds.biz.base.home.view.MenuPopup;
import com.milavan.lds.biz.base.login.LoginService;
import com.milavan.lds.biz.base.mtop.request.AppInfoReportRequest;
import com.milavan.lds.biz.base.mtop.response.AppInfoReportResponse;
import com.milavan.lds.biz.base.protocol.PrivacyPolicyUtil;
import com.milavan.lds.biz.base.protocol.SignNewPrivacyPolicyDialog;
import com.milavan.lds.biz.base.util.LdsMtopUtils;
import com.milavan.lds.biz.base.util.NotificationHelper;
import com.milavan.wenger_upgrade.UpgraderManager;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.EventBusHelper;

/**
 * Abstract base for concrete home screens; subclasses supply the menu through getMenus and may
 * override getHomePageKey and needCheckNewPrivacyPolicy, which default to a fixed key and false.
 */
@PageInfo(name = "lds_home", isMainPage = true)
public abstract class BaseHomeActivity extends LDSActivity implements IWebPage {

    private static final String TAG = "BaseHomeActivity";

    /**
     * Set in onCreate and invoked by onMessageEvent so upgrade results from the event bus update
     * the new-version flag; null until initCheckAppNewVersionCallback runs.
     */
    public CompleteCallback<AppUpgradeService.AppUpgradeCheckResult> checkAppNewVersionCallback;

    /**
     * Taken from the inflated home_menu layout in initMenu; stays null when getMenus returns
     * nothing or menu setup throws before it.
     */
    public RecyclerView recyclerViewMenu;

    /**
     * Null means the screen runs without a menu: initHomeFragment then adds the home page
     * directly, and getAdapterMenus returns an empty list.
     */
    public MenuAdapter menuAdapter;

    /**
     * Created in initMenu at 70% of the screen width; showMenu and menu clicks check it for null
     * before use.
     */
    public MenuPopup menuPopup;

    /**
     * Only the constant names are used, sent as the phone-number error code in appInfoReport.
     */
    public enum PhoneGetsErrorEnum {
        PERMISSION_DENIED,
        CARRIER_ERROR
    }

    /**
     * These five fields are assigned directly by the ARouter injector class in the same package,
     * so they must stay visible to it; they must be filled before onCreate reaches
     * initContentView, since creatUCWebFragment, monitorDrafts and onDestroy dereference
     * iPageUrlService and iEvent without null checks.
     */
    @Autowired(name = "/ap_feature_common/phone")
    public IPhone iPhone;
    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;
    @Autowired(name = "/ap_feature_common/nav")
    public INav iNav;
    @Autowired(name = "/ap_feature_common/event")
    public IEvent iEvent;
    @Autowired(name = "/ap_feature_page/page_url")
    public IPageUrlService iPageUrlService;

    /**
     * The same name registers the drafts listener in monitorDrafts and unregisters it in
     * onDestroy.
     */
    private static final String EVENT_DRAFT_NUMBER_CHANGE = "DRAFT_NUMBER_CHANGE";
    // 当前页面的home key
    private String currentHomeKey;

    // 提示切换企业的弹窗
    private DialogView changeEnterpriseDialog;

    /**
     * Last draft count received; 0 hides the bubble on the drafts item, and refreshDraftsNum
     * repaints only when a new value differs from it.
     */
    private int draftsNum;

    public static int PAGE_FLAG_NO_FRAGMENT = -1;
    // 是否要在切走的时候删除
    public static int PAGE_FLAG_DESTROY_WHEN_STOP = 1 << 8;

    /**
     * Created lazily by monitorSwitchToForeground and kept so the same instance can be
     * unregistered in onDestroy.
     */
    private ActivityLifeCycleHelper.FrontBackgroundSwitchMonitor switchMonitor;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The trace hook sees each touch before normal dispatch; the return value still comes from
        // the superclass.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed to the trace hook after the superclass has handled them.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this class's @Subscribe methods (changeMenu, showMenu, onMessageEvent); the
        // matching unregister is in onDestroy.
        EventBusHelper.getInstance().register(this);
        // 首页创建时清空上次检查时间
        UpgraderManager.getInstance().clearLastCheckTime();
        MilavanRuntime instance = MilavanRuntime.getInstance();
        ApLog.i(TAG, "onCreate");
        new StringBuilder().append("Home 启动时间-1:")
            .append(MilavanRuntime.getInstance().currentTimeMillis() - instance.getAppStartTime());
        // The layout must be set before initContentView, because page fragments are added into
        // R.id.frame_container, which ImmersionBar below also uses as its title bar view.
        setContentView(R.layout.new_home_activity_layout);

        // 设置状态栏和导航栏颜色及深色字体
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .titleBar(R.id.frame_container)
            .init();

        // Builds the menu, then the home page; this must precede monitorDrafts, whose hasDrafts
        // check reads the adapter that initMenu creates here.
        initContentView();
        // Inherited flag from LDSActivity, switched on for the home screen; its effect on back
        // presses is handled there.
        isEnableBackPressLimited = true;
        // Fire-and-forget request whose outcome is only logged.
        appInfoReport();
        // 设置ACCS alias为员工的工号
        AccsHelper.setAgooAlias(this, CNUniLoginInfoAdapter.getInstance().getEmployeeIdLong());
        // 请求通知权限
        NotificationHelper.requestNotificationPermission(this);
        clearCacheImage();
        initCheckAppNewVersionCallback();
        // Courier info arrives asynchronously; until it exists, prepareMenuItem skips its
        // courier-based visibility rules.
        initBizCourierInfo();
        // Shows a blocking dialog only when the logged-in user has no employee id.
        checkEnterprise();
        monitorDrafts();
        // Does nothing unless a subclass overrides needCheckNewPrivacyPolicy to return true.
        checkNewPrivacyPolicy();
        monitorSwitchToForeground();
        new StringBuilder().append("Home 启动时间-2:")
            .append(MilavanRuntime.getInstance().currentTimeMillis() - instance.getAppStartTime());
    }

    /**
     * Sends the app version and the current time as latest start time; the phone error code is
     * PERMISSION_DENIED only when Phone.getPhoneNumber returns the NO_READ_PHONE_STATE_PERMISSION
     * marker (compared ignoring case), and CARRIER_ERROR for any other result.
     */
    public void appInfoReport() {
        MilavanRuntime instance = MilavanRuntime.getInstance();
        String appVersion = instance.getAppVersion();
        AppInfoReportRequest appInfoReportRequest = new AppInfoReportRequest();
        appInfoReportRequest.setAppVersion(appVersion);
        appInfoReportRequest.setLatestStartTime(instance.currentTimeMillis());
        String phoneNumber = Phone.getPhoneNumber(this);
        if (StringUtils.equalsIgnoreCase(phoneNumber, "NO_READ_PHONE_STATE_PERMISSION")) {
            appInfoReportRequest.setPhoneNumberRetrievalErrorCode(PhoneGetsErrorEnum.PERMISSION_DENIED.name());
        } else {
            appInfoReportRequest.setPhoneNumberRetrievalErrorCode(PhoneGetsErrorEnum.CARRIER_ERROR.name());
        }
        // The request object is flattened into a map that becomes the call's data payload.
        MtopParam mtopParam = MtopParam.builder()
            .api("mtop.milavan.export.lts.standard.appInfoReport")
            .data(MtopParam.convertObjectToMap(appInfoReportRequest))
            .build();

        // A transport or server failure arrives in onFail, while a delivered response can still
        // report failure through its data success flag; both paths only log.
        MtopRequestService.callMTOPSerivce(new MtopRequestService.CommonListener<AppInfoReportResponse>() {
            @Override
            public void onFail(MtopListenerOnFailResult mtopListenerOnFailResult) {
                ApLog.e(TAG,
                    " appInfoReport Fail error :" + LdsMtopUtils.obtainSimpleCombineErrorMessage(mtopListenerOnFailResult));
            }

            @Override
            public void onSuccess(AppInfoReportResponse appInfoReportResponse) {
                AppInfoReportResponse.DataDTO data = appInfoReportResponse.getData();
                // Boolean.TRUE.equals treats a null success flag as failure.
                if (Boolean.TRUE.equals(data.getSuccess())) {
                    ApLog.i(TAG, "appInfoReport Success");
                } else {
                    ApLog.e(TAG, " appInfoReport Fail errorMsg:" + data.getErrorMsg());
                }
            }
        }, mtopParam, AppInfoReportResponse.class);
    }

    /**
     * 验证员工所在站点
     */
    private void checkEnterprise() {
        String employeeId = CNUniLoginService.getEmployeeId();
        // An empty or null employee id means no site is bound; the dialog disables both outside
        // touches and back, so the only way out is the OK button, which opens the user info page.
        if (TextUtils.isEmpty(employeeId)) {
            changeEnterpriseDialog = DialogManager.getInstance().initView(mContext, R.layout.change_enterprise_dialog, Gravity.BOTTOM);
            changeEnterpriseDialog.setCanceledOnTouchOutside(false);
            changeEnterpriseDialog.setCancelable(false);
            changeEnterpriseDialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginService.toUserInfoPage();
                }
            });
            DialogManager.getInstance().show(changeEnterpriseDialog);
        }
    }

    /**
     * 检测新隐私
     */
    private void checkNewPrivacyPolicy() {
        if (needCheckNewPrivacyPolicy()) {
            PrivacyPolicyUtil privacyPolicyUtil = PrivacyPolicyUtil.getInstance();
            // The dialog is built only when PrivacyPolicyUtil reports a newer protocol, and is
            // made non-cancelable right after it is shown.
            if (privacyPolicyUtil.hasNewProtocol()) {
                Dialog privacyPolicyDialog = new SignNewPrivacyPolicyDialog(this);
                privacyPolicyDialog.show();
                privacyPolicyDialog.setCancelable(false);
            }
        }
    }

    public boolean needCheckNewPrivacyPolicy() {
        return false;
    }

    /**
     * Removes every fragment the FragmentManager currently holds, including ones it restored after
     * the activity was re-created, so initHomeFragment starts from an empty container; null
     * entries are skipped and nothing is committed for an empty list.
     */
    private void clearAllFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
            }
            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // of the change not being kept in that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 清理过期图片
     */
    private void clearCacheImage() {
        ImageTempCacheUtil.clearInvalidTempCache(this, 30);
    }

    @Override
    public void onDestroy() {
        // Undoes the event bus, drafts listener and foreground monitor registrations made in
        // onCreate.
        super.onDestroy();
        ApLog.i(TAG, "onDestroy");
        EventBusHelper.getInstance().unregister(this);
        iEvent.unregisterEvent(EVENT_DRAFT_NUMBER_CHANGE);
        removeMonitorSwitchToForeground();
    }

    @Override
    public void onStart() {
        super.onStart();
        MilavanRuntime instance = MilavanRuntime.getInstance();
        new StringBuilder().append("Home 启动时间:")
            .append(MilavanRuntime.getInstance().currentTimeMillis() - instance.getAppStartTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMenu(ChangeMenuEvent changeMenuEvent) {
        // Switches page by menu position; showFragment(int) ignores indexes beyond the top-level
        // list.
        showFragment(changeMenuEvent.index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in debuggable builds do the volume keys open the debug page and consume the key; if
        // opening it throws, the key is reported unhandled (false) instead of going to the
        // superclass.
        if (MilavanRuntime.getInstance().isDebuggable()
            && (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)) {
            try {
                PageServiceProvider.getInstance().getPageService()
                    .gotoDebugPage();
                return true;
            } catch (Exception e) {
                ApLog.e(TAG, "onKeyDown", "errMsg=" + e.getMessage(), e);
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化检查更新回调
     */
    private void initCheckAppNewVersionCallback() {
        // Null results are ignored, and UPDATING or INTERVAL codes return early so the stored
        // new-version flag keeps its old value; otherwise the flag is written and menus repainted
        // via refreshMenusUI, which posts to the UI thread because onMessageEvent is delivered on
        // the posting thread.
        checkAppNewVersionCallback = new CompleteCallback<AppUpgradeService.AppUpgradeCheckResult>() {
            @Override
            public void onCompleted(AppUpgradeService.AppUpgradeCheckResult result) {
                if (result == null) {
                    return;
                }

                String errCode = result.errCode;

                if (TextUtils.equals("UPDATING", errCode) || TextUtils.equals("INTERVAL", errCode)) {
                    // "在幂等期内,不需要提示升级"
                    // "正在升级或者升级包正在下载时"
                    return;
                }

                // 触发"设置"小红点显示的UI改变
                MilavanRuntime.getInstance().setHasNewVersion(result.hasNewVersion);
                refreshMenusUI();
            }
        };
    }

    /**
     * initMenu must run first: initHomeFragment chooses between a plain add and showFragment
     * depending on whether initMenu created menuAdapter.
     */
    public void initContentView() {
        // init menu
        initMenu();
        // 初始化各个Fragment, 并添加首页的Fragment
        initHomeFragment();
    }

    /**
     * 获取首页的key
     */
    public String getHomePageKey() {
        // Default home key; it also decides the selected menu item while currentHomeKey is still
        // empty.
        return "my-home-page";
    }

    /**
     * An empty menu list returns before anything is built, leaving menuAdapter and menuPopup null;
     * any exception is swallowed, which can leave menuAdapter set but menuPopup null.
     */
    public void initMenu() {
        try {
            List<MenuItem> menuList = getMenus();
            if (CollectionUtils.isEmpty(menuList)) {
                return;
            }
            menuAdapter = new MenuAdapter(menuList);
            menuAdapter.setOnMenuClickListener(new MenuAdapter.OnMenuClickListener() {
                //菜单item点击
                @Override
                public void onMenuClick(MenuItem item) {
                    // 如果点击的是检查更新菜单
                    if (item.key.equals("app-upgrade-function")) {
                        // The upgrade-check item does not navigate: it shows a toast, starts a
                        // check with an empty callback and returns with the popup still open and
                        // the page unchanged.
                        Toast.makeText(BaseHomeActivity.this, R.string.checking, Toast.LENGTH_SHORT).show();
                        AppUpgradeService.getInstance().checkAppNewVersion(BaseHomeActivity.this, true, new CompleteCallback<AppUpgradeService.AppUpgradeCheckResult>() {
                            @Override
                            public void onCompleted(AppUpgradeService.AppUpgradeCheckResult result) {
                                // nothing to do
                            }
                        });
                        return;
                    }

                    // Any other item closes the popup, switches to the page keyed by item.key, and
                    // reports that page's versioned URL through PanoramaHit.hitPageOpen.
                    if (menuPopup != null) {
                        menuPopup.dismiss();
                    }

                    // 获取到Menu Item对应的key
                    String url = item.key;
                    // 打开对应fragment
                    showFragment(url);
                    // 打开的页面Url
                    String pageUrl = iPageUrlService.getPageUrlByVersion(url);
                    // 全景监控页面打开
                    PanoramaHit.getInstance().hitPageOpen("", pageUrl, false);
                }
            });
            // Runs before the RecyclerView gets the adapter, so the first bind already shows
            // selection, bubbles and visibility.
            prepareMenus();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.home_menu, null);
            recyclerViewMenu = menuView.findViewById(R.id.menus);
            recyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewMenu.setAdapter(menuAdapter);
            setSignOutArea(menuView);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Popup width is 70% of the screen width, e.g. 1080 px gives 756 px; height matches
            // the parent.
            int width = (int) (dm.widthPixels * 0.7);
            if (menuPopup == null) {
                menuPopup = new MenuPopup(this, menuView, width, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
                menuPopup.setShowMask(true);
                menuPopup.setAnimationDuration(300);
                menuPopup.setAnimationStyle(R.style.HomeMenuStyle);
            }
        } catch (Exception e) {
            //异常catch住
        }
    }

    /**
     * The sign-out row starts logout and finishes the activity at once, without waiting for either
     * logout callback, both of which are empty.
     */
    private void setSignOutArea(View menuView) {
        LinearLayout view = menuView.findViewById(R.id.sign_out_area);
        view.setOnClickListener(new DebouncingOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNUniLoginService.logout(new CNUniLoginService.LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // 退出登录成功
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // 退出登录失败
                    }
                });
                finish();
            }
        }));

    }

    /**
     * Recomputes display state on each original top-level item and its descendants, then redraws
     * the list; this is the only place in this class that notifies the adapter.
     */
    private void prepareMenus() {
        List<MenuItem> menuItems = getAdapterMenus();
        for (MenuItem item : menuItems) {
            prepareMenuItem(item);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取菜单列表
     *
     * @return 菜单列表
     */
    public List<MenuItem> getMenus() {
        // Returns no items by default, which leaves the screen without a menu; subclasses override
        // it to supply the menu tree.
        return Collections.emptyList();
    }

    public List<MenuItem> getAdapterMenus() {
        // Gives the adapter's original items, or an empty list when there is no adapter or no
        // items, so callers can iterate without null checks.
        return menuAdapter != null && !CollectionUtils.isEmpty(menuAdapter.getOriginalMenuItems()) ? menuAdapter.getOriginalMenuItems()
            : Collections.emptyList();
    }

    /**
     * Depth-first search: each item is tested before its children, so the first match in list
     * order wins and a parent's key shadows a duplicate in its subtree; a null list or key returns
     * null.
     */
    private MenuItem findMenuItem(String key, List<MenuItem> menuItems) {
        if (menuItems == null || key == null) {
            return null;
        }
        for (MenuItem item : menuItems) {
            if (key.equals(item.key)) {
                return item;
            }
            if (item.hasChildren()) {
                MenuItem matchedItem = findMenuItem(key, item.children);
                if (matchedItem != null) {
                    return matchedItem;
                }
            }
        }
        return null;
    }

    /**
     * Only leaf items get state; parents just recurse. For a leaf, a drafts item shows draftsNum
     * as its bubble (0 gives null, 5 gives "5"), and isSelected compares item.key with
     * currentHomeKey, or with getHomePageKey while no page has been switched to yet.
     */
    private void prepareMenuItem(MenuItem item) {
        if (item == null) {
            return;
        }
        if (item.hasChildren()) {
            for (MenuItem child : item.children) {
                prepareMenuItem(child);
            }
        } else {
            if ("drafts".equals(item.code)) {
                item.numBubble = (draftsNum == 0) ? null : String.valueOf(draftsNum);
            }
            if (!TextUtils.isEmpty(currentHomeKey)) {
                item.isSelected = TextUtils.equals(currentHomeKey, item.key);
            } else {
                item.isSelected = TextUtils.equals(getHomePageKey(), item.key);
            }

            // Without courier info the rules below are skipped and items keep their current
            // visibility; these rules only ever make items visible, never hide them.
            CourierInfo courierInfo = CourierInfoClient.getInstance().getCourierInfo();
            if (courierInfo == null) {
                return;
            }

            // 后台下发的菜单列表中包含该菜单时，显示该菜单并设置提示文案
            List<CourierMenu> menuList = courierInfo.menuList;
            if (menuList != null && !menuList.isEmpty()) {
                for (CourierMenu menu : menuList) {
                    // The first backend menu whose code equals this item's code makes a hidden
                    // item visible and copies its tag into tip; an already visible item keeps its
                    // old tip.
                    if (TextUtils.equals(item.code, menu.code) && !item.isVisible()) {
                        item.setVisible(true);
                        item.tip = menu.tag;
                        break;
                    }
                }
            }
            // 判断是否展示扫码取件检查菜单
            Boolean isXptCourier = courierInfo.isXptCourier;
            // A null isXptCourier counts as false, and only the scan-pickup-check item is
            // affected.
            if (isXptCourier != null && isXptCourier && TextUtils.equals(item.code, "scan-pickup-check")) {
                item.setVisible(true);
            }
        }
    }

    private void monitorDrafts() {
        // hasDrafts scans only top-level items for code drafts; without one, no listener is
        // registered and the bubble stays driven by the initial draftsNum of 0.
        boolean hasDrafts = hasDrafts();

        if (hasDrafts) {
            iEvent.registerEventListener(EVENT_DRAFT_NUMBER_CHANGE, new EventCallBack() {
                @Override
                public void onEvent(String eventName, String subEventName, Object object) {
                    // The payload's toString must be JSON with an integer num, e.g. {"num":3}
                    // calls refreshDraftsNum(3); a non-JSON payload or a missing num throws and
                    // the event is dropped silently.
                    try {
                        String json = object.toString();
                        JSONObject jsonObject = JSON.parseObject(json);
                        int num = jsonObject.getInteger("num");
                        refreshDraftsNum(num);
                    } catch (Exception e) {
                        //异常catch住
                    }
                }
            });
        }
    }

    private boolean hasDrafts() {
        List<MenuItem> menuItems = getAdapterMenus();
        boolean hasDrafts = false;
        for (MenuItem item : menuItems) {
            if ("drafts".equals(item.code)) {
                hasDrafts = true;
            }
        }
        return hasDrafts;
    }

    /**
     * 进入首页，展示首页页面
     */
    private void initHomeFragment() {
        clearAllFragment();
        // 获取首页的key
        String homeKey = getHomePageKey();
        // Without a menu the home fragment is added directly and currentHomeKey stays null; with a
        // menu, showFragment adds it and records the key, but only if getHomePageKey matches some
        // menu item.
        if (menuAdapter == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_container, creatUCWebFragment(homeKey));
            transaction.commitAllowingStateLoss();
        } else {
            showFragment(homeKey);
        }
    }

    /**
     * Each call makes a new fragment whose only argument is the versioned page URL under "url",
     * which getUrl later reads back.
     */
    public Fragment creatUCWebFragment(String key) {
        // 构造UC Webview
        Fragment fragment = new LdsWebViewUCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", iPageUrlService.getPageUrlByVersion(key));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs the trim level; no memory is released here.
        ApLog.i(TAG, "onTrimMemory level=" + level);

        new StringBuilder().append("onTrimMemory level=").append(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApLog.i(TAG, "onLowMemory");
    }

    /**
     * 按菜单下标切换fragment
     */
    private void showFragment(int index) {
        // The index counts top-level items only; an index at or beyond the list size is ignored.
        List<MenuItem> menuItems = getAdapterMenus();
        if (menuItems.size() > index) {
            showFragment(menuItems.get(index).key);
        }
    }

    /**
     * 切换fragment
     */
    private void showFragment(String key) {
        // The visible key is a no-op, and an empty menu or an unknown key changes nothing, so
        // currentHomeKey only ever holds a key that findMenuItem resolved.
        if (key.equals(currentHomeKey)) {
            return;
        }
        List<MenuItem> menuItems = getAdapterMenus();
        if (CollectionUtils.isEmpty(menuItems)) {
            return;
        }
        MenuItem item = findMenuItem(key, menuItems);
        if (item == null) {
            return;
        }

        // 隐藏当前的Fragment, 显示指定key对应的Fragment
        MenuItem currentItem = null;
        if (!TextUtils.isEmpty(currentHomeKey)) {
            currentItem = findMenuItem(currentHomeKey, menuItems);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are created lazily and cached on the menu item, so returning to a page reuses
        // the same instance: shown if still added, added again if it was removed.
        if (item.fragment == null) {
            item.fragment = creatUCWebFragment(key);
        }
        if (item.fragment.isAdded()) {
            transaction.show(item.fragment);
        } else {
            transaction.add(R.id.frame_container, item.fragment);
        }
        // 隐藏掉当前的页面
        if (currentItem != null && currentItem.fragment != null) {
            // Pages with the PAGE_FLAG_DESTROY_WHEN_STOP bit (256) are removed when left and the
            // rest only hidden; pageFlags 257 gives 257 & 256 = 256, so that page is removed.
            boolean isRemove = (currentItem.pageFlags & PAGE_FLAG_DESTROY_WHEN_STOP) > 0;
            if (isRemove) {
                transaction.remove(currentItem.fragment);
            } else {
                transaction.hide(currentItem.fragment);
            }
        }
        // The transaction runs asynchronously, but currentHomeKey changes at once, so the next
        // call already compares against the new page.
        transaction.commitAllowingStateLoss();
        currentHomeKey = key;
    }

    @Subscribe
    public void onMessageEvent(AppUpgradeService.AppNewVersionChangeEvent event) {
        if (checkAppNewVersionCallback == null) {
            return;
        }
        checkAppNewVersionCallback.onCompleted(event.appUpgradeCheckResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMenu(ShowMenuEvent event) {
        if (menuPopup != null) {
            if (event != null && event.show) {
                View view = getWindow().getDecorView();
                menuPopup.showAtLocation(view, Gravity.START, 0, 0);
            } else {
                menuPopup.dismiss();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 消息推送相关的点击事件
        ApAgooService.tryDispatchEventFromNotification(getApplicationContext(), intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with no callback, so nothing here handles the check's result.
        AppUpgradeService.getInstance().checkAppNewVersion(this, false, null);
        if (H5UpgradeService.getInstance().updateH5VersionInHome())// 检查H5更新并尝试升级
        {
            ApLog.w(TAG, "onResume", "升级成功");
        }
    }

    /**
     * 初始化快递员Info信息
     */
    public void initBizCourierInfo() {
        // A null result is ignored; otherwise the warehouse code is stored in the runtime and
        // menus are repainted, which applies the courier rules in prepareMenuItem.
        CourierInfoClient.getInstance().getAndSaveCourierInfo(courierInfo -> {
            if (courierInfo == null) {
                return;
            }
            MilavanRuntime.getInstance().setWarehouseResCode(courierInfo.warehouseResCode);
            refreshMenusUI();
        });
    }

    /**
     * 刷新草稿数量
     */
    private void refreshDraftsNum(int num) {
        new StringBuilder().append("refreshDraftsNum draftsNum : ").append(num);
        // Repeated counts skip the repaint.
        if (num != draftsNum) {
            this.draftsNum = num;
            refreshMenusUI();
        }
    }

    @Override
    public String getUrl() {
        // With no menu the URL comes from the home key; otherwise it is the url argument of the
        // current page's fragment. Only top-level items are scanned, so a current page under a
        // child item, or no current page yet, yields null.
        List<MenuItem> menus = getAdapterMenus();
        if (menus.isEmpty()) {
            return iPageUrlService.getPageUrlByVersion(getHomePageKey());
        }

        Fragment fragment = null;
        for (MenuItem item : menus) {
            if (item.key.equals(currentHomeKey)) {
                fragment = item.fragment;
                break;
            }
        }
        if (fragment != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                return arguments.getString("url");
            }
        }

        return null;
    }

    private void refreshMenusUI() {
        // Posts to the UI thread whatever thread delivered the update, since the adapter notify in
        // prepareMenus touches the RecyclerView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareMenus();
            }
        });
    }

    private void monitorSwitchToForeground() {
        if (switchMonitor == null) {
            switchMonitor = new ActivityLifeCycleHelper.FrontBackgroundSwitchMonitor() {
                @Override
                public void onSwitchToForeground() {
                    // Each return to the foreground reports the current page through
                    // PanoramaHit.hitPageOpen, passing getUrl, which can be null.
                    PanoramaHit.getInstance().hitPageOpen("", getUrl(), true);
                }

                @Override
                public void onSwitchToBackground() {
                }
            };
        }
        ActivityLifeCycleHelper.getInstance().registerSwitchMonitor(switchMonitor);
    }

    private void removeMonitorSwitchToForeground() {
        // Nothing is unregistered if monitorSwitchToForeground never ran.
        if (switchMonitor != null) {
            ActivityLifeCycleHelper.getInstance().unRegisterSwitchMonitor(switchMonitor);
        }
    }
}
