/*
 * Bottom-anchored dialog that tells the user a required permission is missing. initView looks up a
 * title image, main and sub texts and two buttons, and each setter fills one of them. Every setter
 * checks its view for null first, so a call made before initView has run, or with a layout lacking
 * that id, does nothing.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavan.cnuni.ui.dialog.basic.TopBaseDialog;
import com.milavan.station.foundation.R;

public class PermissionMissDialog extends TopBaseDialog {
    private ImageView mIvTitleImage;
    private TextView mTvMainContent;
    private TextView mTvSubContent;
    private TextView btnConfirm;
    private TextView btnCancel;

    public PermissionMissDialog(Context context) {
        super(context);
        // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected ViewGroup getContentView() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_permission_miss, null);
    }

    @Override
    protected void initView(View root) {
        mIvTitleImage = root.findViewById(R.id.iv_title_image);
        mTvMainContent = root.findViewById(R.id.tv_main_content);
        mTvSubContent = root.findViewById(R.id.tv_sub_content);

        // btnConfirm holds the view with id btn_cancel and btnCancel holds the one with
        // btn_confirm. setNegativeButton drives the first and setPositiveButton the second.
        btnConfirm = root.findViewById(R.id.btn_cancel);
        btnCancel = root.findViewById(R.id.btn_confirm);
    }

    /**
     * 设置主内容说明
     */
    public void setMainContent(@Nullable CharSequence content) {
        if (mTvMainContent != null) {
            mTvMainContent.setText(content);
        }
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (btnConfirm != null) {
            btnConfirm.setText(text);
            btnConfirm.setOnClickListener(listener);
        }
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (btnCancel != null) {
            btnCancel.setText(text);
            btnCancel.setOnClickListener(listener);
        }
    }

    /**
     * 设置子内容说明
     */
    public void setSubContent(String content) {
        if (mTvSubContent != null) {
            mTvSubContent.setText(content);
        }
    }

    /**
     * 设置标题图标
     */
    public void setTitleImage(@Nullable int titleImageRes) {
        if (mIvTitleImage != null) {
            mIvTitleImage.setImageResource(titleImageRes);
        }
    }
}
