/*
 * Shows a permission explanation dialog with a text body, a cancel button and a confirm button,
 * all built from one layout in the constructor, so every setter can reach its views at once. Both
 * buttons first report to the optional OnClickListener and then dismiss the dialog, so callers
 * never close it themselves.
 */
package com.milavan.cnuni.ui.toolkit.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.cnuni.ui.dialog.basic.BaseDialog;
import com.milavan.station.foundation.R;

public class PermissionDialog extends BaseDialog {
    private TextView mTvPermission;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private ViewGroup mContentView;
    private View mVSplit;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        // Inflated with a null parent, so the root's layout parameters are not applied until
        // setContentView attaches it to the dialog window.
        mContentView = (ViewGroup) getLayoutInflater().inflate(R.layout.station_base_dialog_check_permission, null);
        setContentView(mContentView);
        initView(mContentView);
    }

    private void initView(View view) {
        mTvPermission = view.findViewById(R.id.tv_permission_explain);
        mTvCancel = view.findViewById(R.id.tv_dialog_cancel);
        mTvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        mVSplit = view.findViewById(R.id.v_split);
        // The listener field is read at click time, not here, so setOnClickListener may be called
        // at any point after construction. With no listener set, a click only dismisses.
        mTvCancel.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            dismiss();
        });
        mTvConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * 设置Dialog取消按钮文案
     */
    public void setCancelDialogText(String confirmText) {
        mTvCancel.setText(confirmText);
    }

    /**
     * 设置是否显示取消按钮
     */
    public void setCancelVisible(boolean isShow) {
        // The divider is shown and hidden together with the cancel button, so a lone confirm
        // button is not left beside a separator. GONE also frees the cancel button's space.
        if (mTvCancel != null) {
            mTvCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mVSplit != null) {
            mVSplit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置Dialog确定按钮文案
     */
    public void setConfirmDialogText(String confirmText) {
        mTvConfirm.setText(confirmText);
    }

    /**
     * 设置确定按钮是否可点
     */
    public void setConfirmEnable(boolean isEnable) {
        mTvConfirm.setEnabled(isEnable);
        // The color is switched together with the enabled state, so the button looks disabled
        // while it cannot be clicked.
        mTvConfirm.setTextColor(Color.parseColor(isEnable ? "#0066FF" : "#CCCCCC"));
    }

    public void setContent(String text) {
        mTvPermission.setText(text);
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Callback for the two buttons. Exactly one method runs per click, before the dialog is
     * dismissed.
     */
    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }


}
