/*
 * A dialog anchored to the bottom edge that lists string options in a RecyclerView above an
 * optional cancel row. Callers fill a Params through Builder. build() then creates the dialog and
 * its views straight away from those params, and show() displays it. An item click reports the
 * sheet and the item position to the listener, which decides whether to dismiss; the cancel row
 * dismisses directly. Each row's background and divider depend on its place in the list.
 */
package com.milavan.cnuni.service.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.core.service.R;
import com.milavan.cnuni.ui.toast.ToastUtil;

import java.util.List;

public class CNUniActionSheet {
    private static final String TAG = "ActionSheet";
    private Dialog mDialog;
    private List<String> mItems;
    private ActionSheetListener mListener;

    /**
     * The view is inflated with no parent. initDialog then attaches it with match-parent width and
     * wrap-content height.
     */
    private CNUniActionSheet(final Params params) {
        View view = LayoutInflater.from(params.mContext).inflate(R.layout.cnuni_dialog_action_sheet, null);
        initDialog(params, view);
        initView(params, view);
    }

    public class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTextView;
            private View mDivider;

            public ViewHolder(View view) {
                super(view);
                mTextView = view.findViewById(R.id.action_sheet_item_tv);
                mDivider = view.findViewById(R.id.action_sheet_item_divider);
            }

            public void showDivider(boolean isShowDivider) {
                if (isShowDivider) {
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null item list yields zero rows.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.mTextView.setText(mItems.get(position));
            // With three items, row 0 gets the top drawable and a divider, row 1 gets the middle
            // drawable and a divider, and row 2 gets the bottom drawable without a divider. A
            // single item is both top and bottom, so it gets the single drawable and no divider.
            boolean isHasTop = position == 0;
            boolean isHasBottom = getItemCount() - 1 == position;
            boolean isHasBoth = isHasTop && isHasBottom;
            if (isHasBoth) {
                holder.itemView.setBackgroundResource(R.drawable.cnuni_action_sheet_selector_single);
                holder.showDivider(false);
            } else if (isHasTop) {
                holder.itemView.setBackgroundResource(R.drawable.cnuni_action_sheet_selector_top);
                holder.showDivider(true);
            } else if (isHasBottom) {
                holder.itemView.setBackgroundResource(R.drawable.cnuni_action_sheet_selector_bottom);
                holder.showDivider(false);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.cnuni_action_sheet_selector_middle);
                holder.showDivider(true);
            }
            // The reported position is the one captured when this row was bound. The listener is
            // read when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(CNUniActionSheet.this, position);
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cnuni_action_sheet_item, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Returns the Activity behind a context, or null. Application and Service contexts return null
     * at once; other wrappers are unwrapped one layer at a time until an Activity or a non-wrapper
     * is reached.
     */
    private Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return ((Activity) context);
        }
        if (context instanceof Application || context instanceof Service) {
            return null;
        }
        while (context != null && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    private void initDialog(Params p, View view) {
        mDialog = new Dialog(p.mContext, R.style.CNUniActionSheetDialog);
        final Window window = mDialog.getWindow();
        // Full width and wrapped height at zero offset, so the sheet sits along the bottom edge.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.x = 0;
        attr.y = 0;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, layoutParams);
        // One flag controls both cancelling with the back key and cancelling by a touch outside.
        mDialog.setCancelable(p.mCancelable);
        mDialog.setCanceledOnTouchOutside(p.mCancelable);
    }

    private void initView(Params params, View view) {
        mItems = params.mItems;
        mListener = params.mListener;
        ActionSheetAdapter adapter = new ActionSheetAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.action_sheet_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        TextView cancelTextView = view.findViewById(R.id.action_sheet_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        cancelTextView.setVisibility(params.mHasCancelItem ? View.VISIBLE : View.GONE);
        // The label defaults to "Cancel" from Params unless setCancelItemText overrides it.
        cancelTextView.setText(params.cancelItemText);
        // More than 10 items fixes the list height at 500 dp so it scrolls. Items must be set
        // before build() to be counted, since size() is read here.
        if (mItems != null && mItems.size() > 10) {
            recyclerView.getLayoutParams().height = dip2px(params.mContext, 500);
        }
    }

    public static int dip2px(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0,
        // which becomes 18.
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismiss() {
        if (null == mDialog) {
            return;
        }
        try {
            // Dismisses only when the Activity found from the dialog's context is not finishing
            // and the dialog is showing. Any exception, including one from that lookup, is caught
            // and its message shown as a toast instead of propagating.
            if (!getActivityFromContext(mDialog.getContext()).isFinishing() && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            ToastUtil.show(mDialog.getContext(), e.getMessage());
        }
    }

    public void show() {
        // mDialog is always set by the constructor, so any built sheet can be shown.
        mDialog.show();
    }

    public static class Builder {
        private Params mParams;

        /**
         * The builder holds one Params that every setter changes, so calling build() twice creates
         * two sheets with the same settings.
         */
        public Builder(Context context) {
            mParams = new Params();
            mParams.mContext = context;
        }

        public CNUniActionSheet build() {
            return new CNUniActionSheet(mParams);
        }

        public Builder setCancelItemText(String cancelItemText) {
            mParams.cancelItemText = cancelItemText;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            mParams.mCancelable = isCancelable;
            return this;
        }

        public Builder setHasCancelItem(boolean hasCancelItem) {
            mParams.mHasCancelItem = hasCancelItem;
            return this;
        }

        /**
         * The list reference is stored as is. Later changes to it show up when rows rebind, but
         * they do not affect the height check, which runs once during build().
         */
        public Builder setItems(List<String> items, ActionSheetListener listener) {
            mParams.mItems = items;
            mParams.mListener = listener;
            return this;
        }
    }

    /**
     * Defaults are cancelable, with the cancel row shown and labelled "Cancel". The constructor is
     * private, so in code outside CNUniActionSheet only Builder can create one.
     */
    public static class Params {
        private Context mContext = null;
        private List<String> mItems = null;
        private ActionSheetListener mListener = null;
        private boolean mCancelable = true;
        private boolean mHasCancelItem = true;
        private String cancelItemText = "Cancel";

        private Params() {
        }
    }

    public interface ActionSheetListener {
        /**
         * position is the zero-based index into the list passed to setItems.
         */
        void onItemClick(CNUniActionSheet cniActionSheet, int position);
    }
}
