/*
 * Builds the HomeFragmentInfo menu entries for the home activity. Each create method wraps a
 * fragment with its title, icon, key and page flags and routes clicks to the activity, while
 * subclasses choose the entries in createFragmentInfoList. homeFragmentInfoAddListener then
 * numbers the finished list and attaches home-click listeners to fragments that have none. The
 * class also clears stale cached images, using a threshold that subclasses can override.
 */
package com.milavan.cs.home.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.listener.CompleteCallback;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.home.BaseHomeActivity;
import com.milavan.cs.home.fragment.LdsWebviewUCFragment;
import com.milavan.cs.home.listener.OnMenuClickListener;
import com.milavan.cs.home.me.MeFragment;
import com.milavan.cs.home.me.MyInfoFragment;
import com.milavan.cs.home.model.BaseGlobalPageUrls;
import com.milavan.cs.home.model.HomeFragmentInfo;
import com.milavan.cs.listener.SetOnHomeClickListener;
import com.milavan.cs.upgrade.AppUpgradeService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseHomeService {
    private static final String TAG = "BaseHomeService";

    /**
     * Bit flags combined in HomeFragmentInfo.pageFlags. OPEN_FRAGMENT is bit 0, OPEN_ACTIVITY bit
     * 1 and DESTROY_WHEN_STOP bit 8, so they can be set together.
     */
    public static int PAGE_FLAG_NO_FRAGMENT = -1;
    public static int PAGE_FLAG_OPEN_FRAGMENT = 1;
    public static int PAGE_FLAG_OPEN_ACTIVITY = 1 << 1;
    public static int PAGE_FLAG_DESTROY_WHEN_STOP = 1 << 8;


    /**
     * Pickup entry, opened as a fragment and flagged to be destroyed on stop.
     */
    protected HomeFragmentInfo createPickupFragmentInfo(BaseHomeActivity activity,Fragment pickupFragment){
        HomeFragmentInfo pickupFragmentInfo = new HomeFragmentInfo();
        pickupFragmentInfo.setFragment(pickupFragment);
        pickupFragmentInfo.title = activity.getString(R.string.Pickup_entry);
        pickupFragmentInfo.iconId = R.drawable.ic_pickup;
        pickupFragmentInfo.key = BaseGlobalPageUrls.PageKey.PAGE_PICKUP;
        pickupFragmentInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT|PAGE_FLAG_DESTROY_WHEN_STOP);
        pickupFragmentInfo.onMenuClickListener = activity;
        // Replaces the fragment's arguments with a bundle that turns on the camera scan list, so
        // any arguments set before this call are lost.
        Bundle arguments = new Bundle();
        arguments.putBoolean("SHOW_CAMERA_SCAN_LIST",true);
        pickupFragmentInfo.getFragment().setArguments(arguments);
        return pickupFragmentInfo;
    }

    /**
     * Public, unlike most other entry builders. The delivery entry opens its fragment and has no
     * DESTROY_WHEN_STOP bit.
     */
    public HomeFragmentInfo createDeliveryTaskFragmentInfo(BaseHomeActivity activity,Fragment deliveryFragment){
        HomeFragmentInfo deliveryInfo = new HomeFragmentInfo();
        deliveryInfo.title = activity.getString(R.string.home_menu_delivery);
        deliveryInfo.setFragment(deliveryFragment);
        deliveryInfo.iconId = R.drawable.ic_delivery;
        deliveryInfo.key = BaseGlobalPageUrls.PageKey.PAGE_TASK_LIST;
        deliveryInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        deliveryInfo.onMenuClickListener = activity;
        return deliveryInfo;
    }


    protected HomeFragmentInfo createHistoryLisFragmentInfo(BaseHomeActivity activity, Fragment fragment){
        //创建homeFragmentInfo对象
        HomeFragmentInfo homeFragmentInfo = new HomeFragmentInfo();
        //设置标题、图标
        homeFragmentInfo.setFragment(fragment);
        homeFragmentInfo.title = activity.getString(R.string.history_title);
        homeFragmentInfo.iconId = R.drawable.ic_history;
        homeFragmentInfo.key = BaseGlobalPageUrls.PageKey.PAGE_HISTORY_LIST_PAGE;
        homeFragmentInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        //设置点击时的回调
        homeFragmentInfo.onMenuClickListener = activity;
        return homeFragmentInfo;
    }


    protected HomeFragmentInfo createAuthenticationFragmentInfo(BaseHomeActivity activity,Fragment fragment){
        HomeFragmentInfo homeFragmentInfo = new HomeFragmentInfo();
        //设置标题、图标
        homeFragmentInfo.setFragment(fragment);
        homeFragmentInfo.title = activity.getString(R.string.home_menu_qualification);
        homeFragmentInfo.iconId = R.drawable.ic_authentication;
        homeFragmentInfo.key = BaseGlobalPageUrls.PageKey.PAGE_AUTHENTICATION_INFO_PAGE;
        homeFragmentInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        //设置点击时的回调
        homeFragmentInfo.onMenuClickListener = activity;
        return homeFragmentInfo;
    }

    /**
     * Unlike the other fragment builders this sets no key, so key stays null for the pickup task
     * entry.
     */
    protected HomeFragmentInfo createPickupTaskFragmentInfo(BaseHomeActivity activity,Fragment fragment){
        HomeFragmentInfo homeFragmentInfo = new HomeFragmentInfo();
        //设置标题、图标
        homeFragmentInfo.setFragment(fragment);
        homeFragmentInfo.title = activity.getString(R.string.pt_pickup_task);
        homeFragmentInfo.iconId = R.drawable.ic_pickup;
        homeFragmentInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        //设置点击时的回调
        homeFragmentInfo.onMenuClickListener = activity;
        return homeFragmentInfo;
    }

    /**
     * Gets the same flags and scan-list argument as the pickup entry, added in two calls; the
     * bitwise OR gives the same result as one combined call.
     */
    protected HomeFragmentInfo createTransferFragmentInfo(BaseHomeActivity activity, Fragment fragment){
        HomeFragmentInfo homeFragmentInfo = new HomeFragmentInfo();
        homeFragmentInfo.setFragment(fragment);
        homeFragmentInfo.title = activity.getString(R.string.transfer);
        homeFragmentInfo.iconId = R.drawable.ic_scan_fragment;
        homeFragmentInfo.key = BaseGlobalPageUrls.PageKey.PAGE_TRANSFER;
        homeFragmentInfo.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        homeFragmentInfo.addPageFlag(PAGE_FLAG_DESTROY_WHEN_STOP);
        homeFragmentInfo.onMenuClickListener = activity;
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_CAMERA_SCAN_LIST",true);
        homeFragmentInfo.getFragment().setArguments(bundle);
        return homeFragmentInfo;
    }


    /**
     * Creates its own webview fragment that loads url. The explicit tag is assigned after
     * setFragment, so it replaces the tag that setFragment derived.
     */
    public HomeFragmentInfo createHomeWebviewFragment(BaseHomeActivity activity,String tag,String title,String url){
        final Fragment fragment = new LdsWebviewUCFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        HomeFragmentInfo info = new HomeFragmentInfo();

        info.title = title;
        info.setFragment(fragment);
        info.iconId = R.drawable.ic_me;
        info.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        info.addPageFlag(PAGE_FLAG_DESTROY_WHEN_STOP);
        //设置点击时的回调
        info.onMenuClickListener = activity;
        info.tag = tag;

        // Registers the home-click callback here because the lambda must pass this info object.
        // homeFragmentInfoAddListener later skips fragments that already have a listener.
        if (info.getFragment() instanceof SetOnHomeClickListener) {
            ((SetOnHomeClickListener) info.getFragment()).setOnHomeClickListener(v -> activity.onHomeClick(v,info));
        }
        return info;
    }


    /**
     * Has only DESTROY_WHEN_STOP and no OPEN_FRAGMENT bit, unlike the other fragment entries.
     */
    protected HomeFragmentInfo createLockerLoginFragmentInfo(BaseHomeActivity activity,Fragment fragment){
        HomeFragmentInfo homeFragmentInfo = new HomeFragmentInfo();
        //设置标题、图标
        homeFragmentInfo.setFragment(fragment);
        homeFragmentInfo.title = activity.getString(R.string.locker_login_title);
        homeFragmentInfo.iconId = R.drawable.ic_locker_login;
        homeFragmentInfo.key = BaseGlobalPageUrls.PageKey.PAGE_LOCKER_LOGIN_PAGE;
        homeFragmentInfo.addPageFlag(PAGE_FLAG_DESTROY_WHEN_STOP);
        //设置点击时的回调
        homeFragmentInfo.onMenuClickListener = activity;
        return homeFragmentInfo;
    }

    protected HomeFragmentInfo createMeFragmentInfo(BaseHomeActivity activity, Fragment fragment){

        String tabMyTitle = activity.getString(R.string.tab_my_title);
        // Only a MyInfoFragment receives the tab title as its parameter; other fragments are used
        // as given.
        if (fragment instanceof MyInfoFragment) {
            MeFragment.Param param = MeFragment.Param.builder()
                    .titleText(tabMyTitle)
                    .build();
            ((MyInfoFragment)fragment).initParam(param);

        }
        HomeFragmentInfo info = new HomeFragmentInfo();
        info.title = tabMyTitle;
        info.setFragment(fragment);
        info.iconId = R.drawable.ic_me;
        info.key = BaseGlobalPageUrls.PageKey.PAGE_ME;
        info.addPageFlag(PAGE_FLAG_OPEN_FRAGMENT);
        info.addPageFlag(PAGE_FLAG_DESTROY_WHEN_STOP);
        //设置点击时的回调
        info.onMenuClickListener = activity;

        if (info.getFragment() instanceof SetOnHomeClickListener) {
            ((SetOnHomeClickListener) info.getFragment()).setOnHomeClickListener(v -> activity.onHomeClick(v,info));
        }
        return info;
    }

    /**
     * The app-upgrade entry has no fragment and acts only through its own listener.
     */
    public HomeFragmentInfo createAppUpgradeFragmentInfo(BaseHomeActivity activity){
        HomeFragmentInfo info = new HomeFragmentInfo();

        info.title = activity.getString(R.string.home_menu_app_new_version);
        info.iconId = R.drawable.ic_app_upgrade;
        info.key = BaseGlobalPageUrls.PageKey.FUNCTION_APP_UPGRADE;
        info.addPageFlag(PAGE_FLAG_NO_FRAGMENT);
        info.tip = activity.getString(R.string.new_app_version_short);
        //设置点击时的回调
        info.onMenuClickListener = new OnMenuClickListener() {
            @Override
            public void onHomeClick(View v, HomeFragmentInfo info) {

            }

            @Override
            public void onMenuClick(HomeFragmentInfo info) {
                Toast.makeText(activity,R.string.checking,Toast.LENGTH_SHORT).show();
                AppUpgradeService.getInstance().checkAppNewVersion(activity, true, appUpgradeResult -> {
                    // Fetched when the check completes rather than when the entry is built, so the
                    // activity's current callback is used and a null one is skipped.
                    CompleteCallback<AppUpgradeService.AppUpgradeCheckResult> callback = activity.getCheckAppNewVersionCallback();
                    if (callback != null) {
                        callback.onCompleted(appUpgradeResult);
                    }
                });
            }
        };
        // Visible only if LdsAppRuntime.hasNewVersion was true when this entry was built; later
        // changes to the flag don't update it.
        info.visible = LdsAppRuntime.hasNewVersion;
        return info;
    }


    public abstract List<HomeFragmentInfo> createFragmentInfoList(BaseHomeActivity activity);



    /**
     * Call after the list is complete. index is each entry's list position, so the third entry
     * gets 2, and a null list has size 0, so nothing runs.
     */
    protected void homeFragmentInfoAddListener(BaseHomeActivity activity, List<HomeFragmentInfo> titleInfos){
        int tabCount = CollectionUtils.size(titleInfos);
        for (int i = 0; i < tabCount; i++) {
            HomeFragmentInfo titleInfo = titleInfos.get(i);
            titleInfo.index = i;

            if (titleInfo.getFragment() instanceof SetOnHomeClickListener) {
                SetOnHomeClickListener fragment = (SetOnHomeClickListener) titleInfo.getFragment();
                // Keeps listeners set earlier, such as those from createHomeWebviewFragment and
                // createMeFragmentInfo.
                if (fragment.getOnHomeClickListener() == null) {
                    fragment.setOnHomeClickListener(v -> activity.onHomeClick(v,titleInfo));
                }
            }
        }
    }

    /**
     * Threshold passed to clearInvalidTempCache; subclasses override this method to change it.
     */
    protected int clearCacheBefore(){
        return 30;
    }
    public void clearTempCacheIfNeeded(Context context) {
        // Clears only while needSaveImageToTempCache returns true, which is the default here.
        if (needSaveImageToTempCache()) {
            ImageTempCacheUtil.clearInvalidTempCache(context, clearCacheBefore());
            CLog.i(TAG, "clearTempCacheIfNeeded: " + clearCacheBefore());
        }

    }

    /**
     * Subclasses return false to skip the cache clearing in clearTempCacheIfNeeded.
     */
    public boolean needSaveImageToTempCache() {
        return true;
    }
}
