package com.milavan.wireless.hybridx.ecology.api.panorama;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider. Of these three methods, HxPanoramaSdk exposes only dottingAction.
 */
public interface IPanoramaService extends IProvider {
    /**
     * 全景页面埋点
     * @param fragment 该Fragment是全景接管的Fragment
     */
    void dottingFragment(Fragment fragment);

    /**
     * 全景页面埋点
     * @param activity 该Activity是全景接管的Activity
     */
    void dottingPage(Activity activity);

    /**
     * 全景Action埋点
     * @param content 自行组装的Action埋点的Json
     */
    void dottingAction(String content);
}
