/*
 * Owns one STUIKProgressDialog built from the given context and exposes show, dismiss and setting
 * calls, each checked against null. After destroy drops the dialog, every call does nothing and
 * isShowing returns false, so an instance cannot be reused. showDialog acts only when the dialog
 * is not already up, so repeated calls neither show it twice nor change its message.
 */
package com.milavan.cnuni.service.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.milavan.cnuni.core.service.R;

public class SingletonProgressDialog {

    public interface IOnDismissListener{
        void onDismiss(DialogInterface dialogInterface);
    }

    @Nullable
    private STUIKProgressDialog mProgressDialog;

    public SingletonProgressDialog(Context context) {
        // Defaults: the back button cancels the dialog, a touch outside does not.
        mProgressDialog = new STUIKProgressDialog(context, R.style.foundation_base_dialog_style);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides and cancels the dialog, then clears the reference so later calls skip it.
     */
    public void destroy(){
        if(mProgressDialog != null){
            mProgressDialog.hide();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    public void dismissDialog(){
        if(mProgressDialog !=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowing(){
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void setCancelable(boolean cancelable){
        if(mProgressDialog !=null){
            mProgressDialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        if(mProgressDialog != null){
            mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setOnDismissListener(IOnDismissListener listener){
        if(mProgressDialog != null){
            // The listener is wrapped in a null check, so passing null installs a handler that
            // does nothing instead of removing it.
            mProgressDialog.setOnDismissListener(dialogInterface -> {
                if(listener!=null){
                    listener.onDismiss(dialogInterface);
                }
            });
        }
    }

    public void showDialog(String text){
        if(mProgressDialog != null && !mProgressDialog.isShowing()){
            mProgressDialog.setContent(text);
            mProgressDialog.show();
        }
    }

    public void showDialog(){
        // The empty text makes onStart hide the message view, leaving only the progress bar.
        showDialog("");
    }
}
