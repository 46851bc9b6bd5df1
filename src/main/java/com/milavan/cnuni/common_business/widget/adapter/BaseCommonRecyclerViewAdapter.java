package com.milavan.cnuni.common_business.widget.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the rows.
 */
public abstract class BaseCommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected List<T> mItems = new ArrayList<>();

    public BaseCommonRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the items; with refresh the list is redrawn at once.
     */
    public void setItems(List<T> items, boolean refresh) {
        mItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
