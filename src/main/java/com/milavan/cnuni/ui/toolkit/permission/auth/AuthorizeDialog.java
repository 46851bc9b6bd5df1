/*
 * Builds a notice dialog from a GlobalPopupDTO: a title, HTML content and action buttons, each of
 * which hands its GlobalPopuoAction to the DialogClick callback. The constructor copies the
 * model's canClose flag and then builds and sets the view. With up to two actions the layout's
 * fixed left and right buttons are filled in. With more, one button per action is inflated and
 * stacked in a vertical layout. A button click does not dismiss the dialog; the callback decides
 * what happens next. While the dialog cannot be closed, hardware keys are swallowed.
 */
package com.milavan.cnuni.ui.toolkit.permission.auth;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.station.foundation.R;

import java.util.List;

public class AuthorizeDialog extends Dialog {
    /**
     * 弹窗的控制参数
     */
    private final boolean blCancel;
    /**
     * 按钮的点击事件
     */
    private final DialogClick mButtonClickListener;
    /**
     * 弹窗的内容
     */
    private GlobalPopupDTO mDialogModel;

    /**
     * 不可关闭时，父类或者子类的硬件按键全部锁死，或者禁掉
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // When blCancel is false the && short-circuits, so the superclass never sees the event and
        // false is returned. This keeps the back key from closing the dialog at dispatch. The two
        // overrides below apply the same rule to key presses that reach them.
        return blCancel && super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return blCancel && super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return blCancel && super.onKeyUp(keyCode, event);
    }

    /**
     * button点击事件的回调
     */
    public interface DialogClick {
        /**
         * 点击
         */
        void onButtonClick(GlobalPopuoAction action);
    }


    private LinearLayout mLessButtonLinearLayout;
    private LinearLayout mParentLinearLayout;
    private TextView dialogTitleTextView;
    private TextView dialogContentTextView;
    private ScrollView mScrollView;


    public AuthorizeDialog(@NonNull Context context, DialogClick callBack, GlobalPopupDTO model) {
        super(context, R.style.default_notice_dialog);
        mButtonClickListener = callBack;
        mDialogModel = model;
        // Copied once, so later changes to the model's canClose do not change key handling.
        blCancel = mDialogModel.canClose;
        setContentView(initNoticeDialog());
    }

    /**
     * 初始化弹窗
     */
    private View initNoticeDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_authorize, null);
        dialogTitleTextView = dialogView
                .findViewById(R.id.common_global_dialog_title_text_view);
        dialogContentTextView = dialogView
                .findViewById(R.id.common_global_dialog_content_text_view);
        mParentLinearLayout = dialogView
                .findViewById(R.id.common_global_operating_layout);
        mLessButtonLinearLayout = dialogView
                .findViewById(R.id.common_global_second_operating_layout);
        mScrollView = dialogView
                .findViewById(R.id.common_global_dialog_content_scroll_view);
        //文案
        if (null == mDialogModel
                || dialogTitleTextView == null
                || TextUtils.isEmpty(mDialogModel.title)
        ) {
            // With no title, the title view keeps its empty text but gets vertical padding, which
            // still leaves space above the content.
            int paddingSpace = (int) getContext().getResources().getDimension(R.dimen.default_size_10dp);
            dialogTitleTextView.setPadding(0, paddingSpace, 0, paddingSpace);
        } else {
            dialogTitleTextView
                    .setText(mDialogModel.title);
        }
        if (null != mDialogModel
                && !TextUtils.isEmpty(mDialogModel.content)
        ) {
            // Html.fromHtml turns tags such as links into spans. LinkMovementMethod is what makes
            // those link spans respond to taps.
            dialogContentTextView.setText(Html.fromHtml(mDialogModel.content));
            //让超链接可以点击
            dialogContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        //判断组件样式
        Button dynamicButton = null;
        if (null != mDialogModel && null != mDialogModel.actions) {
            int buttonSize = mDialogModel.actions.size();
            LinearLayout.LayoutParams rules = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //添加竖排布局
            if (buttonSize > 2) {
                rules.setMargins(5, 16, 5, 1);
                mParentLinearLayout.setVisibility(View.VISIBLE);
                mLessButtonLinearLayout.setVisibility(View.GONE);
            } else {
                mLessButtonLinearLayout.setVisibility(View.VISIBLE);
                mParentLinearLayout.setVisibility(View.GONE);
            }
            //处理按钮
            for (int index = 0; index < mDialogModel.actions.size(); index++) {
                //添加正常的布局
                if (buttonSize <= 2) {
                    if (index == 0) {
                        dynamicButton = dialogView
                                .findViewById(R.id.common_global_left_button);
                    } else if (index == 1) {
                        dynamicButton = dialogView
                                .findViewById(R.id.common_global_right_button);
                    }
                } else {
                    //添加动态的布局
                    dynamicButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.station_base_common_wh_dynamic_button, null);
                    mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
                }
                // The click listener captures this iteration's action, so each button reports its
                // own entry even though dynamicButton is reused across the loop.
                GlobalPopuoAction action = mDialogModel.actions.get(index);
                if (null != dynamicButton) {
                    dynamicButton.setText(action.getName());
                    //监听
                    dynamicButton.setVisibility(View.VISIBLE);
                    dynamicButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mButtonClickListener.onButtonClick(action);

                        }
                    });
                    if (buttonSize > 2) {
                        // Only inflated buttons are added here; the fixed left and right buttons
                        // are already in the layout.
                        mParentLinearLayout.addView(dynamicButton, rules);
                    }
                }
            }
        }
        return dialogView;
    }

    /**
     * 设置弹窗内容
     */
    public void setContent(String noticeContent) {
        if (dialogContentTextView != null) {
            // Replaces the content text but does not set LinkMovementMethod. Links set here are
            // clickable only if the constructor already set it, which happens when the model had
            // non-empty content.
            dialogContentTextView.setText(Html.fromHtml(noticeContent));
        }

    }

    /**
     * 调整文字对其方式
     */
    public void setContentGravity(int gravity) {
        if (dialogContentTextView != null) {
            dialogContentTextView.setGravity(gravity);
        }
    }

    /**
     * 调整scrollview的高度
     */
    public void setContentHeight(float height) {
        // The height is in pixels and is written straight into the ScrollView's existing layout
        // params. AuthorizePermissionUtil sets it before calling show().
        mScrollView.getLayoutParams().height = (int) height;
    }

}
