package com.milavan.wireless.hybridx.ecology.api.uicomponent;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.listener.HxAlertListener;

/**
 * Toasts, alerts and the loading dialog, provided at "/hx_ui/ui".
 */
public interface IUIService extends IProvider {

    void toast(String msg);

    void toast(String msg, int duration);

    void toast(String msg, int duration, String imgUrl);

    void toast(String msg, int duration, int imgId);

    void alert(Activity context, String title, String content, String okText, String cancelText,
               boolean cancelable, HxAlertListener hxAlertListener);

    void showLoading(Activity activity, String msg, boolean mask);

    void hideLoading(Activity activity);
}
