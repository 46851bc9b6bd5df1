/*
 * Feeds a RecyclerView list shown inside a dialog. Rows come from ListItemEntity items appended
 * through submit. Each row view is inflated from item_dialog_list and bound by
 * ListDialogViewHolder together with the owning Dialog. The list starts empty and only grows,
 * because no method removes or replaces items.
 */
package com.milavan.cnlogin.biz.common.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.entity.ListItemEntity;
import com.milavan.cnlogin.biz.common.holder.ListDialogViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogViewHolder> {

    private List<ListItemEntity> data;
    private Dialog dialog;

    public ListDialogAdapter(Dialog dialog) {
        data = new ArrayList<>();
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends after the existing rows and announces only the new range. For example, 3 rows
     * present plus 2 submitted notifies positions 3 to 4 as inserted, so the existing rows are not
     * rebound.
     */
    public void submit(List<ListItemEntity> items) {
        int startPosition = getItemCount();
        data.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull final ListDialogViewHolder holder, final int position) {
        // Out-of-range positions are ignored rather than throwing from data.get.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        holder.bind(data.get(position), dialog);
    }

    @NonNull
    @Override
    public ListDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ListDialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false));
    }
}
