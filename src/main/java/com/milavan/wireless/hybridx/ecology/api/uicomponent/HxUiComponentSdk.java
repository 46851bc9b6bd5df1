package com.milavan.wireless.hybridx.ecology.api.uicomponent;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;

/**
 * Singleton bridge to the IUIService at "/hx_ui/ui".
 */
public class HxUiComponentSdk extends HxApiSdk {

    @Autowired(name = "/hx_ui/ui")
    IUIService iuiService;

    private static class InstanceHolder {
        static HxUiComponentSdk INSTANCE = new HxUiComponentSdk();
    }

    public static HxUiComponentSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HxUiComponentSdk() {
    }

    public void showLoading(Activity activity, String msg, boolean mask) {
        if (checkService("showLoading")) {
            iuiService.showLoading(activity, msg, mask);
        }
    }

    public void hideLoading(Activity activity) {
        if (checkService("hideLoading")) {
            iuiService.hideLoading(activity);
        }
    }

    @Override
    public IProvider getService() {
        return iuiService;
    }

    @Override
    public String getServiceName() {
        return IUIService.class.getSimpleName();
    }
}
