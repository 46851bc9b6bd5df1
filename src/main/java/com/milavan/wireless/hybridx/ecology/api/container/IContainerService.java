package com.milavan.wireless.hybridx.ecology.api.container;

import android.app.Activity;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.container.bean.BtnItem;

/**
 * Service behind HxContainerSdk, provided by the host app through ARouter.
 */
public interface IContainerService extends IProvider {

    boolean setInterceptOnBack(boolean enable, Activity activity);

    boolean setNavigationRightItems(BtnItem[] items, Activity activity);

    boolean setTitle(String title, Activity activity);

    boolean showNavigationBar(boolean isShow, Activity activity);
}
