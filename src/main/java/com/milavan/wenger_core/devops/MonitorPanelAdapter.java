/*
 * Binds MonitorItem rows to the monitor item layout and shows name, code and count as text.
 */
package com.milavan.wenger_core.devops;

import android.content.Context;

import com.milavan.wenger_core.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MonitorPanelAdapter extends CommonAdapter<MonitorItem> {

    public MonitorPanelAdapter(Context context,List<MonitorItem> monitorItems) {
        super(context, R.layout.wenger_core_layout_monitor_item,monitorItems);
    }

    /**
     * Swaps the adapter's backing list for the given one and redraws all rows. Passing the list it
     * already holds just redraws.
     */
    public void setDatas(List<MonitorItem> newDatas) {
        mDatas = newDatas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, MonitorItem monitorItem, int i) {
        viewHolder.setText(R.id.name,monitorItem.name);
        viewHolder.setText(R.id.code,monitorItem.code);
        viewHolder.setText(R.id.count,String.valueOf(monitorItem.count));
    }
}
