/*
 * Abstract base activity that wires the photo picker behind IMediaPickerLauncher, applies a white
 * light status bar, reports page appear and disappear to user tracking, and shows or hides the
 * super-search floating buttons according to stored switches. onCreate must run first, because it
 * sets mSharePreferenceHelper and registers the two picker launchers that onResume and the launch
 * methods rely on. Back presses go through a two-second confirm rule that a subclass can switch
 * off or extend to end the process. Page names set through the setters feed the tracking calls and
 * the FastballConfig scene lookups in onResume.
 */
package com.milavan.cnuni.common_business.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.adaptor.ut.UserTrackAdaptor;
import com.milavan.cnuni.basic.picker.IMediaPickerLauncher;
import com.milavan.cnuni.common_business.utils.SharePreferenceHelper;
import com.milavan.cnuni.common_business.utils.UserInfoUtils;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;
import com.milavan.cnuni.common_business.utils.navigation.Nav;
import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;
import com.milavan.cnuni.common_business.widget.GlobalPopup;
import com.milavan.cnuni.common_business.widget.fastball.FastballConfig;
import com.milavan.cnuni.common_business.widget.fastball.FloatingNoticeView;
import com.milavan.cnuni.common_business.widget.supersearch.FloatingButton;
import com.milavan.cnuni.ui.titlebar.StatusBarUtils;
import com.milavan.cnuni.ui.toast.ToastUtil;
import com.milavan.station.common_business.R;

import java.util.List;
import java.util.Map;

import tb.OutsideFloatingButtonHelper;

public abstract class BaseActivity extends FragmentActivity implements IMediaPickerLauncher {
    /**
     * These three values are the only message bodies that make finishPage close the activity.
     */
    public static final String RECEIVER_ACTION_FINISH_HOME = "receiver_action_finish_home";
    public static final String RECEIVER_ACTION_FINISH_CHECK_IN = "receiver_action_finish_check_in";
    public static final String RECEIVER_ACTION_FINISH_CHECK_OUT = "receiver_action_finish_check_out";
    //页面唯一标识
    @Nullable
    private String mPageName = null;
    /**
     * Tracking path for this page, sent in onStart only when it is non-empty.
     */
    private String mSpmCntValue;
    /**
     * Key used to look up traffic scenes in FastballConfig maps during onResume.
     */
    private String mURLPageName = null;
    private String mCurrentFragmentName;
    private String mURLCurrentFragmentName;
    /**
     * Time in milliseconds of the last back press that showed the tip; it starts at 0, so the
     * first press always shows the tip.
     */
    private long mPressedTime;

    /**
     * Created in onCreate; launching before that fails because the field is still null.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> mPickMedia;
    /**
     * Holds the caller's callback until the picker returns; cleared after one delivery.
     */
    protected ActivityResultCallback<Uri> mPickSingleMediaCb;
    private ActivityResultLauncher<PickVisualMediaRequest> mPickMultipleMedia;
    protected ActivityResultCallback<List<Uri>> mPickMultipleMediaCb;
    protected SharePreferenceHelper mSharePreferenceHelper;

    /**
     * 是否开启回退键限制（2秒内再次按下才回退）
     * 默认true
     */
    protected boolean isEnableBackPressLimited = true;
    /**
     * 是否开启双击回退键退出APP功能
     * 默认false
     */
    protected boolean isEnableDoubleBackPressExit = false;

    protected FloatingButton mGlobalFloatingButton;

    protected StatusBarUtils mStatusBarUtils;

    protected FloatingNoticeView mGlobalFloatingNoticeView;

    /**
     * 是否在快捷按钮白名单内,白名单的页面不显示快捷按钮
     */
    protected boolean mInWhiteList;

