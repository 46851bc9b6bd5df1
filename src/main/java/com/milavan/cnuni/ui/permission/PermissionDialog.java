/*
 * Two-button permission explanation dialog built on BaseDialog from its own layout. The
 * constructor installs the layout and wires the cancel and confirm views. Each click first
 * notifies the registered OnClickListener, if any, and then dismisses the dialog, so callers never
 * dismiss it themselves. The setters change the explanation text, the button labels, whether
 * confirm is enabled, and whether cancel and its divider are shown. The listener field is read at
 * click time, so it can be set or replaced any time before a click.
 */
package com.milavan.cnuni.ui.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.ui.dialog.basic.BaseDialog;
import com.milavan.station.foundation.R;

/**
 * 权限弹窗
 */
public class PermissionDialog extends BaseDialog {

    private TextView mTvPermission;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private View mVSplit;
    private ViewGroup mContentView;
    private OnClickListener mOnClickListener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        // Inflated without a parent and kept as mContentView; initView binds its children right
        // after.
        mContentView = (ViewGroup) getLayoutInflater().inflate(R.layout.station_base_dialog_check_permission, null);
        setContentView(mContentView);
        initView(mContentView);
    }

    private void initView(View mView) {
        mTvPermission = mView.findViewById(R.id.tv_permission_explain);
        mTvCancel = mView.findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_dialog_confirm);
        mVSplit = mView.findViewById(R.id.v_split);

        //取消
        mTvCancel.setOnClickListener(v -> {
            // The callback runs while the dialog is still showing; dismissal follows whether or
            // not a listener is set.
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            // Dismisses even with no listener, so a cancel tap always closes the dialog.
            dismiss();
        });

        //确定
        mTvConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
            }
            // Same order as cancel: notify first, then dismiss.
            dismiss();
        });
    }

    /**
     * 设置取消弹窗text
     *
     * @param cancelDialogText cancelDialogText
     */
    public void setCancelDialogText(String cancelDialogText) {
        mTvCancel.setText(cancelDialogText);
    }

    /**
     * 设置取消按钮显示隐藏
     *
     * @param visible visible
     */
    public void setCancelVisible(boolean visible) {
        if (mTvCancel != null) {
            // GONE frees the cancel button's space, and the divider is hidden along with it so no
            // stray separator stays next to confirm.
            mTvCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mVSplit != null) {
            mVSplit.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置确定弹窗text
     *
     * @param confirm confirm
     */
    public void setConfirmDialogText(String confirm) {
        mTvConfirm.setText(confirm);
    }

    /**
     * 设置确定是否可点击
     *
     * @param enable enable
     */
    public void setConfirmEnable(boolean enable) {
        mTvConfirm.setEnabled(enable);
        // Enabled shows blue text and disabled shows grey, so the color always tracks the
        // clickable state set on the line above.
        mTvConfirm.setTextColor(Color.parseColor(enable ? "#0066FF" : "#CCCCCC"));
    }

    /**
     * 设置权限说明
     *
     * @param permissionInfo permissionInfo
     */
    public void setContent(String permissionInfo) {
        mTvPermission.setText(permissionInfo);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Both methods are called before the dialog dismisses itself.
     */
    public interface OnClickListener {

        void onCancel();

        void onConfirm();
    }
}
