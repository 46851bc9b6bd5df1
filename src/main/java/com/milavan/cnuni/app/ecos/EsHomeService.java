/*
 * Builds the home screen's list of menu entries and the web page URLs they load. Each entry comes
 * from a create...FragmentInfo method, and its start URL is then stored in the fragment's
 * arguments under "url". Each URL is read from the shared EsGlobalPageUrls instance and extended
 * with query parameters such as the client language, courier id or scan scene. The task list URL
 * doubles as the home page URL.
 */
package com.milavan.cnuni.app.ecos;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.app.ecos.home.me.EsMyInfoFragment;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.global.R;
import com.milavan.cs.home.BaseHomeActivity;
import com.milavan.cs.home.fragment.LdsWebviewFragment;
import com.milavan.cs.home.fragment.LdsWebviewUCFragment;
import com.milavan.cs.home.model.HomeFragmentInfo;
import com.milavan.cs.home.service.BaseH5HomeService;
import com.milavan.cs.home.service.BaseHomeService;
import com.milavan.cs.language.LanguageUtil;
import com.milavan.cs.pickup.EsNewPickupScanFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EsHomeService extends BaseH5HomeService {
    private static final String TAG = "EsHomeService";

    /**
     * Query parameter name for the logged-in employee id in the task list URL.
     */
    private static final String URL_PARAM_courierId = "courierId";

    /**
     * Fills an entry for the given fragment with the route title and icon, and marks it to open as
     * a fragment. Menu clicks go to the activity; the caller sets the URL afterwards.
     */
    @Override
    public HomeFragmentInfo createDeliveryTaskFragmentInfo(BaseHomeActivity activity, Fragment fragment) {
        HomeFragmentInfo info = new HomeFragmentInfo();
        info.title = activity.getString(R.string.route);
        info.setFragment(fragment);
        info.iconId = R.drawable.ic_delivery;
        info.addPageFlag(BaseHomeService.PAGE_FLAG_OPEN_FRAGMENT);
        info.onMenuClickListener = activity;
        return info;
    }

    @Override
    public List<HomeFragmentInfo> createFragmentInfoList(BaseHomeActivity activity) {
        // Entries are added in this fixed order: delivery, transfer, pickup, locker login,
        // history, authentication, app upgrade, me. homeFragmentInfoAddListener runs last, once
        // the list holds every entry.
        List<HomeFragmentInfo> infoList = new ArrayList<>();

        HomeFragmentInfo info = null;

        // 待派送列表
        LdsWebviewFragment deliveryFragment = new LdsWebviewFragment();
        // In this list, only this fragment is marked as the home page.
        deliveryFragment.isHomePage = true;
        info = createDeliveryTaskFragmentInfo(activity, deliveryFragment);
        setDeliveryTaskPageUrl(activity, info.getFragment());
        infoList.add(info);

        // 交接列表
        info =createTransferFragmentInfo(activity, new LdsWebviewUCFragment());
        setTransferListPageUrl(info.getFragment());
        infoList.add(info);

        // 揽件页
        info = createPickupNewFragmentInfo(activity, new EsNewPickupScanFragment());
        // The pickup entry stays in the list but is hidden.
        info.visible = false;
        infoList.add(info);

        // 智能柜登录页
        info = createLockerLoginFragmentInfo(activity, new LdsWebviewUCFragment());
        // The locker login URL goes straight to the inherited getAndSetPageUrl instead of through
        // a local URL builder.
        final String lockerLoginPage = EsGlobalPageUrls.getInstance().getLockerLoginPage();
        getAndSetPageUrl(activity, info.getFragment(), lockerLoginPage);
        infoList.add(info);

        // 历史记录列表
        info = createHistoryLisFragmentInfo(activity, new LdsWebviewUCFragment());
        setHistoryListPageUrl(activity, info.getFragment());
        infoList.add(info);

        // 资质审核
        info = createAuthenticationFragmentInfo(activity, new LdsWebviewUCFragment());
        setAuthenticationPageUrl(activity, info.getFragment());
        infoList.add(info);

        // APP升级
        info = createAppUpgradeFragmentInfo(activity);
        infoList.add(info);

        // 我的
        info = createMeFragmentInfo(activity, new EsMyInfoFragment());
        infoList.add(info);

        // 添加监听
        homeFragmentInfoAddListener(activity, infoList);

        return infoList;
    }

    /**
     * Builds the pickup entry with key "menu-exp", opening as a fragment and flagged
     * PAGE_FLAG_DESTROY_WHEN_STOP. Its fragment gets a fresh Bundle asking it to show its own
     * camera scan list, replacing any earlier arguments.
     */
    protected HomeFragmentInfo createPickupNewFragmentInfo(BaseHomeActivity activity, Fragment fragment) {
        HomeFragmentInfo info = new HomeFragmentInfo();
        info.setFragment(fragment);
        info.title = activity.getString(R.string.main_menu_exp);
        info.iconId = R.drawable.ic_pickup;
        info.key = "menu-exp";
        info.addPageFlag(BaseHomeService.PAGE_FLAG_OPEN_FRAGMENT);
        info.addPageFlag(BaseHomeService.PAGE_FLAG_DESTROY_WHEN_STOP);
        info.onMenuClickListener = activity;

        Bundle args = new Bundle();
        // 显示自带摄像头扫描二维码
        args.putBoolean("SHOW_CAMERA_SCAN_LIST", true);
        info.getFragment().setArguments(args);
        return info;
    }

    /**
     * The home page is the task list URL, built the same way as the delivery entry's, so both
     * carry the same parameters.
     */
    @Override
    public String getHomePageUrl(Activity activity) {
        return getTaskListPageUrl(activity);
    }

    /**
     * Each of these setters sets a new Bundle holding only the "url" key as the fragment's
     * arguments, so any arguments set before are dropped.
     */
    protected void setAuthenticationPageUrl(BaseHomeActivity activity, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", getAuthenticationPageUrl(activity));
        fragment.setArguments(args);
    }

    protected void setDeliveryTaskPageUrl(BaseHomeActivity activity, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", getTaskListPageUrl(activity));
        fragment.setArguments(args);
    }

    protected void setHistoryListPageUrl(BaseHomeActivity activity, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", getHistoryListPageUrl(activity));
        fragment.setArguments(args);
    }

    protected void setMyInfoPageUrl(BaseHomeActivity activity, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", getMyInfoPageUrl(activity));
        fragment.setArguments(args);
    }

    protected void setTransferListPageUrl(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", getTransferPageUrl());
        fragment.setArguments(args);
    }

    /**
     * The authentication, history and my-info URLs follow one pattern. Each reads the base URL,
     * appends clientLanguage from the inherited getClientLanguage, and logs the URL before and
     * after. appendQueryParameter encodes the value and appends rather than replaces, so p?a=1
     * becomes p?a=1&clientLanguage=x, and an existing clientLanguage would be duplicated.
     */
    private String getAuthenticationPageUrl(BaseHomeActivity activity) {

        String pageUrl = EsGlobalPageUrls.getInstance().getAuthenticationPageUrl();
        CLog.i(TAG, "资质审核 原始地址：" + pageUrl);

        Uri uri = Uri.parse(pageUrl);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("clientLanguage", getClientLanguage(activity));

        String newPageUrl = builder.toString();
        CLog.i(TAG, "资质审核 新地址：" + newPageUrl);
        return newPageUrl;
    }

    private String getHistoryListPageUrl(BaseHomeActivity activity) {
        String pageUrl = EsGlobalPageUrls.getInstance().getHistoryListPageUrl();
        CLog.i(TAG, "历史记录页 原始地址：" + pageUrl);

        Uri uri = Uri.parse(pageUrl);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("clientLanguage", getClientLanguage(activity));

        String newPageUrl = builder.toString();
        CLog.i(TAG, "历史记录页 新地址：" + newPageUrl);
        return newPageUrl;
    }

    private String getMyInfoPageUrl(BaseHomeActivity activity) {
        String pageUrl = EsGlobalPageUrls.getInstance().getMyInfoPageUrl();
        CLog.i(TAG, "我的页 原始地址：" + pageUrl);

        Uri uri = Uri.parse(pageUrl);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("clientLanguage", getClientLanguage(activity));

        String newPageUrl = builder.toString();
        CLog.i(TAG, "我的页 新地址：" + newPageUrl);
        return newPageUrl;
    }

    private String getTaskListPageUrl(Activity activity) {
        String pageUrl = EsGlobalPageUrls.getInstance().getTaskListPageUrl();
        CLog.i(TAG, "任务列表页 原始地址：" + pageUrl);

        String employeeId = CNUniLoginService.getEmployeeId();
        Uri uri = Uri.parse(pageUrl);
        Uri.Builder builder = uri.buildUpon();

        // The tag is language-country from the current app language's Locale, so Spanish for Spain
        // gives es-ES. A Locale with no country gives a trailing dash, as in es-.
        Locale locale = LanguageUtil.getLocaleByLanguage(LanguageUtil.getCurrentLanguage(activity));
        String clientLanguage = "en-US";
        if (locale != null) {
            clientLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }
        // When no Locale is found, the URL carries no clientLanguage parameter.
        if (locale != null) {
            builder.appendQueryParameter("clientLanguage", clientLanguage);
        }

        // courierId is always appended, after clientLanguage when that is present.
        builder.appendQueryParameter(URL_PARAM_courierId, employeeId);
        String newPageUrl = builder.toString();
        CLog.i(TAG, "任务列表页 新地址：" + newPageUrl);
        return newPageUrl;
    }

    /**
     * The transfer URL needs no activity and adds no language; it only appends
     * scanBizScene=TRANSFER_SCAN.
     */
    private String getTransferPageUrl() {
        String pageUrl = EsGlobalPageUrls.getInstance().getTransferPageUrl();
        CLog.i(TAG, "交接页 原始地址：" + pageUrl);

        Uri uri = Uri.parse(pageUrl);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("scanBizScene", "TRANSFER_SCAN");

        String newPageUrl = builder.toString();
        CLog.i(TAG, "交接页 新地址：" + newPageUrl);
        return newPageUrl;
    }
}
