/*
 * Singleton bridge between HxContainerApi and the IContainerService provider. Each method calls
 * the inherited checkService with its own name, then forwards its arguments and the caller's
 * activity to the provider. When the check returns false it returns false, so pages see
 * success:false. getService and getServiceName hand the provider and its simple name to the base
 * class.
 */
package com.milavan.wireless.hybridx.ecology.api.container;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.container.bean.BtnItem;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

/**
 * 容器能力sdk
 */
public class HxContainerSdk extends HxApiSdk {

    /**
     * Private constructor; getInstance's holder is the only source of an instance.
     */
    private HxContainerSdk() {}

    /**
     * ARouter's Autowired marks this field for injection of the provider registered at
     * "/hx_container/container". Until then it is null, so each method is guarded by checkService.
     */
    @Autowired(name = "/hx_container/container")
    IContainerService iContainerService;

    /**
     * Holder idiom: the instance is created lazily on first getInstance, and class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        static HxContainerSdk INSTANCE = new HxContainerSdk();
    }

    public static HxContainerSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IProvider getService() {
        return iContainerService;
    }

    @Override
    public String getServiceName() {
        // Yields "IContainerService", the interface's simple name.
        return IContainerService.class.getSimpleName();
    }

    /**
     *  设置是否拦截返回事件
     * @param enable
     * @return
     */
    public boolean setInterceptOnBack(boolean enable, Activity activity) throws HeApiException {
        // enable comes straight from the page's isIntercept, which defaults to false.
        if(checkService("setInterceptOnBack")){
            return iContainerService.setInterceptOnBack(enable, activity);
        }
        return false;
    }


    /**
     *  设置导航右边的操作按钮集合
     * @param items
     * @return
     */
    public boolean setNavigationRightItems(BtnItem[] items, Activity activity) throws HeApiException {
        // items has already been checked as non-empty by HxContainerApi. The array is forwarded as
        // is.
        if(checkService("setNavigationRightItems")){
            return iContainerService.setNavigationRightItems(items, activity);
        }
        return false;
    }

    /**
     * 动态更改标题
     * @param title
     * @param activity
     * @return
     */
    public boolean setTitle(String title, Activity activity) throws HeApiException {
        // The title has already been checked as non-empty by HxContainerApi.
        if(checkService("setTitle")){
            return iContainerService.setTitle(title, activity);
        }
        return false;
    }


    /**
     * 是否显示导航栏
     * @param isShow
     * @param activity
     * @return
     */
    public boolean showNavigationBar(boolean isShow, Activity activity) throws HeApiException {
        // A false result here can mean either a failed service check or a provider refusal.
        if(checkService("showNavigationBar")){
            return iContainerService.showNavigationBar(isShow, activity);
        }
        return false;
    }

}
