package com.milavan.cnlogin.biz.common.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ListImgItemEntity;

/** An image item of CnUserListHorizontalDialog: a tap closes the dialog and runs the item's action. */
public class ListImgDialogVH extends RecyclerView.ViewHolder {
    private final ImageView imageView;

    public ListImgDialogVH(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.cnuser_dialog_item_img);
    }

    public void bind(final ListImgItemEntity entity, final Dialog dialog) {
        imageView.setImageResource(entity.getImgRes());
        itemView.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (entity.getListener() != null) {
                entity.getListener().onClick(v);
            }
        });
    }
}
