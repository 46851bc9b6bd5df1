/*
 * Singleton behind the toast, alert and loading-dialog calls. init must run first: it stores the
 * adapter that fetches toast images, initializes Toaster, and registers lifecycle callbacks that
 * dismiss an activity's loading dialog when that activity is destroyed. Loading dialogs are
 * tracked per activity in a map keyed by the activity's hashCode. showLoading adds or updates an
 * entry, and entries are removed by hideLoading, by a failed show, or by the dialog's dismiss
 * listener.
 */
package com.milavan.wireless.uiservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.wireless.hybridx.ecology.api.uicomponent.listener.HxAlertListener;
import com.milavan.wireless.toast.ToastParams;
import com.milavan.wireless.toast.Toaster;

import java.util.HashMap;
import java.util.Map;

public class UIManager {

    /**
     * Private, so the eager instance below is the only UIManager.
     */
    private UIManager(){}

    private static UIManager instance = new UIManager();


    public static UIManager getInstance() {
        return instance;
    }



    /**
     * Static and set only by init. While it is null, URL toasts fall back to text-only toasts.
     */
    public static UIServiceAdapter uiServiceAdapter;

    /**
     * One loading dialog per activity, keyed by the activity's hashCode. An entry is removed by
     * its dialog's dismiss listener or by hideLoading.
     */
    private Map<Integer, LoadingProgressDialog> mDialogMap = new HashMap<>();

    public void init(Application application, UIServiceAdapter uiService){
        uiServiceAdapter = uiService;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                int id = activity.hashCode();
                if(mDialogMap.containsKey(id)){
                    // Dismissing runs the listener set in showLoading, and that listener removes
                    // the map entry.
                    mDialogMap.get(id).dismiss();
                }
            }
        });

        Toaster.init(application);
    }

    public void toast(String msg){
        // The calls chain to toast(msg, duration, -1), so a plain toast still uses
        // MyCustomToastStyle, just with no image resource.
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void toast(String msg, int duration){
        // The int literal -1 selects the int overload, and -1 is the style's "no resource" value.
        toast(msg, duration, -1);
    }

    public void toast(final String msg, final int duration, String imgUrl) {
        // With no adapter or an empty URL, the image is skipped and the text-only overload is
        // used.
        if(uiServiceAdapter == null || TextUtils.isEmpty(imgUrl)){
            toast(msg, duration);
            return;
        }
        uiServiceAdapter.loadImage(imgUrl, new LoadImgCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null bitmap shows no toast at all. Only onError falls back to a text toast.
                if(bitmap != null){
                    ToastParams toastParams = new ToastParams();
                    toastParams.text = msg;
                    toastParams.style = new MyCustomToastStyle(R.layout.toast, bitmap);
                    toastParams.duration = duration;
                    com.milavan.wireless.toast.Toaster.show(toastParams);
                }
            }

            @Override
            public void onError() {
                toast(msg, duration);
            }
        });
    }

    public void toast(String msg, int duration, int imgResource) {
        ToastParams toastParams = new ToastParams();
        toastParams.text = msg;
        toastParams.style = new MyCustomToastStyle(R.layout.toast, imgResource);
        toastParams.duration = duration;
        com.milavan.wireless.toast.Toaster.show(toastParams);
    }

    /**
     * Builds a two-button dialog, for example with empty okText and cancelText the buttons read
     * "确认" and "取消". Each button reports "confirm" or "cancel" to the listener before dismissing.
     */
    public void alert(final Activity ctx, final String title, final String content, final String okText,
                      final String cancelText, final boolean cancelable,
                      final HxAlertListener hxAlertListener) {
        try{
            // Returns without showing anything for a null or finishing activity.
            if(ctx == null || ctx.isFinishing()){
                return;
            }
            AlertDialog.Builder alertBuilder;
            alertBuilder = new AlertDialog.Builder(ctx, android.R.style.ThemeOverlay_Material_Dialog_Alert);
            if(!TextUtils.isEmpty(title)){
                alertBuilder.setTitle(title);
            }
            if(!TextUtils.isEmpty(content)){
                alertBuilder.setMessage(content);
            }
            alertBuilder.setPositiveButton(TextUtils.isEmpty(okText) ? "确认" : okText,
                    (dialog, which) -> {
                        if(hxAlertListener != null){
                            hxAlertListener.onAction("confirm");
                        }
                        dialog.dismiss();
                    });

            alertBuilder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                    (dialog, which) -> {
                        if(hxAlertListener != null){
                            hxAlertListener.onAction("cancel");
                        }
                        dialog.dismiss();
                    });

            // cancelable is applied to the Dialog that show() returns, so it governs both
            // back-press cancel and touch-outside cancel.
            Dialog alertDialog = alertBuilder.show();
            alertDialog.setCanceledOnTouchOutside(cancelable);
            alertDialog.setCancelable(cancelable);
        }catch (Exception e){
        }
    }

    public void showLoading(final Activity activity, String message,
                            boolean mask) {
        try{
            if (activity == null || activity.isFinishing()){
                return;
            }
            // hashCode is the key, so each activity has at most one loading dialog.
            final int id = activity.hashCode();
            // A repeat call for the same activity only changes the text; the mask argument is
            // ignored then.
            if(!mDialogMap.containsKey(id)){
                LoadingProgressDialog loadingDialog;
                int resourceId;
                // mask true picks the DialogMask style; false picks TransparentDialog.
                if(mask){
                    resourceId = R.style.DialogMask;
                }else{
                    resourceId = R.style.TransparentDialog;
                }
                loadingDialog = new LoadingProgressDialog(activity, resourceId);
                // The entry is stored before show() so that the dismiss listener and
                // onActivityDestroyed can find it.
                mDialogMap.put(id, loadingDialog);
                // Set before show(), so the dialog stores the text and onCreate applies it.
                loadingDialog.setMessage(message);
                loadingDialog.setOnDismissListener(dialog -> {
                    // Removes only if the map still holds this exact dialog. That way an older
                    // dialog being dismissed cannot drop a newer dialog registered under the same
                    // id.
                    if(mDialogMap.get(id) == dialog){
                        mDialogMap.remove(id);
                    }
                });
                try{
                    loadingDialog.show();
                }catch (RuntimeException e){
                    // Removing the entry lets a later call create a new dialog. The rethrown
                    // exception is then caught by the outer catch.
                    mDialogMap.remove(id);
                    throw e;
                }
            }else{
                LoadingProgressDialog loadingDialog = mDialogMap.get(id);
                loadingDialog.setMessage(message);
            }
        }catch (Exception e){}

    }


    public void hideLoading(Activity activity) {
        if (null != activity){
            int id = activity.hashCode();
            if(mDialogMap.containsKey(id)){
                // The entry is removed before dismiss, so the dismiss listener's identity check
                // finds no match and removes nothing more.
                mDialogMap.remove(id).dismiss();
            }
        }
    }

}
