/*
 * Feeds a list of MenuItem objects to a list view, filling one text row per item and wiring its
 * tap listener. The list is held by reference rather than copied, and setLayoutId has to be called
 * before rows are created to change their layout.
 */
package com.milavan.cnlogin.biz.common.widget.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.util.SingleClick;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;

    private List<MenuItem> menuItems;

    /**
     * 0, the default, selects cnuser_menu_item; any chosen layout must contain a TextView with id
     * cnuser_menu_item.
     */
    private int layoutId;

    public MenuItemAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while getView indexes the list directly.
        if (position < menuItems.size() && position >= 0) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Recycled rows skip inflation, so a layout id changed later only affects newly
            // inflated rows.
            convertView = layoutInflater.inflate(layoutId > 0 ? layoutId : R.layout.cnuser_menu_item, null);
        }
        final MenuItem menuItem = menuItems.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.cnuser_menu_item);
        tv.setText(menuItem.getText());
        if (menuItem.textColor!=0)
            tv.setTextColor(menuItem.textColor);
        if (menuItem.textSize>0)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,menuItem.textSize);

        // The tap listener goes on the TextView, not on the whole row, through SingleClick.
        SingleClick.set(tv,menuItem.getMenuItemOnClickListener());
        return convertView;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
