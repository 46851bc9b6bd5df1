/*
 * Builds a two-button dialog from a layout whose text the caller fills in, and forwards button
 * taps to an optional listener. The constructor inflates the layout, sets it as content and looks
 * up the views, so the setters work at any time after construction. Either button first notifies
 * the listener, if one is set, and then dismisses the dialog.
 */
package com.milavan.cnuni.common_business.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.ui.dialog.basic.BaseDialog;
import com.milavan.station.common_business.R;

/**
 * 权限申请弹窗
 */
public class PermissionDialog extends BaseDialog {

    private ViewGroup mContentView;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvPermission;
    private View mVSplit;
    private OnClickListener mOnClickListener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        mContentView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_check_permission, null);
        setContentView(mContentView);
        initView(mContentView);
    }

    private void initView(View view) {
        mTvPermission = view.findViewById(R.id.tv_permission_explain);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        mVSplit = view.findViewById(R.id.v_split);

        // With no listener set, a tap still closes the dialog.
        mTvCancel.setOnClickListener(v -> {
            if (null != mOnClickListener) {
                mOnClickListener.onCancel();
            }
            dismiss();
        });
        mTvConfirm.setOnClickListener(v -> {
            if (null != mOnClickListener) {
                mOnClickListener.onConfirm();
            }
            dismiss();
        });
    }


    public void setCancelDialogText(String text) {
        mTvCancel.setText(text);
    }

    /**
     * The split view follows the cancel button's visibility.
     */
    public void setCancelVisible(boolean isShow) {
        if (mTvCancel != null)
        mTvCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mVSplit != null)
        mVSplit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setConfirmDialogText(String text) {
        mTvConfirm.setText(text);
    }

    /**
     * A disabled confirm button also turns grey (#CCCCCC) instead of blue (#0066FF) and ignores
     * taps, so onConfirm is not called.
     */
    public void setConfirmEnable(boolean enable) {
        mTvConfirm.setEnabled(enable);
        mTvConfirm.setTextColor(Color.parseColor(enable ? "#0066FF" : "#CCCCCC"));
    }

    public void setContent(String text) {
        mTvPermission.setText(text);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * onCancel and onConfirm both run before the dialog dismisses itself.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
