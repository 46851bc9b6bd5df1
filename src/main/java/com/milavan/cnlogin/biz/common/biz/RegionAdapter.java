/*
 * Holds the full region list for the main RecyclerView and binds each row through RegionVH. Every
 * row gets the same click listener and the region to highlight. The listener and selected region
 * must be set before rows are created or bound, because onCreateViewHolder and onBindViewHolder
 * read them at that moment. submit replaces the whole list at once.
 */
package com.milavan.cnlogin.biz.common.biz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.model.RegionInfo;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionVH> {

    private static final String TAG = RegionAdapter.class.getSimpleName();

    private ArrayList<RegionInfo> data = new ArrayList<>();
    private RegionVH.ItemClickListener itemClickListener;
    private RegionInfo mCurrentRegion;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(RegionVH.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedItem(RegionInfo currentRegion){
        mCurrentRegion = currentRegion;
    }

    /**
     * Null or empty input is ignored and the current rows stay. Otherwise the old rows are
     * reported removed and then the new ones inserted, so 5 old and 8 new rows give removed(0,5)
     * followed by inserted(0,8).
     */
    public void submit(@Nullable List<RegionInfo> newData) {
        if (newData == null || newData.isEmpty()) {
            LogAdapter.w(TAG, "submit return because of empty list");
            return;
        }
        int count = getItemCount();
        data.clear();
        this.notifyItemRangeRemoved(0, count);
        data.addAll(newData);
        this.notifyItemRangeInserted(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RegionVH viewHolder, int index) {
        viewHolder.setData(data.get(index),mCurrentRegion);
    }

    @NonNull
    @Override
    public RegionVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        return new RegionVH(
                LayoutInflater.from(context).inflate(R.layout.cnuser_item_region_group,
                        null, false), itemClickListener);
    }
}
