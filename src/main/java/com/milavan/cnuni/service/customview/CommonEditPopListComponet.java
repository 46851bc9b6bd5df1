/*
 * Shows a list of strings in a CustomListPopWindow anchored to the bottom of a root view, and can
 * be opened by clicking an optional button. Each showPopWindow call dismisses any open window and
 * builds a new one, handing it the stored item callback. setCallback must therefore come before
 * showing. setOnDismissListener reaches only the current window and is not carried to the next one
 * built.
 */
package com.milavan.cnuni.service.customview;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.milavan.cnuni.service.customview.widgets.commonpopwindow.CustomListPopWindow;
import com.milavan.cnuni.service.customview.widgets.commonpopwindow.IItemCLick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommonEditPopListComponet {

    private Context                  mContext;
    public Button mButton;                //显示
    private View   mRootView;
    private CustomListPopWindow      mPopwindow;
    private IItemCLick callBack;

    /**
     * Both constructors replace this empty list with the caller's list reference, so edits to that
     * list show the next time a window is built.
     */
    public List<String> mdataList = new ArrayList<>();

    public CommonEditPopListComponet(View rootView, List<String> dataList, Context context) {
        mRootView = rootView;
        mdataList = dataList;
        mContext = context;
        initView();
    }
    public CommonEditPopListComponet(View rootView, Button button, List<String> dataList, Context context) {
        mRootView = rootView;
        mButton = button;
        mdataList = dataList;
        mContext = context;
        initView();
    }

    /**
     * Without a button, the list opens only through external showPopWindow calls; a button click
     * opens it with an empty title.
     */
    private void initView() {

        if (mButton != null) {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow("");
                }
            });
        }
    }


    public void dismissPopWindow() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
        }
    }


    /**
     * 让popUpWindow 全屏显示
     * @param fullscreen
     */
    public void fitPopupWindowOverStatusBar(boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Reflection sets PopupWindow's private mLayoutInScreen on the current window so
                // it lays out over the status bar; if the field is missing or inaccessible, the
                // stack trace is printed and the window keeps its default layout.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(mPopwindow, fullscreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing(){
        if(mPopwindow != null){
            return mPopwindow.isShowing();
        }
        return false;
    }


    public void setCallback(IItemCLick callback) {
        callBack = callback;
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        if(mPopwindow != null){
            mPopwindow.setOnDismissListener(onDismissListener);
        }
    }


    public void showPopWindow(String title) {
        // Dismissing first means at most one window from this component is on screen.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
        }
        mPopwindow = new CustomListPopWindow(mContext, mdataList, title);
        mPopwindow.setCallback(callBack);

        // Runs after the window is constructed and before showAtLocation, so the flag is in place
        // when the window is first laid out.
        fitPopupWindowOverStatusBar(true);

        mPopwindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

}
