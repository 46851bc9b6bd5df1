package com.milavan.ap.feature.impl.img.mutil_img.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.utils.PhotoManager;
import com.milavan.ap.feature.impl.img.mutil_img.view.RoundCornerImageView;

import java.util.List;

/**
 * Photo slots: an empty slot shows its 1-based number on a dashed background, and a filled slot
 * shows a thumbnail and a delete button.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    ItemClickListener listener;

    List<PhotoManager.PictureBean> dataList;

    /**
     * Starts at 0, so the first slot is highlighted before any tap.
     */
    public int selectPosition = 0;
    public PicAdapter(List<PhotoManager.PictureBean> dataList, ItemClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoManager.PictureBean templeteBean = dataList.get(position);
        holder.itemView.setTag(templeteBean);
        holder.tvItemName.setText(templeteBean.itemName == null ? "" : templeteBean.itemName);
        if (templeteBean.originPath != null) {
            holder.tvItem.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).load(templeteBean.originPath).override(180, 180).into(holder.ivItem);
            if (selectPosition == position) {
                holder.ivItem.setBackgroundResource(R.drawable.blue_stroke_bg);
            } else {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg);
            }
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            // 1-based label, e.g. position 2 shows "3".
            holder.tvItem.setText(String.valueOf(position+1));
            holder.tvItem.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).clear(holder.ivItem);
            holder.ivItem.setImageDrawable(null);
            // Delete is hidden on empty slots, so onItemDelete only comes from filled ones.
            holder.ivDelete.setVisibility(View.GONE);
            if (selectPosition == position) {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg_blue_dash);
            } else {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg_dash);
            }
        }
        // Set on every bind because holders are reused across slots with different states.
        holder.progressBar.setVisibility(templeteBean.loading ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pic_item, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView ivItem;

        private TextView tvItem;
        private ProgressBar progressBar;
        private TextView tvItemName;
        private ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvItem = itemView.findViewById(R.id.tv_item);
            progressBar = itemView.findViewById(R.id.progress);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            // A tap anywhere on the row selects it. The position can be NO_POSITION during
            // removal.
            itemView.setOnClickListener(view -> {
                PhotoManager.PictureBean bean = (PhotoManager.PictureBean) itemView.getTag();
                // The highlight is drawn only in onBindViewHolder, so the caller must notify the
                // adapter for it to move.
                selectPosition = getAdapterPosition();
                if(listener != null){
                    listener.onItemClick(getAdapterPosition(),bean);
                }
            });
            // Deleting also moves selectPosition to the deleted row.
            ivDelete.setOnClickListener(view -> {
                PhotoManager.PictureBean bean = (PhotoManager.PictureBean) itemView.getTag();
                selectPosition = getAdapterPosition();
                if(listener != null){
                    listener.onItemDelete(getAdapterPosition(), bean);
                }
            });


        }
    }


    public interface ItemClickListener{
        void onItemClick(int pos, PhotoManager.PictureBean bean);
        void onItemDelete(int pos, PhotoManager.PictureBean bean);
    }

}
