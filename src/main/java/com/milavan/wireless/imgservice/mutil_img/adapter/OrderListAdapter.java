/*
 * Shows a list of ScanCameraActivity.CallBackBean entries, one row per bean, with its orderId as
 * the title, a check view whose selected state follows the scanned flag, and a thumbnail loaded
 * through ImgService.imageEngine when a pictureUrl exists. Each bound bean is stored as the row's
 * tag. When the thumbnail is tapped, its click handler records the row's position in
 * selectPosition. It then hands that position, the image view id and the bean to the
 * ItemClickListener.
 */
package com.milavan.wireless.imgservice.mutil_img.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.view.RoundCornerImageView;
import com.milavan.wireless.imgservice.scanCamera.ScanCameraActivity;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    ItemClickListener listener;

    List<ScanCameraActivity.CallBackBean> dataList;

    /**
     * Starts at -1, so no row counts as selected until a thumbnail is tapped; nothing in this
     * adapter reads it back.
     */
    public int selectPosition = -1;


    public OrderListAdapter(List<ScanCameraActivity.CallBackBean> dataList, ItemClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ScanCameraActivity.CallBackBean dataBean = dataList.get(position);
        holder.itemView.setTag(dataBean);
        holder.tvTitle.setText(dataBean.orderId);
        if (dataBean.scanned) {
            holder.tvCheck.setSelected(true);
        } else {
            holder.tvCheck.setSelected(false);
        }
        // A null or empty pictureUrl hides the thumbnail, and since the click listener sits on
        // that image rather than on the whole row, such rows cannot fire onItemClick.
        if (!TextUtils.isEmpty(dataBean.pictureUrl)) {
            holder.ivItem.setVisibility(View.VISIBLE);
            ImgService.imageEngine.loadSmallImage(holder.itemView.getContext(), dataBean.pictureUrl, holder.ivItem, 180, 180, R.drawable.default_pic_icon);
        } else {
            holder.ivItem.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orderlist_item, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView ivItem;

        private TextView tvTitle;
        private TextView tvCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);

            tvTitle = itemView.findViewById(R.id.title);
            tvCheck = itemView.findViewById(R.id.tvCheck);

            // The position is read with getAdapterPosition at click time and the bean comes from
            // the tag, so a recycled view reports the position and bean it is bound to now, not
            // the ones it had when created.
            ivItem.setOnClickListener(view -> {
                ScanCameraActivity.CallBackBean bean = (ScanCameraActivity.CallBackBean) itemView.getTag();
                selectPosition = getAdapterPosition();
                if(listener != null){
                    listener.onItemClick(getAdapterPosition(),ivItem.getId(),bean);
                }
            });
        }
    }


    public interface ItemClickListener{
        void onItemClick(int pos,int id,ScanCameraActivity.CallBackBean bean);
    }
}
