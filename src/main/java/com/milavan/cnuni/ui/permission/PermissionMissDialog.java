/*
 * Bottom-gravity dialog built on TopBaseDialog from the dialog_permission_miss layout, showing an
 * image, a main text, a sub text and two buttons. getContentView supplies the inflated layout and
 * initView caches its views, and both override hooks of TopBaseDialog. Every setter checks its
 * cached view for null first, so a view missing from the layout turns that setter into a no-op.
 * Button listeners are attached as given, and the caller handles dismissal.
 */
package com.milavan.cnuni.ui.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
        Window window = getWindow();
        // Anchors the dialog window to the bottom of the screen; the size is left to the base
        // class and the layout.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public ViewGroup getContentView() {
        // Inflated without a parent each time it is called.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_permission_miss, null);
    }

    @Override
    public void initView(View view) {

        mIvTitleImage = view.findViewById(R.id.iv_title_image);
        mTvMainContent = view.findViewById(R.id.tv_main_content);
        mTvSubContent = view.findViewById(R.id.tv_sub_content);
        // btnConfirm holds the btn_cancel view and btnCancel holds btn_confirm. The setters use
        // them so that the negative button sets btn_cancel and the positive button sets
        // btn_confirm.
        btnConfirm = view.findViewById(R.id.btn_cancel);
        btnCancel = view.findViewById(R.id.btn_confirm);
    }

    public void setMainContent(@Nullable CharSequence charSequence) {
        if (mTvMainContent != null) {
            mTvMainContent.setText(charSequence);
        }
    }

    public void setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        if (btnConfirm != null) {
            // Label and listener land on the btn_cancel view through the btnConfirm field.
            btnConfirm.setText(text);
            btnConfirm.setOnClickListener(listener);
        }
    }

    /**
     * 确定按钮
     *
     * @param text
     * @param listener
     */
    public void setPositiveButton(CharSequence text,
                                  final View.OnClickListener listener) {
        if (btnCancel != null) {
            // Label and listener land on the btn_confirm view through the btnCancel field.
            btnCancel.setText(text);
            btnCancel.setOnClickListener(listener);
        }
    }

    public void setSubContent(String subContent) {
        if (mTvSubContent != null) {
            mTvSubContent.setText(subContent);
        }
    }

    public void setTitleImage(@Nullable int ImageId) {
        if (mIvTitleImage != null) {
            // Takes a drawable resource id and shows it in the title image.
            mIvTitleImage.setImageResource(ImageId);
        }
    }
}
