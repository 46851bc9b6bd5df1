/*
 * Lists multi-package operations as tappable keys in a grid sized to the keyboard height, and
 * reports the tapped item and its position to an OnItemActionListener. Row height is computed once
 * in the constructor so that four rows and their gaps fill the keyboard height. Every bind
 * reapplies that height to the item view, because holders are recycled.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.common_business.model.MultiPackageOperation;
import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.cnuni.common_business.widget.adapter.BaseCommonRecyclerViewAdapter;
import com.milavan.station.common_business.R;

import org.jetbrains.annotations.NotNull;

public class KeyboardFunctionAdapter extends BaseCommonRecyclerViewAdapter<MultiPackageOperation> {
    private final int mItemHeight;
    private OnItemActionListener mOnItemActionListener;

    public KeyboardFunctionAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        int superSearchKbHeight = (int) resources.getDimension(R.dimen.super_search_kb_height);
        //兼容性处理
        int height = density <= 1.0f ? 180 : superSearchKbHeight;
        // Subtracts five 4 dp gaps and splits the rest across four rows, with integer truncation.
        // For example, if dip2px gives 4 px, the result is (180 - 20) / 4 = 40 px.
        mItemHeight = (height - DisplayUtil.dip2px(context, 4.0f) * 5) / 4;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        MultiPackageOperation item = mItems.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.mTvAction.setText(item.getName());

        ViewGroup.LayoutParams layoutParams = itemHolder.itemView.getLayoutParams();
        layoutParams.height = mItemHeight;
        itemHolder.itemView.setLayoutParams(layoutParams);
        // A click listener is attached only when a listener was set before this bind. The inner
        // check repeats at click time, and the item and position captured are those of this bind.
        if (mOnItemActionListener != null) {
            itemHolder.itemView.setOnClickListener(v -> {
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onSelected(item, position);
                }
            });
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_keyboard_function, parent, false);
        return new ItemViewHolder(v);
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.mOnItemActionListener = onItemActionListener;
    }

    public interface OnItemActionListener {
        void onSelected(MultiPackageOperation item, int position);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvAction;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvAction = itemView.findViewById(R.id.tv_common);
        }
    }
}
