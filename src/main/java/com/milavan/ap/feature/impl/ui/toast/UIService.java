/*
 * Exposes toast, alert and loading-dialog calls as a routed UI service that callers can look up by
 * its ARouter path. Each method hands its arguments unchanged to the UIManager singleton, and this
 * class keeps no state of its own.
 */
package com.milavan.ap.feature.impl.ui.toast;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.impl.ui.UIManager;
import com.milavan.ap.feature.intf.ui.IUIService;

@Route(path = "/ap_feature_common/ui")
public class UIService implements IUIService {
    /**
     * Nothing is set up here, and no shown method depends on this call running first.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * This overload takes the toast type as a String; the next one takes it as an int. Both pass
     * their values through unchanged.
     */
    @Override
    public void toast(String text, int duration, String type) {
        UIManager.getInstance().toast(text, duration, type);
    }

    @Override
    public void toast(String text, int duration, int type) {
        UIManager.getInstance().toast(text, duration, type);
    }

    @Override
    public void toast(String text, int type) {
        UIManager.getInstance().toast(text, type);
    }

    @Override
    public void toast(String text) {
        UIManager.getInstance().toast(text);
    }

    /**
     * The Activity, button labels, cancel flag and listener all go to UIManager as given.
     */
    @Override
    public void alert(Activity context, String title, String msg, String leftStr, String rightStr, boolean canCancel, AlertListener alertListener) {
        UIManager.getInstance().alert(context, title, msg, leftStr, rightStr, canCancel, alertListener);
    }

    @Override
    public void showLoading(Activity context, String msg, boolean canCancel) {
        UIManager.getInstance().showLoading(context, msg, canCancel);
    }

    /**
     * This takes only an Activity, so the UIManager call decides which loading dialog to close.
     */
    @Override
    public void hideLoading(Activity context) {
        UIManager.getInstance().hideLoading(context);

    }
}