    /**
     * Exact class names matched against getClass().getName(), so a subclass of a listed activity
     * does not match.
     */
    private final String[] FLOATING_BUTTON_PAGE_WHITE_LIST = new String[]{
            "com.alipay.android.phone.scansdkdemo.as.tool.ToolsCaptureActivity",
            "com.milavan.cnloginsdk.ui.activity.AccountActivity",
            "com.ali.user.mobile.login.ui.UserLoginActivity",
            "com.milavan.station.ui.WelcomeActivity",
            "com.milavan.station.supersearch.SuperSearchActivity",
            "com.milavan.station.ui.activity.BarCodeScannerActivity",
            "com.milavan.station.scan.AntScanActivity",
            "com.milavan.station.delivery.activity.ScanToDeliveryActivityV2",
            "com.milavan.station.phone.weex.STWXPageActivity",
            "com.milavan.station.offline.picturepreview.PicturePreviewActivity",
    };

    /**
     * 处理框架页旁边的小Tips
     */
    private void handlePopupNotice(String popScene) {
        // Asks the global popup for the scene looked up in onResume; false is passed through as
        // the second argument.
        GlobalPopup.GLOBAL_POPUP_INSTANCE.requestGlobalPopup(this, false, popScene);
    }

    public String getCurrentFragmentName() {
        return mCurrentFragmentName;
    }

    public FloatingNoticeView getGlobalFloatingNoticeView() {
        return mGlobalFloatingNoticeView;
    }

    /**
     * 最大多媒体选择数，默认最多选择 5 张
     *
     * @return 最大多媒体选择数
     */
    protected int getMaxPickMediaCount() {
        // Read once, when onCreate registers the multi-picker, so the result must be fixed by
        // then.
        return 5;
    }

    /**
     * 获取页面唯一标识
     *
     * @return page name
     */
    @Nullable
    public String getPageName() {
        return mPageName;
    }

    public String getURLCurrentFragmentName() {
        return mURLCurrentFragmentName;
    }

    public String getURLPageName() {
        return mURLPageName;
    }

    /**
     * 隐藏页内超级搜索按钮（如果有）
     */
    protected void hideInsideFloatingButton() {
        if (mGlobalFloatingButton != null) {
            mGlobalFloatingButton.hide();
        }
    }

    /**
     * 隐藏悬浮球
     */
    protected void hideOutsideFloatingButton() {
        OutsideFloatingButtonHelper.refresh();
    }

    @Override
    public void launchForPickMultipleVisualMedia(PickVisualMediaRequest request, ActivityResultCallback<List<Uri>> callback) {
        // Only one pending callback is held, so a second launch before the first result replaces
        // the earlier callback.
        mPickMultipleMediaCb = callback;
        mPickMultipleMedia.launch(request);
    }

    @Override
    public void launchForPickVisualMedia(PickVisualMediaRequest request, ActivityResultCallback<Uri> callback) {
        mPickSingleMediaCb = callback;
        mPickMedia.launch(request);
    }

