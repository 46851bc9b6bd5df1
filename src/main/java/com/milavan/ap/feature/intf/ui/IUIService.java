/*
 * UI service contract as an ARouter provider for alert dialogs, loading indicators and toasts.
 * alert reports the user's choice as a string to AlertListener. The toast overloads add gravity
 * and length options.
 */
package com.milavan.ap.feature.intf.ui;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUIService extends IProvider {

    void alert(Activity activity, String title, String msg, String okTitle, String cancelTitle, boolean isCancelBtnHidden, AlertListener listener);

    interface AlertListener {
        void onAction(String action);
    }

    void showLoading(Activity activity, String window, boolean isCancel);

    void hideLoading(Activity activity);

    void toast(String msg);

    void toast(String msg, int gravity);

    void toast(String msg, int length, int gravity);

    void toast(String msg, int length, String onBottom);

}
