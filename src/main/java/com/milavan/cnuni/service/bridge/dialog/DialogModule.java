/*
 * Shows and dismisses a StationCommonDialog for the page through the "show" and "dismiss" actions.
 * "show" parses a BeanDialog from the JSON. With a contentBackground, the image is fetched on a
 * pool thread, and the dialog is built and shown on the main looper with only the background and
 * buttons. Otherwise the dialog is built at once from the title, message, logo, cancel flags and
 * buttons. A button click dismisses the dialog and replies with the clicked button as JSON. The
 * most recent dialog is kept in a field so "dismiss" can close it.
 */
package com.milavan.cnuni.service.bridge.dialog;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.button.BeanButton;
import com.milavan.cnuni.ui.dialog.StationCommonDialog;
import com.milavan.cnuni.ui.toolkit.text.StringUtil;

public class DialogModule extends WvCnApiPlugin {

    public final static String TAG = "DialogModule";
    /**
     * Holds only the latest dialog, because each "show" overwrites it.
     */
    private StationCommonDialog dialog;


    private void dismissDialog(WVCallBackContext callback) {
        // When no dialog is showing, "dismiss" sends no reply at all.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            callback.success();
        }
    }

    private void showDialog(String param, WVCallBackContext callback) {

        // A blank or null parameter skips to the "PARAMETER IS EMPTY!" error below.
        if (StringUtil.isNotBlank(param)) {

            final BeanDialog dialogParam = JSON.parseObject(param, BeanDialog.class);
            if (StringUtil.isNotBlank(dialogParam.contentBackground)) {
                // Glide's submit().get() blocks until the image is ready, so the load runs on a
                // pool thread. The dialog is then posted to the main looper to be created and
                // shown.
                ThreadUtil.getFixedThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            final Drawable drawable = Glide.with(getContext()).asDrawable().load(dialogParam.contentBackground).submit().get();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    // This path always hides the title bar. It ignores the title,
                                    // message, logo and cancel flags from the JSON.
                                    dialog = new StationCommonDialog.Builder(getContext())
                                            .setNoTitlebar(true)
                                            .setContentBackground(drawable)
                                            .setButtons(dialogParam.buttons)
                                            .setButtonClickListener(new StationCommonDialog.DialogClick() {
                                                @Override
                                                public void onButtonClick(StationCommonDialog dialog, BeanButton beanButton) {
                                                    dialog.dismiss();
                                                    // The dialog parameter here is the one that was
                                                    // clicked, not the field. The reply is the
                                                    // BeanButton serialised by fastjson.
                                                    callback.success(JSON.toJSONString(beanButton));
                                                }
                                            })
                                            .create();
                                    dialog.show();
                                }
                            });
                        } catch (Exception e) {
                            // A failed image load shows no dialog and sends an error to the page.
                            e.printStackTrace();
                            callback.error("IMAGE LOAD FAILED!");
                        }
                    }
                });
            } else {
                // With no background image, the dialog is built in the same call from every
                // BeanDialog option used here.
                StationCommonDialog.Builder builder = new StationCommonDialog.Builder(getContext())
                        .setTitle(dialogParam.title)
                        .setNoTitlebar(dialogParam.isNoTitleBar)
                        .setMessage(dialogParam.message)
                        .setLogo(dialogParam.logo)
                        .setCanceledOnTouchOutside(dialogParam.canceledOnTouchOutside)
                        .setCancelable(dialogParam.cancelable)
                        .setButtons(dialogParam.buttons)
                        .setButtonClickListener(new StationCommonDialog.DialogClick() {
                            @Override
                            public void onButtonClick(StationCommonDialog dialog, BeanButton beanButton) {
                                dialog.dismiss();
                                callback.success(JSON.toJSONString(beanButton));
                            }
                        });

                // The stored dialog is the one dismissDialog acts on.
                dialog = builder.create();

                dialog.show();
            }
        } else {
            callback.error("PARAMETER IS EMPTY!");
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("show".equals(action)) {
            showDialog(params, callback);
            // True is returned at once; the page's outcome arrives later through the callback.
            return true;
        } else if ("dismiss".equals(action)) {
            dismissDialog(callback);
            return true;
        }

        return false;
    }

}
