/*
 * Item click callback for TaskDo rows; the ItemData overload defaults to a no-op.
 */
package com.milavan.cs.listener;

import android.view.View;

import com.milavan.cs.auth.database.entity.TaskDo;

public interface OnItemClickListener {

    interface ItemData {}

    void onItemClick(TaskDo task, View v);

    default void onItemClick(View v, ItemData data) {}
}
