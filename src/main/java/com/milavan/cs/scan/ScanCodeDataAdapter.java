/*
 * RecyclerView adapter that lists scanned parcels, each row showing the tracking number, the scan
 * time or zip code, a sequence number and an optional delete icon. The delete icon reports the row
 * position to an OnItemClickListener. The show flags are read only while a row is bound, and their
 * setters do not notify the adapter, so a change affects only rows bound after it.
 */
package com.milavan.cs.scan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.utils.DateTimeUtil;

import java.util.LinkedList;

public class ScanCodeDataAdapter extends RecyclerView.Adapter<ScanCodeDataAdapter.ViewHolder> {

    private static final String TAG = "ScanCodeDataAdapter";

    /**
     * Holds the caller's list by reference, so outside changes appear after a notify call or
     * refreshData.
     */
    private LinkedList<ScanParcelInfo> mData;

    private OnItemClickListener itemClickListener;

    private boolean showDeleteImage = false;

    private boolean showTime = true;

    private boolean showZipCode = false;

    public ScanCodeDataAdapter(LinkedList<ScanParcelInfo> data) {
        this.mData = data;
    }

    /**
     * Swaps in the new list and rebinds every row.
     */
    public void refreshData(LinkedList<ScanParcelInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setShowDeleteImage(boolean showDeleteImage) {
        this.showDeleteImage = showDeleteImage;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowZipCode(boolean showZipCode) {
        this.showZipCode = showZipCode;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scan_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ScanParcelInfo scannedParcelInfo = mData.get(position);

        holder.scanCodeDataText.setText(scannedParcelInfo.obtainOrderNumber());
        holder.timeText.setText(DateTimeUtil.formatDateTime(scannedParcelInfo.getScanTime()));

        // The zip code replaces the time text in the same view, so it is also hidden when showTime
        // is false.
        if (showZipCode) {
            holder.timeText.setText(scannedParcelInfo.obtainZipCode());
        }

        // Counts down from the list size: with 3 items, positions 0, 1 and 2 show 3, 2 and 1.
        int scanSeq = mData.size() - position;
        holder.scanSeq.setText(String.valueOf(scanSeq));
        // Holders are reused, so the icon is hidden first and shown again only when the flag is
        // set.
        holder.deleteImage.setVisibility(View.GONE);
        if (showTime) {
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        if (showDeleteImage) {
            holder.deleteImage.setVisibility(View.VISIBLE);
            // 设置删除图标的点击事件
            holder.deleteImage.setOnClickListener(v -> {
                CLog.i(TAG, "onBindViewHolder position : " + position);
                // Reports the position captured when this row was bound.
                if (itemClickListener != null && position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView scanCodeDataText;
        private final TextView scanSeq;

        private final ImageView deleteImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            scanCodeDataText = itemView.findViewById(R.id.scan_code_data);
            timeText = itemView.findViewById(R.id.time);
            scanSeq = itemView.findViewById(R.id.scanSeq);
            deleteImage = itemView.findViewById(R.id.delete_parcel);
        }
    }
}
