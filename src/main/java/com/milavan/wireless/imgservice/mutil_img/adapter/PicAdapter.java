/*
 * Renders PhotoManager.PictureBean slots, each either filled with a picture or empty and numbered.
 * A filled slot loads a 180 by 180 thumbnail from originPath, falling back to url, and shows a
 * delete button. An empty slot shows its 1-based index on a dashed background. selectPosition
 * decides at bind time which slot gets the highlighted background. Both the row click and the
 * delete click set it before calling the ItemClickListener. Each slot also shows a loading spinner
 * and an upload label and icon derived from the bean's state field.
 */
package com.milavan.wireless.imgservice.mutil_img.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.wireless.imgservice.ImgService;
import com.milavan.wireless.imgservice.R;
import com.milavan.wireless.imgservice.mutil_img.utils.PhotoManager;
import com.milavan.wireless.imgservice.mutil_img.view.RoundCornerImageView;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    ItemClickListener listener;

    List<PhotoManager.PictureBean> dataList;

    /**
     * Defaults to the first slot; a click changes it, but the new highlight shows only once the
     * affected rows are bound again, because only onBindViewHolder reads it.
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
        // Stored so both click handlers read back the bean currently bound to this view rather
        // than one captured when the holder was created.
        holder.itemView.setTag(templeteBean);
        holder.tvItemName.setText(templeteBean.itemName == null ? "" : templeteBean.itemName);
        // A slot counts as filled when either path is non-null; when both are set, originPath is
        // the one passed to the image engine.
        if (templeteBean.originPath != null || templeteBean.url != null ) {
            holder.tvItem.setVisibility(View.GONE);
            holder.ivItem.setBackgroundResource(R.drawable.item_bg);
            ImgService.imageEngine.loadSmallImage(holder.itemView.getContext(), templeteBean.originPath== null?templeteBean.url:templeteBean.originPath, holder.ivItem, 180, 180, -1);
            if (selectPosition == position) {
                holder.ivItem.setBackgroundResource(R.drawable.blue_stroke_bg);
            } else {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg);
            }
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            // Empty slots are labelled with position plus one, so the slot at position 0 shows 1
            // and the slot at position 4 shows 5.
            holder.tvItem.setText(String.valueOf(position+1));
            holder.tvItem.setVisibility(View.VISIBLE);
            ImgService.imageEngine.loadSmallImage(holder.itemView.getContext(), "", holder.ivItem, 180, 180, -1);
            holder.ivDelete.setVisibility(View.GONE);
            if (selectPosition == position) {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg_blue_dash);
            } else {
                holder.ivItem.setBackgroundResource(R.drawable.item_bg_dash);
            }
        }
        holder.progressBar.setVisibility(templeteBean.loading ? View.VISIBLE : View.GONE);
        holder.tvUpload.setVisibility(templeteBean.state ==1 || templeteBean.state==3? View.VISIBLE : View.GONE);
        holder.tvUpload.setVisibility(View.VISIBLE);
        // Text and colour both come from state: 1 gives the uploading text in Color.WHITE, 2 and 3
        // each get their own text and colour, and any other value gives an empty string in white.
        holder.tvUpload.setText(getTvUploadTxt(templeteBean.state));
        holder.tvUpload.setTextColor(getTvUploadTxtColor(templeteBean.state));
        // The status icon appears only for states 2 and 3; state 3 uses the error drawable and
        // state 2 the success drawable, so the success image is never shown for state 3.
        holder.ivUploadError.setVisibility(templeteBean.state==2 || templeteBean.state==3 ? View.VISIBLE:View.GONE);
        holder.ivUploadError.setImageResource(templeteBean.state==3 ?R.drawable.ic_multi_upload_crror:R.drawable.ic_multi_upload_success);
    }

    private String getTvUploadTxt(int state) {
        //上传状态：1：上传中，2：上传完成，3：上传失败
        if(state ==1){
            return "上传中";
        }else if(state ==3){
            return "上传失败";
        }
        else if(state ==2){
            return "上传完成";
        }
        return "";
    }

    /**
     * Returns opaque ARGB values: one for state 3, another for state 2, and Color.WHITE for every
     * other state, including 1.
     */
    private int getTvUploadTxtColor(int state) {
        //上传状态：1：上传中，2：上传完成，3：上传失败
        if(state ==3){
            return 0xffff4d4d;
        }
        else if(state ==2){
            return 0xff00b96c;
        }
        return Color.WHITE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mutil_pic_item, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView ivItem;

        private TextView tvItem;
        private ProgressBar progressBar;
        private TextView tvItemName;
        private ImageView ivDelete;
        private TextView tvUpload;
        private ImageView ivUploadError;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvItem = itemView.findViewById(R.id.tv_item);
            progressBar = itemView.findViewById(R.id.progress);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvUpload = itemView.findViewById(R.id.tv_upload);
            ivUploadError = itemView.findViewById(R.id.iv_upload_error);

            itemView.setOnClickListener(view -> {
                PhotoManager.PictureBean bean = (PhotoManager.PictureBean) itemView.getTag();
                selectPosition = getAdapterPosition();
                if(listener != null){
                    listener.onItemClick(getAdapterPosition(),bean);
                }
            });
            // Deleting also moves selectPosition to the tapped slot before the listener runs, so
            // while onItemDelete executes, the slot being deleted is the selected one.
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