    public void logout(String msgBody) {
        try {
            // Finishes only for the three known action strings, then goes through onBackPressed,
            // which still applies the two-second rule, then clears user data; an exception is
            // printed and swallowed, skipping the remaining steps.
            finishPage(msgBody);
            onBackPressed();
            UserInfoUtils.getInstance().getIAccountLogin().logoutWithClearUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishPage(String msgBody) {
        if (RECEIVER_ACTION_FINISH_CHECK_IN.equals(msgBody)
                || RECEIVER_ACTION_FINISH_CHECK_OUT.equals(msgBody)
                || RECEIVER_ACTION_FINISH_HOME.equals(msgBody)) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        //两次按下间隔超过2秒时只提示，不回退
        if (isEnableBackPressLimited) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the tip and stores 10000; a press at 11500 (gap
            // 1500) goes back; a press at 12000 also goes back, because mPressedTime was not
            // updated on the previous back.
            if ((currentTime - mPressedTime) > 2000) {
                ToastUtil.show(this, getString(R.string.base_activity_backpress_tips), Toast.LENGTH_SHORT);
                mPressedTime = currentTime;
            } else {
                super.onBackPressed();
                if (isEnableDoubleBackPressExit) {
                    // Ends the whole process right after the normal back handling when
                    // double-press exit is enabled.
                    System.exit(0);
                }
            }
        } else {//不需要双击退出
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the default-name singleton; if another caller created it with a different file
        // name, that file is used instead.
        mSharePreferenceHelper = SharePreferenceHelper.getInstance(this);
        mStatusBarUtils = new StatusBarUtils(this);
        //判断activity是否在浮标白名单内
        String activityURL = getClass().getName();
        // A white-listed activity skips the floating-button handling in onResume.
        mInWhiteList = false;
        for (String ActivityName : FLOATING_BUTTON_PAGE_WHITE_LIST) {
            if (ActivityName.equals(activityURL)) {
                mInWhiteList = true;
                break;
            }
        }
        // Dark status bar icons over a white status bar background.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        mStatusBarUtils.addOrSetStatusViewWithColor(this, getResources().getColor(android.R.color.white));

        // Registers a photo picker activity launcher in single-select mode.
        // Registers a photo picker activity launcher in multi-select mode.
        mPickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // Registered in onCreate because activity result launchers must be registered before
            // the activity starts. The callback runs once with the picked Uri, then is cleared so
            // a later result cannot reach a stale caller.
            if (mPickSingleMediaCb != null) {
                mPickSingleMediaCb.onActivityResult(uri);
                mPickSingleMediaCb = null;
            }
        });

        // The limit comes from getMaxPickMediaCount at registration; the list is passed on the
        // same way and the callback is cleared after use.
        mPickMultipleMedia = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(getMaxPickMediaCount()), uris -> {
            if (mPickMultipleMediaCb != null) {
                mPickMultipleMediaCb.onActivityResult(uris);
                mPickMultipleMediaCb = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁全局浮标实例
        if (mGlobalFloatingButton != null) {
            // Only the in-page button created lazily by showInsideFloatingButton needs releasing
            // here.
            mGlobalFloatingButton.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserTrackAdaptor.pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set page name is reported explicitly and also renames the tracked page; otherwise
        // tracking uses its default for this activity.
        if (getPageName() != null) {
            UserTrackAdaptor.pageAppear(this, getPageName());
            UserTrackAdaptor.updatePageName(this, getPageName());
        } else {
            UserTrackAdaptor.pageAppear(this);
        }
        if (!mInWhiteList) {
            // The master super-search switch defaults to on when it was never stored.
            if (mSharePreferenceHelper.getBooleanStorage("turnOnSuperSearchAll",true)) {
                turnOnFloatingButton();
            } else {
                turnOffFloatingButton();
            }
        }
        // 区分流量场景的促销词
        if (FastballConfig.floatingSceneMap != null && FastballConfig.floatingSceneMap.containsKey(getURLPageName())) {
            String floatingScene = FastballConfig.floatingSceneMap.get(getURLPageName());
        }
        // 区分流量场景的弹窗提示
        if (FastballConfig.popSceneMap != null && FastballConfig.popSceneMap.containsKey(getURLPageName())) {
            // Shows the popup tied to this page's scene, if its URL page name has one.
            handlePopupNotice(FastballConfig.popSceneMap.get(getURLPageName()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //页面路径标识
        if (!TextUtils.isEmpty(mSpmCntValue)){
            // Call setSpmCntValue before onStart so the first start already reports it.
            UserTrackAdaptor.updateSpmPage(this, mSpmCntValue);
        }
    }

    /**
     * 设置当前fragment name
     *
     * @param currentFragmentName 当前进入的fragment
     */
    public void setCurrentFragmentName(String currentFragmentName) {
        this.mCurrentFragmentName = currentFragmentName;
    }

    public void setGlobalFloatingNoticeView(FloatingNoticeView mGlobalFloatingNoticeView) {
        this.mGlobalFloatingNoticeView = mGlobalFloatingNoticeView;
    }

    /**
     * 设置页面唯一标识
     *
     * @param pageName 唯一标识
     */
    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    protected void setSpmCntValue(String spmCntValue) {
        this.mSpmCntValue = spmCntValue;
    }

    public void setURLCurrentFragmentName(String currentFragmentName) {
        this.mURLCurrentFragmentName = currentFragmentName;
    }

    public void setURLPageName(String pageName) {
        this.mURLPageName = pageName;
    }

    /**
     * 展示页内超级搜索按钮（如果有）
     */
    protected void showInsideFloatingButton() {
        // 超级搜索总开关打开且存在超级搜索时，才显示悬浮按钮
        if (mSharePreferenceHelper.getBooleanStorage("turnOnSuperSearchAll",true) && RuntimeGlobals.sHasSuperSearch) {
            // Created once and reused across resumes; onDestroy releases it.
            if (null == mGlobalFloatingButton) {
                // 获取全局浮标实例
                mGlobalFloatingButton = new FloatingButton(this);
                mGlobalFloatingButton.setOnButtonClickListener(new FloatingButton.OnButtonClickListener() {
                    // 点击帮助按钮
                    @Override
                    public void onClickHelp(View view) {
                        // Falls back from the current fragment name to the page name; if both are
                        // empty, the tracking label becomes "Button-Super-Search" followed by that
                        // empty or null value.
                        String pageName = getCurrentFragmentName();
                        if (TextUtils.isEmpty(pageName)) {
                            pageName = getPageName();
                        }
                        try {
                            JSONObject url = new JSONObject();
                            // The help URL comes from remote config under common/url_help_default,
                            // with a built-in default when none is set.
                            url.put("url", OrangeAdaptor.getConfig("common", "url_help_default", "https://page.milavan.com/cn-ei-cto/m-help/index.html?code=bb0bb1c7818d497b8d54c5d7214d0c1a"));
                            // The hybrid navigator takes the target as a JSON string such as
                            // {"url": ...} along with a tracking code.
                            HybridNavigatorUtils.getInstance().openUrl(BaseActivity.this, url.toJSONString(), "a2d0i.b70110144.1.4");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent even when opening the help page threw.
                        UserTrackAdaptor.updateSpmUrlNoPage("Page_CNStationSuperSearchPage", "Button-Super-Search" + pageName, "a2d0i.b70110144.1.4");
                    }

                    // 点击搜索按钮
                    @Override
                    public void onClickSearch(View v) {
                        // 超级搜索按钮点击，发送UT
                        UserTrackAdaptor.updateSpmUrlNoPage("Page_CNStationSuperSearchPage", "Button-Super-Search", "a2d0i.b70110144.1.4");
                        // An empty bundle is passed; the super-search page gets no extras.
                        Bundle bundle = new Bundle();
                        Nav.from(BaseActivity.this)
                                .withExtras(bundle)
                                .toUri(Uri.parse("cnuni://milavan.com/super_search"));
                        //全局动画过度
                        BaseActivity.this.overridePendingTransition(R.anim.pic_info_in, R.anim.pic_info_out);
                    }
                });

            }
            // Shown on every qualifying call, including when the button already exists.
            mGlobalFloatingButton.show();
        }
    }

    /**
     * 展示悬浮球
     */
    protected void showOutsideFloatingButton() {
        // 超级搜索总开关打开且存在超级搜索时，才显示悬浮按钮
        if (mSharePreferenceHelper.getBooleanStorage("turnOnSuperSearchAll",true) && RuntimeGlobals.sHasSuperSearch) {
            // Needs both the master switch and a super-search to exist; the helper's refresh
            // decides the actual outside-button state.
            OutsideFloatingButtonHelper.refresh();
        }
    }

    /**
     * 关闭超级搜索按钮
     */
    protected void turnOffFloatingButton() {
        // 页内浮标
        hideInsideFloatingButton();
        // 页外浮标
        hideOutsideFloatingButton();
    }

    /**
     * 开启超级搜索按钮
     */
    protected void turnOnFloatingButton() {
        // Both buttons are left untouched here when the master switch is off; onResume calls
        // turnOffFloatingButton for that case.
        if (mSharePreferenceHelper.getBooleanStorage("turnOnSuperSearchAll",true)) {

            // Inside and outside buttons are exclusive: the outside switch defaults to false,
            // which shows the in-page button and refreshes away the outside one.
            if (!mSharePreferenceHelper.getBooleanStorage("turnOnSuperSearchOutSide")) {
                showInsideFloatingButton();
                hideOutsideFloatingButton();
            } else {
                hideInsideFloatingButton();
                showOutsideFloatingButton();
            }
        }
    }
}
