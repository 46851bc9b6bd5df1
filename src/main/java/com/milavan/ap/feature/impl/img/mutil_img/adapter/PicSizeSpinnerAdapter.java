package com.milavan.ap.feature.impl.img.mutil_img.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.ap.feature.impl.img.R;
import com.milavan.ap.feature.impl.img.mutil_img.bean.PixBean;

import java.util.List;

/**
 * Spinner adapter that shows each PixBean's name and reuses row views through a holder kept in the
 * view tag.
 */
public class PicSizeSpinnerAdapter extends BaseAdapter {
    private Context ctx;
    private List<PixBean> dataList;

    public PicSizeSpinnerAdapter(Context ctx, List<PixBean> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return dataList.size();
    }


    @Override
    public PixBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        ViewHolder vh;
        if (conView == null) {
            conView = LayoutInflater.from(ctx).inflate(R.layout.item_pic_size, parent, false);
            vh = new ViewHolder(conView);
        } else {
            // Safe to cast because every view inflated here gets its holder tag in the ViewHolder
            // constructor.
            vh = (ViewHolder) conView.getTag();
        }
        // Padding is cleared on both new and reused views.
        conView.setPadding(0, 0, 0, 0);
        vh.tv_size.setText(getItem(position).getName());
        return conView;
    }

    class ViewHolder {
        TextView tv_size;

        public ViewHolder(View item) {
            tv_size = item.findViewById(R.id.tv_size);
            item.setTag(this);
        }
    }

}
