/*
 * Shows one row per NetworkDiagnostic. Each row's name and value come from the map that
 * NetworkDiagnostic.getSummary returns for that item. Items live in mItems from the base adapter,
 * and the count is zero while that list is null.
 */
package com.milavan.cnuni.service.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.common_business.widget.adapter.BaseCommonRecyclerViewAdapter;
import com.milavan.cnuni.core.service.R;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;

import java.util.Map;

public class NetworkDiagnoseResultAdapter extends BaseCommonRecyclerViewAdapter<NetworkDiagnostic> {

    public NetworkDiagnoseResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        NetworkDiagnostic info = mItems.get(position);
        Map<String, String> map = NetworkDiagnostic.getSummary(info);
        // Each entry overwrites both text views, so the row ends up showing the last entry in the
        // map's iteration order. An empty map leaves the text a recycled holder already had.
        for (String key : map.keySet()) {
            itemHolder.mTvName.setText(key);
            itemHolder.mTvValue.setText(map.get(key));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_network_diagnose_result, parent, false);
        return new NetworkDiagnoseResultAdapter.ItemViewHolder(view);
    }

    /**
     * Holds the two text views found once per inflated row, so they are reused on every later
     * bind.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvValue;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTvName = itemView.findViewById(R.id.tv_name);
            mTvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
