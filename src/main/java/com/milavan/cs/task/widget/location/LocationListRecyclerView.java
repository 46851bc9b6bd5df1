/*
 * A RecyclerView for the location list that hands a click listener on to its
 * MapAddressListHistoryAdapter.
 */
package com.milavan.cs.task.widget.location;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LocationListRecyclerView extends RecyclerView {

    public LocationListRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LocationListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
        // The listener is passed to the current adapter and not kept here, so this must be called
        // after setAdapter; with no adapter yet, the call does nothing.
        MapAddressListHistoryAdapter adapter = (MapAddressListHistoryAdapter) getAdapter();
        if (adapter == null) {
            return;
        }

        adapter.setOnLocationClickListener(onLocationClickListener);
    }
}
