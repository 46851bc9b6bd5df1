/*
 * Routed service at /hx_ui/ui that implements IUIService by passing each call unchanged to the
 * UIManager singleton. Its own init does nothing. UIManager.init must be called separately with
 * the Application and an adapter, so that Toaster is initialized, URL toasts can load images, and
 * destroyed activities get their loading dialogs dismissed.
 */
package com.milavan.wireless.uiservice;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.IUIService;
import com.milavan.wireless.hybridx.ecology.api.uicomponent.listener.HxAlertListener;

@Route(path = "/hx_ui/ui")
public class UIService implements IUIService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void toast(String msg) {
        UIManager.getInstance().toast(msg);
    }

    @Override
    public void toast(String msg, int duration) {
        UIManager.getInstance().toast(msg, duration);
    }

    @Override
    public void toast(String msg, int duration, String imgUrl) {
        // If there is no adapter or the URL is empty, this shows a text-only toast.
        UIManager.getInstance().toast(msg, duration, imgUrl);
    }

    @Override
    public void toast(String msg, int duration, int imgId) {
        UIManager.getInstance().toast(msg, duration, imgId);
    }

    @Override
    public void alert(Activity context, String title, String content, String okText,
                      String cancelText, boolean cancelable, HxAlertListener hxAlertListener) {
        UIManager.getInstance().alert(context, title, content, okText, cancelText, cancelable,
                hxAlertListener);
    }

    @Override
    public void showLoading(Activity activity, String message,boolean mask) {
        // Calling it again for the same activity updates the message instead of opening a second
        // dialog.
        UIManager.getInstance().showLoading(activity, message, mask);
    }

    @Override
    public void hideLoading(Activity activity) {
        UIManager.getInstance().hideLoading(activity);
    }
}
