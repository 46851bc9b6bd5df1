package com.milavan.cnlogin.biz.common.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ListItemEntity;

/** A text row of CnUserListDialog: a tap closes the dialog and runs the row's action. */
public class ListDialogViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public ListDialogViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.cnuser_dialog_item_text);
    }

    public void bind(final ListItemEntity entity, final Dialog dialog) {
        textView.setText(entity.getText());
        if (entity.getTextColor() != 0) {
            textView.setTextColor(entity.getTextColor());
        }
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
