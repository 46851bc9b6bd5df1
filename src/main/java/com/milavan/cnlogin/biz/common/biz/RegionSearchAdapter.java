/*
 * Holds search hits for the search RecyclerView and binds them with RegionVH, the same way
 * RegionAdapter does for the full list. Unlike RegionAdapter, it can be emptied with clear and it
 * checks the index before binding.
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

public class RegionSearchAdapter extends RecyclerView.Adapter<RegionVH> {

    private static final String TAG = RegionSearchAdapter.class.getSimpleName();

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

    public void setSelectedItem(RegionInfo mCurrentRegion) {
        this.mCurrentRegion = mCurrentRegion;
    }

    /**
     * Reports all old rows as removed. This is used when the search text becomes empty, because
     * submit refuses an empty list.
     */
    public void clear(){
        int count = getItemCount();
        data.clear();
        this.notifyItemRangeRemoved(0, count);
    }

    /**
     * Null or empty input keeps the current hits. Otherwise all old rows are reported removed, for
     * example 3, and then all new ones are reported inserted.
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
        // An index outside the list only logs a warning and leaves the holder's old contents in
        // place.
        if (index >= 0 && index < getItemCount()) {
            viewHolder.setData(data.get(index),mCurrentRegion);
        } else {
            LogAdapter.w(TAG, "onBindViewHolder index out of bound");
        }
    }

    @NonNull
    @Override
    public RegionVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        // The row is inflated with no parent, so it is not attached here; the RecyclerView adds
        // it.
        return new RegionVH(
                LayoutInflater.from(context).inflate(R.layout.cnuser_item_region_group,
                        null, false), itemClickListener);
    }
}
