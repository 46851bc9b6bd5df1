/*
 * Shows a list of NetworkInfo entries as equal-sized grid cells, each with the entry's name as its
 * title and its value as its content. The constructor works out one cell size from the screen
 * width. Each bind applies that size to the cell's container before it sets the two texts. Items
 * come from mItems in the base adapter, and the count is zero while that list is null.
 */
package com.milavan.cnuni.service.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.cnuni.common_business.widget.adapter.BaseCommonRecyclerViewAdapter;
import com.milavan.cnuni.core.service.R;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;

public class NetworkDeviceInfoAdapter extends BaseCommonRecyclerViewAdapter<NetworkInfo> {
    /**
     * Cell width in pixels, fixed at construction. Rotating or resizing the screen does not change
     * it for this adapter instance.
     */
    private final int mItemWidth;
    private final int mItemHeight;

    public NetworkDeviceInfoAdapter(Context context) {
        super(context);
        // 屏幕宽度-24dp间距-24dp*2的item间距，再除去三份
        float width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 72)) / 3.0f;
        // Example: on a 1080-pixel-wide screen where 72dp converts to 216 pixels, the width is
        // (1080 - 216) / 3 = 288. Casting to int truncates any fraction.
        mItemWidth = (int) (width);
        // The cell is 24dp taller than it is wide. With the numbers above, where 24dp is 72
        // pixels, the height is 288 + 72 = 360.
        mItemHeight = (int) (width + DisplayUtil.dip2px(context, 24));
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        NetworkInfo info = mItems.get(position);
        ViewGroup.LayoutParams layoutParams = itemHolder.mLlContainer.getLayoutParams();
        // Falls back to fresh wrap-content params when the container has none, so the fixed size
        // can still be applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = mItemWidth;
        layoutParams.height = mItemHeight;
        // measure(0, 0) passes unspecified measure specs. The fixed size only takes effect through
        // setLayoutParams on the next line.
        itemHolder.mLlContainer.measure(0, 0);
        itemHolder.mLlContainer.setLayoutParams(layoutParams);

        itemHolder.mTvTitle.setText(info.getName());
        itemHolder.mTvContent.setText(info.getValue());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_network_device_info, parent, false);
        return new NetworkDeviceInfoAdapter.ItemViewHolder(view);
    }

    /**
     * Looks up the container and both text views once per inflated cell, so a rebind reuses them
     * without searching the view tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLlContainer;
        public TextView mTvTitle;
        public TextView mTvContent;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mLlContainer = itemView.findViewById(R.id.ll_container);
            mTvTitle = itemView.findViewById(R.id.tv_info_title);
            mTvContent = itemView.findViewById(R.id.tv_info_content);
        }
    }
}
