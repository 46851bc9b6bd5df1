/*
 * Same pattern as the plain dialog list, but for rows with images. ListImgItemEntity items are
 * appended through submit, inflated from item_dialog_list_img, and handed with the owning Dialog
 * to ListImgDialogVH for binding. Data only ever grows.
 */
package com.milavan.cnlogin.biz.common.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ListImgItemEntity;
import com.milavan.cnlogin.biz.common.holder.ListImgDialogVH;

import java.util.ArrayList;
import java.util.List;

public class ListImgDialogAdapter extends RecyclerView.Adapter<ListImgDialogVH>{

    private List<ListImgItemEntity> data;
    private Dialog dialog;

    public ListImgDialogAdapter(Dialog dialog) {
        data = new ArrayList<>();
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the appended range is announced: with 4 rows present, submitting 3 more reports
     * positions 4 to 6 as inserted, so earlier rows keep their bound views.
     */
    public void submit(List<ListImgItemEntity> items) {
        int startPosition = getItemCount();
        data.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull final ListImgDialogVH holder, final int position) {
        // A position outside the current list returns without binding, so data.get cannot throw
        // here.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        holder.bind(data.get(position), dialog);
    }

    @NonNull
    @Override
    public ListImgDialogVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ListImgDialogVH(LayoutInflater.from(context).inflate(R.layout.item_dialog_list_img, parent, false));
    }
}
